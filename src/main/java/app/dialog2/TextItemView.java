package app.dialog2;

import com.lanvilix.wenzt.R;

import com.lanvilix.zhenlian.base.BaseFragment;

public class TextItemView extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.item_textview;
    }

    @Override
    public void onReleased() {}

    @Override
    public void applyBackground() {
        // The fixed gray background is applied to the root view of the item layout.
        getView().setBackgroundResource(R.color.gray_bg_t);
    }

    @Override
    public boolean isSwipeEnabled() {
        // Swiping is always disabled for this item.
        return false;
    }

    @Override
    public void onRecycled() {

    }
}
