/*
 * Binds a MemberInfo to one list row: the rank becomes a level name, the phone number is shown
 * with its middle four digits hidden, and the two agent counts get a 个 suffix. The constructor
 * passes the layout and data straight to BaseAdapter.
 */
package com.lanvilix.zhenlian.user.setting.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.user.setting.bean.MemberInfo;

import app.constants.AppConstants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class MemberAdapter extends BaseAdapter<MemberInfo, BaseViewHolder> {

    public static final int VIEW_TYPE_1 =1;
    public static final int VIEW_TYPE_2 =2;
    public static final int VIEW_TYPE_3 =3;


    @Retention(RetentionPolicy.SOURCE)
    public @interface Marker {

    }

    public MemberAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }



    @Override
    public void convert(BaseViewHolder helper, MemberInfo item) {
        // getRank() indexes MEMBER_LEVEL_NAMES directly, so a rank outside the array throws
        // ArrayIndexOutOfBoundsException.
        helper.setText(R.id.tv_level, AppConstants.MEMBER_LEVEL_NAMES[item.getRank()]);
        // Mask the middle digits of the phone number
        String phone = String.format("%1$s****%2$s", item.getPhone().substring(0, 3), item.getPhone().substring(7, 11));
        // The masked text keeps characters 0–2 and 7–10, so 13812345678 shows as 138****5678. A
        // phone number shorter than 11 characters makes substring throw.
        helper.setText(R.id.tv_phone, phone);
        helper.setText(R.id.tv_one_number, item.getLevel1AgentCount() + "个");
        helper.setText(R.id.tv_two_number, item.getLevel2AgentCount() + "个");
    }

}
