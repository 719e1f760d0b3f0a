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
 * Fragment base: inflates getLayoutId(), binds views and listeners, and loads its data once, when
 * the fragment is first shown (in a ViewPager: when its page becomes the visible one).
 */
public abstract class XLazyFragment<P extends BasePresenter> extends Fragment {

    public Activity mActivity;
    public View rootView;
    private P p;
    private Bundle savedState;
    private boolean dataLoaded;

    public abstract int getLayoutId();

    public abstract P newP();

    public abstract void initData(Bundle savedInstanceState);

    public void bindUI(View rootView) {
    }

    public void bindEvent() {
    }

    public boolean useEventBus() {
        return false;
    }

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

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = getLayoutId() > 0 ? inflater.inflate(getLayoutId(), container, false) : null;
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savedState = savedInstanceState;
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
        if (!dataLoaded && rootView != null && getUserVisibleHint()) {
            dataLoaded = true;
            initData(savedState);
        }
    }

    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        dataLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (p != null) {
            p.detachView();
        }
        p = null;
        super.onDestroy();
    }
}
