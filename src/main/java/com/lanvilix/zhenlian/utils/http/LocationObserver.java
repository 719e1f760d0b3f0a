/*
 * Rx observer for responses wrapped in BaseEntity: when the entity reports success its result goes
 * to the subclass's onHandleSuccess, otherwise the entity's error message is logged; stream errors
 * are also only logged, so subclasses never see failures.
 */
package com.lanvilix.zhenlian.utils.http;

import com.orhanobut.logger.Logger;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class LocationObserver<T> implements Observer<BaseEntity<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseEntity<T> entity) {
        if (entity.isSuccess()) {
            onHandleSuccess(entity.getResult());
        } else {
            Logger.e(entity.getErrorMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(e,"");

    }

    @Override
    public void onComplete() {

    }

    protected void onEndNetwork(){

    }
    protected abstract void onHandleSuccess(T t);
}
