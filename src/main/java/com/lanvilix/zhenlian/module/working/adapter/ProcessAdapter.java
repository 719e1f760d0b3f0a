/*
 * Shows the processing items attached to a prescription, each with a daily price and a count the
 * user can raise or lower. The click listener is registered once in the constructor and edits the
 * bean in place. Lowering a count to zero removes the row from this adapter and from the shared
 * OpenPerscriptionBean instance. Each count change posts event code 723, and tapping an item's
 * name reports its type to the optional ProcessTypeChangeListener.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.view.View;

import app.util2.AppUtils2;
import app.util2.MoneyFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;

import androidx.annotation.Nullable;

import java.util.List;

public class ProcessAdapter extends BaseAdapter<ProcessRecordBean, BaseViewHolder> {
    /**
     * Optional; a name tap is ignored while this is null.
     */
    public ProcessTypeChangeListener changeListener;

    public ProcessAdapter(@Nullable List<ProcessRecordBean> data) {
        super(R.layout.item_process, data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter tAdapter, View view, int position) {
                // Taps arriving within 300 ms of the previous one are dropped, so a double tap
                // changes the count only once.
                if (AppUtils2.isFastClickWithin(300)){
                    return;
                }
                ProcessRecordBean item = (ProcessRecordBean) tAdapter.getItem(position);
                int changNum = item.getAppAddNum();
                switch (view.getId()) {
                    case R.id.iv_add_ingredients:
                        changNum++;
                        item.setAppAddNum(changNum);
                        tAdapter.notifyItemChanged(position);
                        AppUtils2.postEventCode(723);
                        break;
                    case R.id.iv_jianshao_ingredients:
                        changNum--;
                        item.setAppAddNum(changNum);
                        // Only an exact zero removes the row. The item is taken out of both the
                        // adapter and the OpenPerscriptionBean instance so the two lists stay
                        // matched. Example: a count of 1 lowered once becomes 0 and the row
                        // disappears.
                        if (changNum == 0) {
                            tAdapter.remove(position);
                            OpenPerscriptionBean.getInstance().removeProcess(item);
                            AppUtils2.postEventCode(723);
                        } else {
                            tAdapter.notifyItemChanged(position);
                            AppUtils2.postEventCode(723);
                        }
                        break;
                    case R.id.tv_name_ingredients:
                        if (changeListener != null){
                            // Reports true only when processType is 1 and false for every other
                            // value.
                            changeListener.onProcessTypeChanged(item.getProcessType()==1);
                        }
                        break;
                    default:
                }

            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, ProcessRecordBean item) {
        // Only the first row shows the tv_title header, so the title appears once above the list.
        if (helper.getLayoutPosition()==0) {
            helper.setVisible(R.id.tv_title, true);
        }else  {
            helper.setVisible(R.id.tv_title, false);
        }
        helper.setText(R.id.tv_name_ingredients, item.getMedicineName()) ;

        // Price is formatted with MoneyFormatter and shown per day, for example ￥12.5/天 for a
        // price of 12.5, assuming MoneyFormatter gives 12.5.
        helper.setText(R.id.tv_price_ingredients, "￥" + MoneyFormatter.format(item.getPrice())+ "/天") ;
        helper.setText(R.id.tv_num_ingredients, String.valueOf(item.getAppAddNum())) ;

        helper.addOnClickListener(R.id.iv_jianshao_ingredients);
        helper.addOnClickListener(R.id.iv_add_ingredients);
        helper.addOnClickListener(R.id.tv_name_ingredients);

    }

    public void setChangeListener(ProcessTypeChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface ProcessTypeChangeListener{
        void onProcessTypeChanged(boolean status);
    }
}
