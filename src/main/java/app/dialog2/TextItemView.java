/*
 * Fragment that shows the item_textview layout on a gray background; it loads no data, has no lazy
 * loading and does not join the event bus.
 */
package app.dialog2;

import com.lanvilix.wenzt.R;

import com.lanvilix.zhenlian.base.BaseFragment;

public class TextItemView extends BaseFragment {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_textview;
    }

    @Override
    public void initData() {}

    @Override
    public void initView() {
        getView().setBackgroundResource(R.color.gray_bg_t);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void lazyInitData() {

    }
}
