/*
 * Checks an EventBus that queues events published before drainPendingEvents and delivers them in
 * order once drained. After that, each event goes to the handlers subscribed for its type, each on
 * its own executor or else on the default executor given to the constructor.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class EventBusTest {
	/** An executor that holds its tasks until they are run. */
	static class Held implements Executor {
		final List<Runnable> tasks = new ArrayList<>();

		@Override
		public void execute(Runnable task) {
			tasks.add(task);
		}

		void run() {
			// Runs the held tasks in submission order, then forgets them so a second run does not
			// repeat them.
			tasks.forEach(Runnable::run);
			tasks.clear();
		}
	}

	/**
	 * The bus runs handlers subscribed without an executor on this one.
	 */
	final Held defaultExecutor = new Held();
	final EventBus bus = new EventBus(defaultExecutor);
	final List<Object> got = new ArrayList<>();
	final EventHandler<String> handler = event -> got.add(event.getPayload());

	@Test
	public void handlersGetTheirTypeOnTheirExecutor() {
		Held own = new Held();
		List<Object> other = new ArrayList<>();
		// Draining first makes later publishes dispatch at once instead of waiting in the queue.
		bus.drainPendingEvents();
		bus.subscribe(String.class, handler);
		bus.subscribe(String.class, own, event -> other.add(event.getPayload()));
		bus.publish(new Event<>(String.class, "hot"));
		// No handler is subscribed for Integer, so this event reaches neither list.
		bus.publish(new Event<>(Integer.class, 7));
		// Delivery is only handed to the executors, and nothing runs until they do.
		assertEquals(Arrays.asList(), got);
		defaultExecutor.run();
		assertEquals(Arrays.asList("hot"), got);
		assertEquals(Arrays.asList(), other);
		own.run();
		assertEquals(Arrays.asList("hot"), other);
	}

	@Test
	public void eventsBeforeDrainAreHeldThenDeliveredInOrder() {
		// Runnable::run runs each task inline, so delivery happens during publish or drain.
		bus.subscribe(String.class, Runnable::run, handler);
		bus.publish(new Event<>(String.class, "first"));
		bus.publish(new Event<>(String.class, "second"));
		assertEquals(Arrays.asList(), got);
		bus.drainPendingEvents();
		assertEquals(Arrays.asList("first", "second"), got);
		bus.publish(new Event<>(String.class, "third"));
		assertEquals(Arrays.asList("first", "second", "third"), got);
	}

	@Test
	public void unsubscribeStopsDelivery() {
		bus.drainPendingEvents();
		bus.subscribe(String.class, Runnable::run, handler);
		bus.unsubscribe(String.class, handler);
		// Unsubscribing a handler that was never subscribed is accepted without an exception.
		bus.unsubscribe(Integer.class, event -> { });
		bus.publish(new Event<>(String.class, "lost"));
		assertEquals(Arrays.asList(), got);
	}

	@Test
	public void nullsAreRefused() {
		// A null event, type, executor or handler each throws NullPointerException.
		assertThrows(NullPointerException.class, () -> bus.publish(null));
		assertThrows(NullPointerException.class, () -> bus.subscribe(null, handler));
		assertThrows(NullPointerException.class, () -> bus.subscribe(String.class, null));
		assertThrows(NullPointerException.class, () -> bus.subscribe(String.class, null, handler));
		assertThrows(NullPointerException.class, () -> bus.unsubscribe(null, handler));
		assertThrows(NullPointerException.class, () -> bus.unsubscribe(String.class, null));
	}
}
