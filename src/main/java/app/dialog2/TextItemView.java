package app.dialog2;

import com.lanvilix.wenzt.R;

import com.lanvilix.zhenlian.base.BaseFragment;

public class TextItemView extends BaseFragment {

    @Override
    public int getContentViewLayoutID() {
    protected int getContentViewLayoutID() {
        return R.layout.item_textview;
    }

    @Override
    public void initData() {}

    @Override
    public void initView() {
    protected boolean isBindEventBusHere() {
        return false;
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

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    public boolean isSwipeEnabled() {
        // Swiping is always disabled for this item.
        return false;
    }

    @Override
    public void lazyInitData() {
    public void onRecycled() {
    protected void lazyInitData() {

    }
}
