/*
 * Shows a screen-wide popup that slides down from above with a three-column grid of options from
 * the circle_state_string array, with at most one option highlighted at a time. The constructor
 * must build the views first, then the adapter, and only then clear the selection, because
 * resetSelection writes to the adapter. Tapping a cell only moves the highlight. The clean and
 * confirm buttons pass the adapter's selected index to the OnCompleteListener and close the popup;
 * clean resets the index to -1 before passing it on.
 */
package ui.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.my.adapter.StringSelectAdapter;
import com.lanvilix.zhenlian.rvhelper.GridManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.DensityHelper;

import razerdp.basepopup.BasePopupWindow;

public class CircleStatePopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * Replaced in initRecyclerView by Arrays.asList over a resource array, so from then on it is
     * fixed-size: entries can be set but not added or removed.
     */
    public List<String> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView confirmView;
    public StringSelectAdapter adapter;
    public Context context;

    public CircleStatePopup(Context context) {
        super(context);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        this.context = context;
        initViews();
        initRecyclerView();
        resetSelection();
    }

    public OnCompleteListener listener;

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_circle_state);
    }

    /**
     * Also callable from outside to clear the highlight before the popup is shown again.
     */
    public void resetSelection() {
        adapter.setSelectedIndex(-1);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView1);
        confirmView = findViewById(R.id.tv_confirm);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    private void initRecyclerView() {
        String[] strings = context.getResources().getStringArray(R.array.circle_state_string);
        items = Arrays.asList(strings);
        adapter = new StringSelectAdapter(R.layout.item_textview_select, items);
        // Only taps on the ll_item_root child change anything here, and they only move the
        // highlight; the listener hears nothing until a button is pressed.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // Qualified with CircleStatePopup.this because the callback parameter
                        // named adapter hides the field.
                        CircleStatePopup.this.adapter.setSelectedIndex(position);
                        break;
                }
            }
        });

        LinearLayoutManager layoutManager = new GridManager(context, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clean:
                resetSelection();
                // Called after resetSelection, so it reports the cleared index rather than the
                // option that was highlighted.
                listener.onComplete(adapter.getSelectedIndex());
                dismiss();
                break;
            case R.id.tv_confirm:
                // Sends whatever index the last cell tap or reset stored in the adapter.
                listener.onComplete(adapter.getSelectedIndex());
                dismiss();
                break;
        }
    }

    public interface OnCompleteListener {
        void onComplete(int selectedPosition);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Moves from 350dp above its resting place down to 0 over 450 ms. A tension of 1 lets it
        // pass slightly beyond the end before it settles.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0,
                0,
                -DensityHelper.dpToPx(350.0F),
                0);
        translateAnimation.setDuration(450);
        translateAnimation.setInterpolator(new OvershootInterpolator(1.0f));
        return translateAnimation;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0,
                0,
                0,
                -DensityHelper.dpToPx(350.0F));
        translateAnimation.setDuration(450);
        // With a negative tension, OvershootInterpolator starts slightly below zero. At t=0.1 the
        // curve gives about -0.05, so the panel first nudges downward and then slides 350dp up out
        // of view.
        translateAnimation.setInterpolator(new OvershootInterpolator(-4));
        return translateAnimation;
    }

    @Override
    public void showPopupWindow(View anchorView) {
        super.showPopupWindow(anchorView);
    }

}
