// Stand-in for android.arch.lifecycle livedata-core 1.1.1 LiveData: a value holder that tells its observers of new values
// while they are active (lifecycle-bound ones from STARTED on; observeForever ones always), calls onActive/onInactive
// when the active observer count leaves/reaches zero, and drops lifecycle-bound observers on DESTROYED.
// postValue hands the value to the main looper. Leaves out the main-thread assertions and the task-executor plumbing.
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();

    private final Map<Observer<? super T>, Wrapper> observers = new LinkedHashMap<>();
    private final Object lock = new Object();
    private Object data = NOT_SET;
    private Object pending = NOT_SET;
    private int version = -1;
    private int activeCount;
    private boolean dispatching;
    private boolean invalidated;

    private final Runnable postRunnable = new Runnable() {
        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            Object value;
            synchronized (lock) {
                value = pending;
                pending = NOT_SET;
            }
            setValue((T) value);
        }
    };

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        BoundWrapper wrapper = new BoundWrapper(owner, observer);
        Wrapper existing = observers.get(observer);
        if (existing != null) {
            if (!existing.isAttachedTo(owner)) {
                throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
            }
            return;
        }
        observers.put(observer, wrapper);
        owner.getLifecycle().addObserver(wrapper);
    }

    public void observeForever(Observer<? super T> observer) {
        Wrapper existing = observers.get(observer);
        if (existing != null && existing.bound()) {
            throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
        }
        if (existing != null) return;
        Wrapper wrapper = new Wrapper(observer);
        observers.put(observer, wrapper);
        wrapper.activeStateChanged(true);
    }

    public void removeObserver(Observer<? super T> observer) {
        Wrapper removed = observers.remove(observer);
        if (removed == null) return;
        removed.detach();
        removed.activeStateChanged(false);
    }

    public void removeObservers(LifecycleOwner owner) {
        for (Wrapper w : new ArrayList<>(observers.values())) {
            if (w.isAttachedTo(owner)) removeObserver(w.observer);
        }
    }

    protected void postValue(T value) {
        boolean post;
        synchronized (lock) {
            post = pending == NOT_SET;
            pending = value;
        }
        if (post) new Handler(Looper.getMainLooper()).post(postRunnable);
    }

    /**
     * Unlike the library, whose setValue throws IllegalStateException when called off the main
     * thread, this stub runs on any thread and notifies observers on the caller's thread.
     */
    protected void setValue(T value) {
        version++;
        data = value;
        dispatch(null);
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        Object d = data;
        return d == NOT_SET ? null : (T) d;
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    public boolean hasObservers() {
        return !observers.isEmpty();
    }

    public boolean hasActiveObservers() {
        return activeCount > 0;
    }

    @SuppressWarnings("unchecked")
    private void considerNotify(Wrapper w) {
        if (!w.active) return;
        if (!w.shouldBeActive()) {
            w.activeStateChanged(false);
            return;
        }
        if (w.lastVersion >= version) return;
        w.lastVersion = version;
        w.observer.onChanged((T) data);
    }

    private void dispatch(Wrapper initiator) {
        if (dispatching) {
            invalidated = true;
            return;
        }
        dispatching = true;
        try {
            do {
                invalidated = false;
                if (initiator != null) {
                    considerNotify(initiator);
                    initiator = null;
                } else {
                    for (Wrapper w : new ArrayList<>(observers.values())) {
                        if (observers.get(w.observer) == w) considerNotify(w);
                        if (invalidated) break;
                    }
                }
            } while (invalidated);
        } finally {
            dispatching = false;
        }
    }

    private class Wrapper {
        final Observer<? super T> observer;
        boolean active;
        int lastVersion = -1;

        Wrapper(Observer<? super T> observer) {
            this.observer = observer;
        }

        boolean shouldBeActive() {
            return true;
        }

        boolean bound() {
            return false;
        }

        boolean isAttachedTo(LifecycleOwner owner) {
            return false;
        }

        void detach() {
        }

        void activeStateChanged(boolean newActive) {
            if (newActive == active) return;
            active = newActive;
            boolean wasInactive = activeCount == 0;
            activeCount += active ? 1 : -1;
            if (wasInactive && active) onActive();
            if (activeCount == 0 && !active) onInactive();
            if (active) dispatch(this);
        }
    }

    private class BoundWrapper extends Wrapper implements GenericLifecycleObserver {
        final LifecycleOwner owner;

        BoundWrapper(LifecycleOwner owner, Observer<? super T> observer) {
            super(observer);
            this.owner = owner;
        }

        @Override
        boolean shouldBeActive() {
            return owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        boolean bound() {
            return true;
        }

        @Override
        boolean isAttachedTo(LifecycleOwner o) {
            return owner == o;
        }

        @Override
        void detach() {
            owner.getLifecycle().removeObserver(this);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
                return;
            }
            activeStateChanged(shouldBeActive());
        }
    }
}
