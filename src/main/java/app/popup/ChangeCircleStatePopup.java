/*
 * Shows a bottom popup that lists string options, highlights the current choice and passes a
 * tapped option to a listener before it closes. initView builds the adapter over the shared items
 * list. setItems refills that list, and setSelectedName or setSelectedPosition choose which row is
 * highlighted. A selection can be given by name or by position, and each binding pass copies the
 * matched row into both fields so that either one identifies it. After a tap the listener is
 * called at once, and 300 ms later the popup dismisses and clears the selection.
 */
package app.popup;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;

import razerdp.basepopup.BasePopupWindow;

public class ChangeCircleStatePopup extends BasePopupWindow {

    private  OnStateSelectListener listener;
    public Context context;
    public BaseAdapter adapter;
    public List<String> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private View contentView;
    /**
     * -1 means no position is chosen; it is set back to this after each dismissal that follows a
     * tap.
     */
    private int selectedPosition = -1;
    private String selectedName;

    public ChangeCircleStatePopup(Context context ) {
        super(context);
        this.context = context;
        initView();
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Moves vertically from offset 1 to 0 over 500 ms; the dismiss animation runs the same
        // path in reverse.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_change_circle_state);
    }

    /**
     * Runs from the constructor, so findViewById below needs the content view that super(context)
     * set up through onCreateContentView.
     */
    private void initView() {
        adapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_select_center, items) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                String itemName = item;
                TextView textView = helper.getView(R.id.tv_num);
                textView.setText(itemName);
                // A row is highlighted when it matches either the stored name or the stored
                // position, and a match copies both values into the fields. For example, after
                // setSelectedPosition(2), binding row 2 records that row's text as selectedName.
                if (itemName.equals(selectedName) || helper.getLayoutPosition() == selectedPosition) {
                    selectedPosition = helper.getLayoutPosition();
                    selectedName = itemName;
                    textView.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                } else {
                    textView.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_333));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // Only the name is stored here; the listener receives the adapter position
                    // together with that name.
                    selectedName = (String) adapter.getItem(position);
                    adapter.notifyDataSetChanged();
                    if (listener != null) {
                        listener.onStateSelected(position, selectedName);
                    }
                    // The no-argument Handler uses the looper of the thread handling the click.
                    // The refresh above runs now, so the new highlight is visible for the 300 ms
                    // before dismissal.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            // Clearing both fields means the next show starts with no highlight
                            // unless a setter is called again.
                            selectedName = "";
                            selectedPosition = -1;
                            ChangeCircleStatePopup.this.adapter.notifyDataSetChanged();
                        }
                    }, 300);

                }
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        // Sets up the view the adapter shows while items is empty.
        AppUtils2.setEmptyView(context, adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DeflateItemDecoration(RecyclerView.VERTICAL, 1, AppUtils2.getColor2(context, R.color.gray_bg_t)));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Choosing by name clears the position, so only rows with this exact text match.
     */
    public void setSelectedName(String selectStr) {
        selectedName = selectStr;
        selectedPosition = -1;
        adapter.notifyDataSetChanged();
    }

    /**
     * Clearing the name makes the position the only match; binding that row then restores its
     * name.
     */
    public void setSelectedPosition(int selectPos) {
        selectedPosition = selectPos;
        selectedName = "";
        adapter.notifyDataSetChanged();
    }

    public void setOnStateSelectListener(OnStateSelectListener selectListener) {
        listener = selectListener;
    }

    /**
     * items is the list given to the adapter, so it is refilled in place rather than replaced; the
     * caller's list itself is not kept.
     */
    public void setItems(List<String> arrayList) {
        items.clear();
        items.addAll(arrayList);
        adapter.notifyDataSetChanged();
    }

    public interface OnStateSelectListener {
        void onStateSelected(int position, String name);
    }
}
