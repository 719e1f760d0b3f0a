/*
 * Gives RxJava observers empty defaults for every callback so subclasses override only what they
 * need, plus an empty onEndNetwork hook.
 */
package com.lanvilix.zhenlian.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class AbstractNextObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
    protected void onEndNetwork() {
    }
}
