/*
 * Stores the attached view in one field. isViewAttached just tests that field for null, and
 * attaching again replaces the previous view.
 */
package lib.itkr.comm.mvp;

import mvpbase.BasePresenter;

/**
 * Presenter base: holds its view between attach and detach; getV() is null once detached.
 */
public class XPresent<V> implements BasePresenter<V> {
    private V v;

    @Override
    public void attachView(V view) {
        v = view;
    }

    @Override
    public void detachView() {
        v = null;
    }

    @Override
    public boolean isViewAttached() {
        return v != null;
    }

    public V getV() {
        return v;
    }
}
