// Stand-in for Firebase's event handler, which no registry reached here serves.
package com.google.firebase.events;

public interface EventHandler<T> {
	void handle(Event<? extends T> event);
}
