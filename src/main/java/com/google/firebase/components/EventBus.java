package com.google.firebase.components;

import android.support.annotation.GuardedBy;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Event bus that allows publishing events to a {@link EventHandler subscriber} that has subscribed to the events dynamically.
 */
class EventBus implements Publisher, Subscriber {
  /**
   * Executor on which to dispatch events if no other executor is specified.
   */
  private final Executor defaultExecutor;

  /**
   * Maintains a mapping of event type to handlers that handle the event type. Stores handlers keyed by event type in order to efficiently look them up for publishing.
   */
  @GuardedBy("this")
  private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> subscribersByType = new HashMap<>();

  /**
   * Queue of pending events.
   *
   * <p>While this queue is non-null, a published event is added to it rather than dispatched to subscribers. The queued events are
   * dispatched when the method {@link EventBus#drainPendingEvents()} is invoked. This member variable's underlying implementation is based on an {@link ArrayDeque}. It is set to null
   * when the pending events are drained, indicating that all events should be dispatched immediately, rather than queued.
   */
  @GuardedBy("this")
  private Queue<Event<?>> pendingEvents = new ArrayDeque<>();

  /**
   * Creates an {@link EventBus} instance with the given executor being the default executor for dispatching events.
   *
   * @param defaultExecutor
   *          executor on which to dispatch events to subscribers by default.
   */
  EventBus(Executor defaultExecutor) {
    this.defaultExecutor = defaultExecutor;
  }

  /**
   * Returns the set of Subscribers for the given event.
   */
  private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getSubscribers(Event<?> event) {
    Map<EventHandler<Object>, Executor> handlers = subscribersByType.get(event.getType());
    if (handlers == null) {
      return Collections.emptySet();
    }
    // This is the live entry set of a ConcurrentHashMap. Iterating it after the lock is released
    // is weakly consistent and does not throw if handlers are added or removed meanwhile.
    return handlers.entrySet();
  }

  @Override
  public void publish(Event<?> event) {
    Preconditions.checkNotNull(event);

    // Only the queue check holds the lock. Until drainPendingEvents runs, events are only queued;
    // after that they go straight to subscribers.
    synchronized (this) {
      if (pendingEvents != null) {
        pendingEvents.add(event);
        return;
      }
    }
    for (final Map.Entry<EventHandler<Object>, Executor> entry : getSubscribers(event)) {
      // Each handler runs on the executor it was registered with, once per published event.
      entry.getValue().execute(() -> entry.getKey().handle(event));
    }
  }

  @Override
  public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
    subscribe(type, defaultExecutor, handler);
  }

  @Override
  public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(executor);
    // The handler map for a type is created on its first subscription.
    if (!subscribersByType.containsKey(type)) {
      subscribersByType.put(type, new ConcurrentHashMap<>());
    }
    // The handler is the key, so subscribing the same handler again only replaces its executor.
    subscribersByType.get(type).put((EventHandler<Object>) handler, executor);
  }

  @Override
  public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    if (!subscribersByType.containsKey(type)) {
      return;
    }
    ConcurrentHashMap<EventHandler<Object>, Executor> handlers = subscribersByType.get(type);
    handlers.remove(handler);
    // Empty maps are dropped, so publishing this type finds no entry and returns the empty set.
    if (handlers.isEmpty()) {
      subscribersByType.remove(type);
    }
  }

  /**
   * Enables the Event Bus process by dispatching any pending events to registered observers.
   */
  final void drainPendingEvents() {
    // The queue is detached and the field set to null under the lock, so the publish calls below
    // dispatch instead of re-queuing, and a second call does nothing. Events published by other
    // threads while this loop runs are dispatched at once and can reach handlers before queued
    // ones.
    Queue<Event<?>> queue = null;
    synchronized (this) {
      // If it's already null, we shouldn't run.
      if (this.pendingEvents != null) {
        queue = this.pendingEvents;
        this.pendingEvents = null;
      }
    }
    if (queue != null) {
      for (Event<?> e : queue) {
        publish(e);
      }
    }
  }
}
