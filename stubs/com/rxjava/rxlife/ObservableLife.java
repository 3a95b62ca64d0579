// Stand-in for RxLife's ObservableLife (not served): subscribe (on the main thread) ties the subscription to
// the owner's lifecycle: it is disposed on ON_DESTROY, or at once if the owner is already destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

public class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public void subscribe(Observer<? super T> observer) {
        Lifecycle lifecycle = owner.getLifecycle();
        LifecycleEventObserver[] watcher = new LifecycleEventObserver[1];
        upstream.doFinally(() -> {
            if (watcher[0] != null) lifecycle.removeObserver(watcher[0]);
        }).doOnSubscribe(d -> {
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                d.dispose();
                return;
            }
            watcher[0] = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) d.dispose();
            };
            lifecycle.addObserver(watcher[0]);
        }).subscribe(observer);
    }
}
