/*
 * Shows a popup as wide as the screen that lists strings in a four-column grid, highlights one
 * selected entry and reports a tapped entry to the caller. The constructor binds the close button
 * and the list, builds the adapter over the shared items list, then calls the onPostInit hook.
 * setItems and setSelectedPosition change that shared state and redraw. A tap on an item stores
 * its position, redraws, passes the position to the OnCompleteCallback and dismisses. The popup
 * drops in from 350dp above on show and rises back on dismiss.
 */
package app.popup3;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.ui.DensityHelper;

import razerdp.basepopup.BasePopupWindow;

public class ClassTabPopup extends BasePopupWindow implements View.OnClickListener {
    private RecyclerView recyclerView;
    private TextView titleView;
    public Context context;
    public BaseAdapter adapter;
    /**
     * Backs the adapter directly, so change it in place as setItems does; assigning a new list
     * here would leave the adapter showing the old one.
     */
    public List<String> items = new ArrayList<>();
    /**
     * Adapter position of the highlighted entry; -1 matches no position, so nothing is highlighted
     * until one is set or tapped.
     */
    public int selectedPosition = -1;

    public ClassTabPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        // Sizes the popup to the full screen width rather than to its content.
        setWidth(getScreenWidth());

        this.context = context;
        // bindViews must run before setupAdapter, because setupAdapter installs the layout manager
        // and adapter on the recyclerView that bindViews finds.
        bindViews();
        setupAdapter();
        onPostInit();
    }

    public void setOnCompleteCallback(OnCompleteCallback completeCallback) {
        this.completeCallback = completeCallback;
    }

    /**
     * The item click calls this callback directly, so set it before the popup is shown.
     */
    public OnCompleteCallback completeCallback;

    public interface OnCompleteCallback {
        /**
         * @param position position
         */
        void onComplete(int position);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_brimedex_type);
    }

    /**
     * Hook run last in the constructor, after the list is ready; subclasses can override it.
     */
    public void onPostInit() {
        //回调函数
    }

    /**
     * Copies typeList into items, replacing every old entry; an empty list empties the grid.
     */
    public void setItems(List<String> typeList) {
        items.clear();
        items.addAll(typeList);
        adapter.notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        adapter.notifyDataSetChanged();
    }

    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView1);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    private void setupAdapter() {
        adapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_brimedex_deal_type, items) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                TextView textView = helper.getView(R.id.tv_num);
                ImageView iv_select = helper.getView(R.id.iv_select);
                textView.setText(item);
                // Only the cell whose adapter position equals selectedPosition gets the red text,
                // red background and check icon. Every other cell is reset to grey, because
                // recycled holders keep their last styling.
                if (helper.getAdapterPosition() == selectedPosition) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.red));
                    textView.setBackgroundResource(R.drawable.bg_shape_red_selected_t);
                    iv_select.setVisibility(View.VISIBLE);
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    textView.setBackgroundResource(R.drawable.bg_shape_white_selected_g);
                    iv_select.setVisibility(View.GONE);
                }

                // Registers ll_item_root as a child click target so that taps reach the
                // OnItemChildClickListener below.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops the tap when AppUtils2.isFastClickWithin(500L) reports a recent click, so
                // a double tap does not fire the callback twice.
                if (AppUtils2.isFastClickWithin(500L)) return;
                if (view.getId() == R.id.ll_item_root) {
                    selectedPosition = position;
                    // Redraws through the outer adapter field, not the callback parameter, so the
                    // new highlight shows before the popup closes.
                    ClassTabPopup.this.adapter.notifyDataSetChanged();
                    completeCallback.onComplete(position);
                    dismiss();
                }
            }
        });

        // Four columns filled row by row; for example, 10 items give rows of 4, 4 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Starts 350dp above its resting place and moves down over 450 ms; the overshoot
        // interpolator with tension 1.0 passes the end slightly and settles back.
        TranslateAnimation ta = new TranslateAnimation(0.0F, 0.0F, -DensityHelper.dpToPx(350.0F), 0.0F);
        ta.setDuration(450L);
        ta.setInterpolator(new OvershootInterpolator(1.0F));
        return ta;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // Reverses the show motion, moving 350dp upward over 450 ms with an overshoot interpolator
        // given a tension of -4.0.
        TranslateAnimation ta = new TranslateAnimation(0.0F, 0.0F, 0.0F, -DensityHelper.dpToPx(350.0F));
        ta.setDuration(450L);
        ta.setInterpolator(new OvershootInterpolator(-4.0F));
        return ta;
    }

    @Override
    public void showPopupWindow(View v) {
        super.showPopupWindow(v);
    }

}
