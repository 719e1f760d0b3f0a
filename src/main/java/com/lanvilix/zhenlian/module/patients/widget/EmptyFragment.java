/*
 * Fragment that shows only the item_textview layout on a gray_bg_t background, with no event bus
 * binding and no view setup or data loading.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseFragment;

public class EmptyFragment extends BaseFragment {


    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void initView() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_textview;
    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    public void initData() {
        getView().setBackgroundResource(R.color.gray_bg_t);
    }

}
