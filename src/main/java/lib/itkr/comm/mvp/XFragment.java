/*
 * Base fragment whose subclasses supply a layout, a presenter factory and setup hooks. Once the
 * view exists it runs bindUI, optional EventBus registration, bindEvent and initData, in that
 * order. The inflated rootView is kept across view re-creation, and the presenter is built and
 * attached lazily on the first getP call, then detached in onDestroy.
 */
package lib.itkr.comm.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import mvpbase.BasePresenter;

/**
 * Fragment base that binds and loads as soon as its view exists (XLazyFragment waits until it is shown).
 */
public abstract class XFragment<P extends BasePresenter> extends Fragment {
    public Activity mActivity;
    public View rootView;
    private P p;

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract P newP();

    public void bindUI(View rootView) {
    }

    public void bindEvent() {
    }

    public boolean useEventBus() {
        return false;
    }

    /**
     * Creates the presenter on first call and reattaches it whenever it reports detached. Because
     * onDestroy sets p to null, a call after onDestroy builds a fresh presenter.
     */
    public P getP() {
        if (p == null) {
            p = newP();
        }
        if (p != null && !p.isViewAttached()) {
            p.attachView(this);
        }
        return p;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only once, so a later onCreateView after the view was destroyed returns the
        // same rootView. A layout id of 0 or less returns null and no view is created.
        if (rootView == null && getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindUI(rootView);
        // The isRegistered check stops a second registration when the view is re-created while the
        // fragment stays alive.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindEvent();
        initData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (p != null) {
            p.detachView();
        }
        p = null;
    }
}
