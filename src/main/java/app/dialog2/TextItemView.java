package app.dialog2;

import com.lanvilix.wenzt.R;

import com.lanvilix.zhenlian.base.BaseFragment;

public class TextItemView extends BaseFragment {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_textview;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void initView() {
        applyBackground();
    }

    @Override
    public void initData() {
    }

    @Override
    protected void lazyInitData() {
    }

    public void onReleased() {}

    public void applyBackground() {
        // The fixed gray background is applied to the root view of the item layout.
        getView().setBackgroundResource(R.color.gray_bg_t);
    }

    public boolean isSwipeEnabled() {
        // Swiping is always disabled for this item.
        return false;
    }

    public void onRecycled() {

    }
}
