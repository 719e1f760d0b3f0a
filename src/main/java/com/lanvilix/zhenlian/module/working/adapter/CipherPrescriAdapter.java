/*
 * Binds prescription list rows from each item's fields and from two adapter-wide settings, mode
 * and selectedIndex. Together with each item's share flag and collect id, these decide the labels,
 * the creator or source text, and which action views show. Both settings have plain setters that
 * do not redraw, so a caller changing them must refresh the list itself. Taps on delete, collect,
 * detail, function, share and the row root are registered as child clicks.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;

import androidx.annotation.NonNull;

import java.util.List;

public class CipherPrescriAdapter extends BaseAdapter<CipherBean.ListBean, BaseViewHolder> {

    /**
     * Any value of 0 or above switches every row to the "载入" label and hides the collect block; -1
     * keeps the "详情" label.
     */
    private int selectedIndex = -1;
    private int mode = 0;

    public CipherPrescriAdapter(int layoutResId, @NonNull List<CipherBean.ListBean> data) {
        super(layoutResId, data);
    }

    public void removeItem(int position) {
        remove(position);
    }

    @Override
    public void convert(BaseViewHolder helper, CipherBean.ListBean item) {

        helper.setText(R.id.tv_name, item.getPname()+"");
        helper.setText(R.id.tv_num, item.getKeshi()+"");
        String creatimetext= item.getCreateTime();
        // An empty value or one of ten characters or fewer shows "未知". A longer timestamp, for
        // example nineteen characters, keeps only its first ten.
        if (TextUtils.isEmpty(creatimetext)||creatimetext.length()<=10){
            creatimetext="未知";
        }else {
            creatimetext=item.getCreateTime().substring(0,10);
        }
        helper.setText(R.id.tv_time,creatimetext);
        helper.setText(R.id.tv_content, item.getEffect());
        helper.setText(R.id.tv_times, "调用次数：" + item.getUseCount());
        helper.setText(R.id.tv_func, item.getTreatment());
        String creatName = item.getCreateUserName();
        helper.setText(R.id.jine, "创建人:" );
        // With no creator name the label switches to "来源:". The text then uses fromOrgName, or
        // orgName when fromOrgName is empty.
        if (TextUtils.isEmpty(creatName)) {
            helper.setText(R.id.jine, "来源:");
            if (TextUtils.isEmpty(item.getFromOrgName())) {
                creatName = item.getOrgName();
            } else {
                creatName = item.getFromOrgName();
            }
        }
        // The mode branches run after that fallback and override it. Mode 1 always shows orgName
        // under "出处:". Modes 2 and 1000 always use the fromOrgName/orgName fallback, even when a
        // creator name exists.
        if (mode==1){
            item.getSource();
            creatName = item.getOrgName();
            helper.setText(R.id.jine, "出处:");
        }else if(mode==2||mode==1000){
            helper.setText(R.id.jine, "来源:");
            if (TextUtils.isEmpty(item.getFromOrgName())){
                creatName = item.getOrgName();
            }else{
                creatName = item.getFromOrgName();
            }
        }
        helper.setText(R.id.tv_laiyuan, creatName);
        TextView tv_share = helper.getView(R.id.tv_share);
        TextView tv_function = helper.getView(R.id.tv_function);
        LinearLayout ll_shoucang = helper.getView(R.id.ll_shoucang);
        ImageView iv_shoucang = helper.getView(R.id.iv_shoucang);
        ImageView iv_del = helper.getView(R.id.iv_del);
        // Mode 4 shows delete, share and function and hides the collect views. Every other mode
        // does the reverse, with iv_del made INVISIBLE so it keeps its space.
        if (mode==4){
            iv_del.setVisibility(View.VISIBLE);
            tv_share.setVisibility(View.VISIBLE);
            tv_function.setVisibility(View.VISIBLE);
            ll_shoucang.setVisibility(View.GONE);
            iv_shoucang.setVisibility(View.GONE);
        }else {
            iv_del.setVisibility(View.INVISIBLE);
            tv_share.setVisibility(View.GONE);
            tv_function.setVisibility(View.GONE);
            ll_shoucang.setVisibility(View.VISIBLE);
            iv_shoucang.setVisibility(View.VISIBLE);
        }

        // Only a share flag of exactly 1 shows "取消"; any other value shows "共享".
        if (1 == item.getPshare()) {
            helper.setText(R.id.tv_share, "取消");
        } else {
            helper.setText(R.id.tv_share, "共享");
        }
        // A non-empty collect id marks the row as collected, switching both the heart icon and the
        // label.
        if (!TextUtils.isEmpty(item.getCpresId())){
            iv_shoucang.setImageResource(R.drawable.xuexi_aixined);
            helper.setText(R.id.collect, "取消收藏");
        }else {
            iv_shoucang.setImageResource(R.drawable.xuexi_aixin);
            helper.setText(R.id.collect, "收藏");
        }
        // This block runs last and has the final say on ll_shoucang. In mode 4 with selectedIndex
        // -1 the block is shown again, and in any mode with selectedIndex 0 or more it is hidden.
        if (selectedIndex>=0){
            ll_shoucang.setVisibility(View.GONE);
            helper.setText(R.id.tv_detil, "载入");
        }else {
            ll_shoucang.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_detil, "详情");
        }

        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.ll_shoucang);
        helper.addOnClickListener(R.id.tv_detil);
        helper.addOnClickListener(R.id.tv_function);
        helper.addOnClickListener(R.id.tv_share);
        helper.addOnClickListener(R.id.ll_item_root);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int func) {
        this.selectedIndex = func;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int type) {
        this.mode = type;
    }
}
