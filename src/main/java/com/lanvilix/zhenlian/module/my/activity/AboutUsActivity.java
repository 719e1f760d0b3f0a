/*
 * Shows the about screen: BaseActivity takes the layout from getView and the toolbar from
 * getToolbar, init sets the title, and taps on the two rows either open FackbookAdviceActivity or
 * only show a toast.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.util2.ToastUtils;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @Override
    public int getView() {
        return R.layout.activity_about_us;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("关于我们");
    }

    /**
     * Both bound rows arrive here, and the view id picks the action; any other id does nothing.
     */
    @OnClick({R.id.ll_advice, R.id.ll_fun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_advice://意见反馈
                startActivity(FackbookAdviceActivity.class);
                break;
            case R.id.ll_fun:
                ToastUtils.show(mContext, "暂无数据，尽请期待下一个版本！");
                break;
        }
    }
}
