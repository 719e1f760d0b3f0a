/*
 * Shows the fragment_doctor_home layout and, once initData runs, makes its tv_online view open
 * DoctorHomeActivity with the hosting activity. It opts out of EventBus, and initView and
 * lazyInitData do nothing.
 */
package com.lanvilix.zhenlian.module.visitsonline.fragment;

import android.view.View;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.module.visitsonline.DoctorHomeActivity;

public class DoctorHomeFragment extends BaseFragment {
    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // This needs the fragment's view to exist already, because getView() returns null before
        // onCreateView has returned.
        getView().findViewById(R.id.tv_online).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoctorHomeActivity.opan(mActivity);
            }
        });
    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_doctor_home;
    }
}
