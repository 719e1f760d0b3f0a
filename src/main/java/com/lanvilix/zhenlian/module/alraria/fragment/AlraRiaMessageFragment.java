/*
 * Shows a message screen with three entry rows for system, promotion and trade messages, plus a
 * back button. bindEvent attaches the rows and the back button to onClick. Back closes the hosting
 * activity, and each row shows the same short toast. newP returns null, so the screen has no
 * presenter.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.ToastUtils;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

public class AlraRiaMessageFragment extends XLazyFragment implements View.OnClickListener {
    TextView tv_youhui, tv_system, tv_trade;

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        tv_youhui = rootView.findViewById(R.id.tv_youhui);
        tv_system = rootView.findViewById(R.id.tv_system);
        tv_trade = rootView.findViewById(R.id.tv_trade);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Click targets are found from getRealRootView rather than from the rootView handed to
        // bindUI.
        getRealRootView().findViewById(R.id.cl_system).setOnClickListener(this);
        getRealRootView().findViewById(R.id.cl_youhui).setOnClickListener(this);
        getRealRootView().findViewById(R.id.cl_trade).setOnClickListener(this);
        getRealRootView().findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All three rows share one message; only back leaves the screen.
        switch (id) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.cl_system:
                ToastUtils.showShort(mActivity, "工程师正在加班开发中，敬请期待！");
                break;
            case R.id.cl_trade:
                ToastUtils.showShort(mActivity, "工程师正在加班开发中，敬请期待！");
                break;
            case R.id.cl_youhui:
                ToastUtils.showShort(mActivity, "工程师正在加班开发中，敬请期待！");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 填充数据到界面
     */
    public void fillListData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_message;
    }


}
