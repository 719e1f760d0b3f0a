/*
 * Shows a screen from the fragment_alraria_free_rule layout inside a pull-to-refresh container,
 * with the refresh and load-more gestures turned off in bindUI. bindUI looks up the views, and
 * bindEvent then attaches listeners to them, so bindEvent depends on bindUI having run first. The
 * back row closes the host activity. The fragment also receives EventCenter objects on
 * onEventMainThread.
 */
package app.alraria;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import lib.itkr.comm.mvp.XLazyFragment;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class AlrariaFreeRuleFragment extends XLazyFragment implements View.OnClickListener {

    public SmartRefreshLayout refreshLayout;
    public LinearLayout backLayout;
    public TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_free_rule;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        refreshLayout = rootView.findViewById(R.id.refresh);
        backLayout = rootView.findViewById(R.id.back);
        titleView = rootView.findViewById(R.id.tv_title);
        // Both gestures are switched off here, so the user cannot pull to refresh or pull up to
        // load more on this screen.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        setupPlaceholder();
    }

    private void setupPlaceholder() {
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        // The fragment is the listener itself, and onClick tells clicks apart by view id.
        backLayout.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            // Finishing the host activity closes this screen together with anything else that
            // activity shows.
            mActivity.finish();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // A null event is dropped before getEventCode is read, which would otherwise throw.
        if (eventCenter == null) {
            return;
        }
        switch (eventCenter.getEventCode()) {
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Ends any running refresh or load-more animation after 1 ms. The null check lets callers use
     * this before bindUI has found the layout.
     */
    public void resetRefreshState() {
        if (refreshLayout == null) return;
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
