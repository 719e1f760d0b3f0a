/*
 * Hooks a screen supplies so its base can inflate the layout, bind views, load data, pick a menu
 * and build the presenter.
 */
package mvpbase;

import android.os.Bundle;
import android.view.View;

/**
 * The screen side of XActivity: its layout, views, first data and presenter.
 */
public interface BaseView<P> {
    int getLayoutId();

    void bindUI(View rootView);

    void initView();

    void initData(Bundle savedInstanceState);

    int getOptionsMenuId();

    boolean useEventBus();

    P createPresenter();
}
