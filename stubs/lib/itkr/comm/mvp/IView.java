// Stand-in for XDroidMvp's IView (the app's lib.itkr.comm.mvp fork, not served): the hooks XActivity runs.
package lib.itkr.comm.mvp;

import android.os.Bundle;
import android.view.View;

public interface IView<P> {
    void bindUI(View rootView);

    void initView();

    void initData(Bundle savedInstanceState);

    int getLayoutId();

    int getOptionsMenuId();

    boolean useEventBus();

    P createPresenter();
}
