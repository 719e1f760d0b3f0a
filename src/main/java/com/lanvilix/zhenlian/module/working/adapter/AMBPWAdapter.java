/*
 * Lists medicines, each with a name and an editable price field whose edits are written straight
 * back into that row's MedicineInfo. RecyclerView reuses views, so convert first detaches the
 * TextWatcher an earlier bind left on the EditText, which is kept in the view's tag. It then fills
 * the field and attaches a fresh watcher tied to the current item. Clicks on tv_sub, tv_add and
 * iv_del are registered as child clicks, and removeItem drops an entry from the backing list.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import androidx.annotation.NonNull;

import java.util.List;

public class AMBPWAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {

    public AMBPWAdapter(int layoutResId, @NonNull List<MedicineInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Removes from mData directly and then redraws every row. Later entries shift down by one, so
     * callers must pass the position as it stands now.
     */
    public void removeItem(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(@NonNull List<MedicineInfo> data) {
        super.setNewData(data);
    }


    @Override
    public void convert(BaseViewHolder helper, MedicineInfo item) {
        // 获取当前ViewHolder的adapter的position
        int position = helper.getAdapterPosition();
        helper.setText(R.id.tv_name,item.getFullName());
        EditText et_num = helper.getView(R.id.et_num);
        // 将上一个TextWatcher对象remove掉
        if (et_num.getTag() instanceof TextWatcher) {
            et_num.removeTextChangedListener((TextWatcher) et_num.getTag());
        }
        // Setting the text after the old watcher is detached keeps it from writing this value
        // into the item the view held before.
        helper.setText(R.id.et_num, "" +item.getSellPrice());
        // 新建一个 TextWatcher对象
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 输入前的监听
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入中的监听
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 再将EditText的值保存回去
                try {
                    // Parsing runs on each edit. For "12.5" the item's price becomes 12.5, while
                    // "" or "." throw NumberFormatException and leave the previous price in place.
                    double data = Double.parseDouble(s.toString());
                    item.setSellPrice(data);
                } catch (NumberFormatException e) {
                    // 忽略无效的double值
                }

            }
        };
        // 为当前位置设置一个新的TextWatcher
        et_num.addTextChangedListener(watcher);
        // Storing the watcher as the tag is what lets the next convert for this view find and
        // remove it.
        et_num.setTag(watcher);
        helper.addOnClickListener(R.id.tv_sub);
        helper.addOnClickListener(R.id.tv_add);
        helper.addOnClickListener(R.id.iv_del);

    }
}
