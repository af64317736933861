// Stand-in for blankj RxBus (com.blankj.rxbus): delivers posted events on the main thread to the callbacks subscribed for their type.
package com.blankj.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which is built on RxJava, this stub has no tagged or sticky events and keeps
 * subscribers in a plain list until unregister.
 */
public final class RxBus {

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }

    private static final RxBus DEFAULT = new RxBus();

    private final List<Subscription> subscriptions = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final class Subscription {
        final Object subscriber;
        final Callback callback;
        final Class<?> eventType;

        Subscription(Object subscriber, Callback callback, Class<?> eventType) {
            this.subscriber = subscriber;
            this.callback = callback;
            this.eventType = eventType;
        }
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    /** The event type is the callback's type argument; a raw Callback receives every event. */
    public <T> void subscribe(Object subscriber, Callback<T> callback) {
        synchronized (subscriptions) {
            subscriptions.add(new Subscription(subscriber, callback, eventTypeOf(callback)));
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscriptions) {
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                if (subscriptions.get(i).subscriber == subscriber) {
                    subscriptions.remove(i);
                }
            }
        }
    }

    /** On the main thread the subscribers run at once; from another thread they run on the main thread. */
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(Object event) {
        List<Subscription> targets = new ArrayList<>();
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.eventType.isInstance(event)) {
                    targets.add(s);
                }
            }
        }
        for (Subscription s : targets) {
            s.callback.onEvent(event);
        }
    }

    private static Class<?> eventTypeOf(Callback<?> callback) {
        for (Class<?> c = callback.getClass(); c != null && c != Callback.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == Callback.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                return arg instanceof Class ? (Class<?>) arg : Object.class;
            }
        }
        return Object.class;
    }
}
