/*
 * Bottom-anchored popup with a RecyclerView of option strings and a cancel button. The adapter is
 * bound to the items list itself, so setItems refills that list and then notifies the adapter. A
 * tap on an option's name reports its position and text to the listener, then closes the popup.
 */
package popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 底部弹出的分享方式列表，点选后回调位置和文字并关闭
 */
public class SharePopup extends BasePopupWindow {
    private final List<String> items = new ArrayList<>();
    private final BaseAdapter<String, BaseViewHolder> adapter;
    private OnShareSelectListener listener;

    public SharePopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        // The items list is shared with the adapter, so it stays final and is only cleared and
        // refilled, never replaced.
        adapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_share_option, items) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_name, item);
                helper.addOnClickListener(R.id.tv_name);
            }
        };
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Without a listener the tap only closes the popup; position indexes items directly.
            if (listener != null) {
                listener.onShareSelected(position, items.get(position));
            }
            dismiss();
        });
        RecyclerView recyclerView = findViewById(R.id.rv_share);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_share_options);
    }

    public void setItems(List<String> list) {
        // Copies the caller's list, so later changes to that list are not shown until setItems
        // runs again.
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void setOnShareSelectListener(OnShareSelectListener listener) {
        this.listener = listener;
    }

    public interface OnShareSelectListener {
        void onShareSelected(int position, String selectStr);
    }
}
