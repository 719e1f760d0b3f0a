/*
 * Base fragment that delays initData until the page is visible to the user, as tracked by
 * setUserVisibleHint, unless isLazyLoad is overridden to return false. Both onViewCreated and
 * setUserVisibleHint funnel into loadDataIfShown, which the dataLoaded flag limits to one load per
 * view; onDestroyView clears the flag so a re-created view loads again. The presenter is held as a
 * plain type P and is only attached or detached when it implements BasePresenter.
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

import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

import app.util2.AppUtils2;

import mvpbase.BasePresenter;
import mvpbase.LifecycleDelegate;
import mvpbase.LifecycleDelegateFactory;

/**
 * Fragment base: inflates getLayoutId(), binds views and listeners, and loads its data once, when
 * the fragment is first shown (in a ViewPager: when its page becomes the visible one).
 */
public abstract class XLazyFragment<P> extends Fragment {

    public Activity mActivity;
    public View rootView;
    private P p;
    private LifecycleDelegate vDelegate;
    private MaterialDialog loadingDialog;
    /**
     * The Bundle from onViewCreated, kept so that a later, visibility-triggered initData still
     * receives it.
     */
    private Bundle savedState;
    private boolean dataLoaded;

    public abstract int getLayoutId();

    public P newP() {
        return null;
    }

    public abstract void initData(Bundle savedInstanceState);

    public void bindUI(View rootView) {
    }

    public void bindEvent() {
    }

    public boolean useEventBus() {
        return false;
    }

    /** false loads as soon as the view exists, shown or not. */
    public boolean isLazyLoad() {
        return true;
    }

    public P getP() {
        if (p == null) {
            p = newP();
        }
        if (p instanceof BasePresenter && !((BasePresenter) p).isViewAttached()) {
            ((BasePresenter) p).attachView(this);
        }
        return p;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = getLayoutId() > 0 ? inflater.inflate(getLayoutId(), container, false) : null;
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savedState = savedInstanceState;
        // Builds and attaches the presenter before bindUI, so bindUI and initData can use getP
        // right away.
        getP();
        bindUI(view);
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindEvent();
        loadDataIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadDataIfShown();
    }

    private void loadDataIfShown() {
        // Example: a second ViewPager page gets its view with the hint false, so nothing loads;
        // when it is swiped to, the hint turns true and initData runs once. A layout id of 0
        // leaves rootView null, so initData never runs.
        if (!dataLoaded && rootView != null && (getUserVisibleHint() || !isLazyLoad())) {
            dataLoaded = true;
            initData(savedState);
        }
    }

    public LifecycleDelegate getvDelegate() {
        // Built lazily from mActivity, which is only set in onAttach.
        if (vDelegate == null) {
            vDelegate = LifecycleDelegateFactory.createDelegate(mActivity);
        }
        return vDelegate;
    }

    public void showLoading() {
        // The dialog is built once on the host activity and reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = AppUtils2.buildSimpleDialog(mActivity, "请稍等", "加载中...");
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Only valid while rootView exists, between onCreateView and onDestroyView.
     */
    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        dataLoaded = false;
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (p instanceof BasePresenter) {
            ((BasePresenter) p).detachView();
        }
        p = null;
        super.onDestroy();
    }
}
