// Stand-in for Firebase's event publisher, which no registry reached here serves.
package com.google.firebase.events;

public interface Publisher {
	void publish(Event<?> event);
}
