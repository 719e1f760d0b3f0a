/*
 * Shows a list of strings under a filter bar, marks the row whose text equals selectedText, and on
 * a tap stores that text, notifies either the listener or the event bus, and closes. The adapter
 * wraps the final options list, so setOptions and setItems refill that list in place instead of
 * replacing it. setItems also keeps the original objects, which getItems returns; setOptions
 * leaves them untouched.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import razerdp.basepopup.BasePopupWindow;

/**
 * 筛选条下方弹出的选项列表：当前选中项高亮，点选后回调位置并关闭
 */
public class OptionPopupWindow extends BasePopupWindow {
    /**
     * Must remain the same instance, since the adapter was handed this list at construction and
     * reads it directly.
     */
    private final List<String> options = new ArrayList<>();
    private List<?> items = new ArrayList<>();
    private String selectedText;
    private OnOptionSelectListener listener;
    private final BaseAdapter adapter;

    public OptionPopupWindow(Context context) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setAlignBackground(true);
        adapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_select_center, options) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                TextView textView = helper.getView(R.id.tv_num);
                textView.setText(item);
                // Matching is by text, so duplicate option strings are highlighted together, and a
                // null selectedText highlights nothing.
                boolean selected = item.equals(selectedText);
                textView.setTextColor(AppUtils2.getColor2(context, selected ? R.color.main_color : R.color.text_color_333));
                // INVISIBLE keeps the check icon's space, so the row layout does not shift when
                // the selection moves.
                helper.getView(R.id.iv_chose).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The tapped position indexes options, so when setItems filled the list the
                // position passed on is also an index into getItems.
                selectedText = options.get(position);
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onOptionSelected(position);
                } else {
                    // with no listener the choice goes out as event 504 with its text and position (the agreed prescriptions' tabs)
                    AppUtils2.postEvent(new EventCenter<>(504, selectedText, position));
                }
                // Dismissal follows either branch, so any selection closes the popup.
                dismiss();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_options);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_option_list);
    }

    public void setOptions(List<String> list) {
        options.clear();
        options.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /** 以各项的 toString 作为选项文字；getItems 取回原对象 */
    public void setItems(List<?> list) {
        items = list;
        List<String> texts = new ArrayList<>();
        for (Object item : list) {
            // String.valueOf turns a null element into the text "null", so convert never receives
            // a null item.
            texts.add(String.valueOf(item));
        }
        setOptions(texts);
    }

    public List<?> getItems() {
        return items;
    }

    /** 高亮显示的选项（筛选条上当前的文字） */
    public void setSelectedText(String text) {
        // Only changes the highlight; no listener or event fires.
        selectedText = text;
        adapter.notifyDataSetChanged();
    }

    /**
     * setTitle and setDefaultText are other names for setSelectedText.
     */
    public void setTitle(String text) {
        setSelectedText(text);
    }

    public void setDefaultText(String text) {
        setSelectedText(text);
    }

    public void setOnOptionSelectListener(OnOptionSelectListener listener) {
        this.listener = listener;
    }

    public interface OnOptionSelectListener {
        void onOptionSelected(int position);
    }
}
