/*
 * Shows a bottom dialog that lists TypeInfo options in a grid under a title asking for a
 * prescribing unit, and reports the chosen option. The constructor copies the options and the name
 * to preselect, and initContent then builds the views and the adapter. setSelectedPosition,
 * setSelectedName and refresh therefore work only after initContent has run. Tapping an item
 * selects and reports it at once, while the confirm button reports the current selection and falls
 * back to a name match. A result goes to the listener when one is set and is otherwise posted as
 * an EventCenter with code 528; the dialog dismisses either way.
 */
package app.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterKeshi;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.BottomDialogFragment;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

public class TypeSelectDialog extends BottomDialogFragment {
    public  OnTypeSelectListener listener;
    public Context context;
    public AdapterKeshi adapter;
    public List<TypeInfo> types;
    /**
     * Read once, when initViews builds the layout manager, so setSpanCount has an effect only if
     * called before initContent.
     */
    public int spanCount = 2;
    public String openUnit;

    public TypeSelectDialog(List<TypeInfo> mUnitList, String appShowOpenUnit) {
        // The options are copied into a new list, so later changes to mUnitList do not reach the
        // dialog.
        types = new ArrayList<>();;
        types.clear();
        types.addAll(mUnitList);
        openUnit = appShowOpenUnit;
    }

    public void setOnTypeSelectListener(OnTypeSelectListener onItemClickListener) {
        listener = onItemClickListener;
    }

    private TextView titleView;
    private TextView confirmView;
    private TextView cancelView;
    private RecyclerView listView;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.view_popup_bottom_select, container);
    }

    @Override
    public void initContent() {
        context = getContext();
        initViews();
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        confirmView = ((TextView)findViewById(R.id.tv_confirm));
        titleView = ((TextView)findViewById(R.id.tv_title));
        cancelView = ((TextView)findViewById(R.id.tv_cancel));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        titleView.setText("请选择开药单位");
        listView = ((RecyclerView)findViewById(R.id.recyclerView));
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                // Each item defaults to the full width of its cell and the height of its own
                // content.
                return new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
        };
        listView.setLayoutManager(layoutManager);
        adapter = new AdapterKeshi(R.layout.item_textview_select_big, types);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // A tap reports the option and closes the dialog right away, so the confirm
                    // button only acts on a preselected option.
                    TypeSelectDialog.this.adapter.setSelectedPosition(position);
                    notifyResult(TypeSelectDialog.this.adapter.getSelectedPosition());
                }
            }
        });
        AppUtils2.setEmptyView(context, adapter);
        listView.setAdapter(adapter);
        // Preselects the option named openUnit; if the adapter holds no position, onConfirm later
        // resolves this name to an index.
        setSelectedName(openUnit);
    }

    private void notifyResult(int position) {
        if (listener != null) {
            // types.get throws for an index outside the list, so position must be a valid index
            // into types.
            listener.onTypeSelected(position, types.get(position));
        } else {
            // With no listener set, the choice goes out over the app's event bus under code 528.
            AppUtils2.postEvent(new EventCenter<TypeInfo>(528,types.get(position)));
        }

        dismiss();
    }

    private void onConfirm() {
        // The toast shows only when there is neither a selected position nor a selected name, or
        // when the name matches no item. Otherwise the adapter's current position is reported,
        // or, without one, the position of the item bearing the selected name.
        if (adapter.getSelectedPosition() < 0 && TextUtils.isEmpty(adapter.getSelectedName())) {
            ToastUtils.showToast(context, "请选择");
        } else  {
            int position = adapter.getSelectedPosition();
            // The loop condition stops at the first matching name, so if option names repeat, the
            // earliest index is used.
            for (int i = 0; position < 0 && i < types.size(); i++) {
                if (TextUtils.equals(adapter.getSelectedName(), types.get(i).getOptionName())) {
                    position = i;
                }
            }
            if (position < 0) {
                ToastUtils.showToast(context, "请选择");
                return;
            }
            notifyResult(position);
        }
    }

    /**
     * Passes the position on to the adapter, which exists only after initContent.
     */
    public void setSelectedPosition(int position) {
        adapter.setSelectedPosition(position);
    }

    public void setSelectedName(String selectStr) {
        adapter.setSelectedName(selectStr);
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int count) {
        spanCount = count;
    }

    public interface OnTypeSelectListener {
        void onTypeSelected(int position, TypeInfo typeInfo);
    }
}
