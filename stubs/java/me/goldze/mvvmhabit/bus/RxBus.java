// Stand-in for the MVVMHabit library's RxBus (not served by any registry here).
package me.goldze.mvvmhabit.bus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** The app-wide event bus: posted events reach the subscribers of their class. */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /** Posts the event; nothing here subscribes to sticky events, so it is not kept. */
    public void postSticky(Object event) {
        // The library's RxBus also stores each class's latest sticky event for later subscribers.
        post(event);
    }
}
