/*
 * Shows a bottom list of strings chosen by func: 0 gives the circle state array, 1 gives two fixed
 * entries, 2 gives the clinic type array, and any other value gives an empty list. Tapping a row
 * reports its position and text to the listener and closes the popup. The selection lives in two
 * fields, selectedText and selectedPosition. convert marks a row if either field matches it, then
 * writes that row back into both fields. The select methods each set one field and blank the other
 * before a redraw, and the tap handler clears both after reporting.
 */
package ui.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.rvhelper.LinearManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.util2.AppUtils2;
import razerdp.basepopup.BasePopupWindow;

public class SelectPopup extends BasePopupWindow {

    public List<String> items = new ArrayList<>();
    private OnItemSelectListener listener;
    private View rootView;
    private RecyclerView recyclerView;
    public BaseAdapter adapter;
    /**
     * As an int field it starts at 0, so before any select call the first row is marked.
     */
    private int selectedPosition;
    /**
     * Starts null, and equals(null) is false, so it matches no row until it is set.
     */
    private String selectedText;
    public Context context;

    public SelectPopup(Context context, int func) {
        super(context);
        this.context = context;
        if (func == 0) {
            String[] strings = context.getResources().getStringArray(R.array.circle_state_string);
            // Arrays.asList gives a fixed-size list, so it is copied into a growable list that
            // setItems can clear() for every func.
            items = new ArrayList<>(Arrays.asList(strings));
        } else if (func == 1) {
            ArrayList<String> strings = new ArrayList<>();
            strings.add("男");
            strings.add("女");
            // For func 1 the field's initial growable list is kept and filled.
            items.addAll(strings);
        } else if (func == 2) {
            String[] strings = context.getResources().getStringArray(R.array.arr_clinic_type);
            items = new ArrayList<>(Arrays.asList(strings));
        }
        setupViews();
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1.f, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1f, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_change_circle_state);
    }


    private void setupViews() {

        adapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_select, items) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                String itemSupplierOrgName = item;
                TextView view = helper.getView(R.id.tv_num);
                view.setText(itemSupplierOrgName);
                // Either match marks the row. If two rows carry the same text, both are marked,
                // and the fields end up holding the position of whichever was drawn last.
                if (itemSupplierOrgName.equals(selectedText) || helper.getLayoutPosition() == selectedPosition) {
                    // Writing back keeps both fields on the marked row; for example, after
                    // selectByText the matching row's position is recorded too.
                    selectedPosition = helper.getLayoutPosition();
                    selectedText = itemSupplierOrgName;
                    view.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
                    helper.getView(R.id.iv_chose).setVisibility(View.VISIBLE);
                } else {
                    view.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_333));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }

                // Registers the row root as a child-click target, which is what sends taps to the
                // listener below.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        selectedText = (String) adapter.getItem(position);
                        // notifyDataSetChanged only schedules a redraw, so it runs after the
                        // fields below are cleared and will usually mark no row.
                        adapter.notifyDataSetChanged();
                        if (listener != null) {
                            listener.onItemSelected(position, selectedText);
                        }
                        selectedText = "";
                        selectedPosition = -1;
                        dismiss();
                        break;
                }
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        AppUtils2.setEmptyView(context, adapter);

        LinearLayoutManager layoutManager = new LinearManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(context, R.color.gray_bg_t)));

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void selectByText(String selectStr) {
        selectedText = selectStr;
        // A position of -1 matches no row, so only the text decides.
        selectedPosition = -1;
        adapter.notifyDataSetChanged();
    }

    public void selectByPosition(int selectPos) {
        selectedPosition = selectPos;
        // With the text cleared, only the position decides.
        selectedText = "";
        adapter.notifyDataSetChanged();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> arrayList) {
        // Replaces the contents in place so the adapter keeps the same list.
        items.clear();
        // The selection fields are left untouched, so a kept position may mark a different entry
        // in the new list.
        items.addAll(arrayList);
        adapter.notifyDataSetChanged();
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position, String text);
    }
}
