/*
 * Lists user accounts with name, role label, organisation, avatar and a state marker on the
 * signed-in account's row. A missing role name is filled in only for the signed-in account, from
 * the doctor roles UserManager reports. Taps and long taps on the row content are registered for
 * the host.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;

import app.image.ImageLoader;
import app.session.UserManager;

import androidx.annotation.Nullable;

import java.util.List;

public class UInfoAdapter extends BaseAdapter<UserInfo,BaseViewHolder> {
    private List<UserInfo> users;
    public UInfoAdapter(int layoutResId, @Nullable List<UserInfo> list) {
        super(layoutResId,list);
        users=list;
    }

    @Override
    public void convert(BaseViewHolder helper, UserInfo item) {
        // Prefixing an empty string makes a null user name display as the text null.
        helper.setText(R.id.username,""+item.getUserName());
        String roleNeam=item.getRoleName();
        if (TextUtils.isEmpty(roleNeam)){
            // The later checks win: a user who is both patrol and online doctor is labelled 线上名医,
            // and the check-doctor label overrides both.
            if(item.getId()==UserManager.getInstance().getUserInfo().getId()){
                if(UserManager.getInstance().isPatrolDoctor()){
                    roleNeam="巡诊医生";
                }
                if(UserManager.getInstance().isOnlineDoctor()){
                    roleNeam="线上名医";
                }
                if(UserManager.getInstance().isCheckDoctor()){
                    roleNeam="审方医生";
                }
            }
        }
        // A role still empty after the fallback hides the tag view entirely.
        if (TextUtils.isEmpty(roleNeam)){
            helper.setVisible(R.id.tv_type, false);
        }else {
            helper.setVisible(R.id.tv_type, true);
            helper.setText(R.id.tv_type,roleNeam);
        }
        helper.setText(R.id.usersex,item.getOrgName());
        // Role ids 10 and 15 blank the organisation text set just above.
        if(item.getRoleId()==10 || item.getRoleId()==15){
            helper.setText(R.id.usersex,"");
        }
        // The state marker shows on the signed-in account's row.
        if(item.getId()==UserManager.getInstance().getUserInfo().getId()){
            helper.setVisible(R.id.tv_state,true);
        }else {
            helper.setVisible(R.id.tv_state,false);
        }


        // Without an avatar URL the image is cleared and a gender background is used instead.
        if (!TextUtils.isEmpty(item.getAvatar())){
            ImageLoader.loadUrl((ImageView) helper.getView(R.id.headicon),item.getAvatar());
        }else {
            ((ImageView) helper.getView(R.id.headicon)).setImageDrawable(null);
            // Only a sex equal to the uran_male string gets the male head; anything else,
            // including null, gets the female one.
            if(mContext.getString(R.string.uran_male).equals(item.getSex())){
                helper.getView(R.id.headicon).setBackgroundResource(R.drawable.headmale);
            }else {
                helper.getView(R.id.headicon).setBackgroundResource(R.drawable.headfemale);
            }
        }
        helper.addOnClickListener(R.id.item_content);
        // Long taps on the same view are also reported, alongside normal taps.
        helper.addOnLongClickListener(R.id.item_content);
    }
}
