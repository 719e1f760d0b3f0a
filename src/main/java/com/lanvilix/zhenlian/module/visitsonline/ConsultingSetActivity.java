/*
 * Lets a user view and save the online consultation fee and, for a boss account, also choose the
 * doctors who take consultations and manage quick-reply texts. Settings and quick replies are
 * requested from ConsultingSetPresenter in initData, and setConsultingData and updateReplyList are
 * the public entry points that fill the screen with such data. The reply selection lives in
 * selectedReplyId and selectedReplyPosition: the adapter reads it to colour rows, and the change
 * and delete buttons read it to decide what to act on. The doctor choice and the reply text are
 * edited on other screens and come back through onActivityResult, while saving the fee and
 * deleting or saving replies go through the presenter.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import app.consult.presenter.ConsultingSetPresenter;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.activity.CommentEditActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.ConsultingSetBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineUserBean;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

/**
 * 线上问诊接诊设置 设置私信咨询费用
 */
public class ConsultingSetActivity extends XActivity<ConsultingSetPresenter> implements View.OnClickListener{
    public LinearLayout   backView;//返回
    public TextView       titleView;//标题
    public TextView       titleLeftView;//保存（标题左边文字）
    public TextView       doctorsView;//医生
    public TextView       priceLabelView;//文本
    public EditText       priceEdit;//线上问诊费用编辑
    public ConstraintLayout setDoctorLayout;
    public ConstraintLayout fastReplyLayout;
    public RecyclerView contentRecyclerView;

    /**
     * Holds the last settings passed to setConsultingData and stays null until then; the doctor
     * picker refuses to open while it is null.
     */
    public ConsultingSetBean consultingSetBean;
    /**
     * Backing list shared with replyAdapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    public List<OnlineReplyResultBean.ListBean> replyList = new ArrayList<>();
    public BaseAdapter                 replyAdapter;
    /**
     * -1 means no reply is selected; a row tap sets it together with selectedReplyPosition, and
     * both are reset when the list is replaced or a reply is deleted.
     */
    public int                         selectedReplyId = -1;
    public int                         selectedReplyPosition = -1;
    public int editMode =0 ;// 0 新增 ，1修改
    /**
     * Doctors from the loaded settings or from the picker; entries with status 1 count as
     * selected, and the whole list is sent when saving.
     */
    public ArrayList<OnlineUserBean> onlineUserList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_set_consult;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context, "ConsultingSetActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "ConsultingSetActivity");
    }

    @Override
    public ConsultingSetPresenter createPresenter() {
        return new ConsultingSetPresenter();
    }


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backView = (LinearLayout) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleLeftView = (TextView) findViewById(R.id.tv_title_left);
        doctorsView = (TextView) findViewById(R.id.tv_doctors);
        priceLabelView = (TextView) findViewById(R.id.xianshangzixunfeiyong);
        priceEdit = (EditText) findViewById(R.id.et_price);
        setDoctorLayout = (ConstraintLayout) findViewById(R.id.cl_set_doctor);
        fastReplyLayout = (ConstraintLayout) findViewById(R.id.cl_set_fast_reply);
        contentRecyclerView = (RecyclerView) findViewById(R.id.rv_content);

        titleView.setText("咨询设置");
        titleLeftView.setText("保存");
        // Non-boss users see only the fee field, under a different label, and cannot pick doctors
        // or edit quick replies.
        if(!UserManager.getInstance().isBoss()){
            setDoctorLayout.setVisibility(View.GONE);
            fastReplyLayout.setVisibility(View.GONE);
            priceLabelView.setText("线上咨询费用设置");
        }else {
            setDoctorLayout.setVisibility(View.VISIBLE);
            fastReplyLayout.setVisibility(View.VISIBLE);

        }


        // updateReplyList and deleteReply call replyAdapter directly, so it has to be built here
        // before either of them runs.
        initReplyAdapter();
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.tv_change).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.ll_doctors).setOnClickListener(this);
        backView.setOnClickListener(this);
        titleLeftView.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
       getPresenter().loadConsultingSet();
       getPresenter().loadAutoReplies();
    }

    // 更新快捷回复列表
    public void updateReplyList(List<OnlineReplyResultBean.ListBean> list) {
        // The selection is reset first because the old position and id may match no row in the new
        // list.
        selectedReplyId = -1;
        selectedReplyPosition = -1;
        replyList.clear();
        replyList.addAll(list);
        replyAdapter.notifyDataSetChanged();
    }

    //加载接诊设置
    public void setConsultingData(ConsultingSetBean rootBean) {
        this.consultingSetBean =rootBean;
        // Replaces the doctor list wholesale, so an unsaved result from the picker is overwritten.
        this.onlineUserList  = (ArrayList<OnlineUserBean>) rootBean.getTonlineUserList();
        // A non-boss user's fee is their own image-text price, found by matching their user id in
        // the doctor list; with no match it stays 0.0 and the field shows "0.0".
        if(!UserManager.getInstance().isBoss()){
            double inquiryCost= 0.0;
            for (OnlineUserBean onlineUserBean : onlineUserList) {
                if(onlineUserBean.getUserId()==UserManager.getInstance().getUserInfo().getId()){
                  inquiryCost =   onlineUserBean.getImageTextPrice()  ;
                    break;
                }
            }
            priceEdit.setText(""+inquiryCost);
        }else {
            // A boss sees the inquiry cost stored in the settings, e.g. 30.0 is shown as "30.0".
            priceEdit.setText(""+rootBean.getInquiryCost());
        }
        refreshSelectedDoctors();
    }

    public void deleteReply() {
        // Removes the row at the stored position, so it relies on selectedReplyPosition still
        // pointing at the deleted reply; it then clears the selection so change and delete ask for
        // a new choice.
        replyAdapter.remove(selectedReplyPosition);
        selectedReplyPosition = -1;
        selectedReplyId = -1;
    }

    /**
     * Rebuilds the doctor summary from onlineUserList, treating status 1 as selected; a null or
     * empty list gives the 未选择医生 text.
     */
    public void refreshSelectedDoctors() {
        ArrayList<OnlineUserBean>  selectList = new ArrayList<>();
        if (onlineUserList != null  && !onlineUserList.isEmpty()) {
            for (OnlineUserBean tonlineUserList : onlineUserList) {
                if (tonlineUserList.getStatus()==1) {
                    selectList.add(tonlineUserList);
                }
            }
        }

        StringBuffer selectStr = new StringBuffer();
        // 拼接字符串
        if (!selectList.isEmpty()) {
            // Example: selected doctors A and B produce "已选择：A,B,", with a comma after every name,
            // including the last.
            selectStr.append("已选择：");
            for (OnlineUserBean tonlineUserList : selectList) {
                selectStr.append(tonlineUserList.getUserName());
                selectStr.append(",");
            }
        } else {
            selectStr.append("未选择医生");
        }
        doctorsView.setText(selectStr);
    }

    public void initReplyAdapter() {

        (replyAdapter = new BaseAdapter<OnlineReplyResultBean.ListBean, BaseViewHolder>(R.layout.item_textview_reply, replyList) {
            @Override
             public void convert(BaseViewHolder helper, OnlineReplyResultBean.ListBean item) {
                helper.setText(R.id.tv_num, item.getAutoReply());
                TextView   name = (TextView)helper.getView(R.id.tv_num);
                // Only the row whose id equals selectedReplyId gets the highlight colour; every
                // other row is reset to grey, because rows are recycled.
                if(selectedReplyId==item.getId()){
                    name.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
                }else {
                    name.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_666));
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used to read or remove the row, and the id drives the highlight
                // and the presenter calls.
                selectedReplyPosition = position;
                selectedReplyId = replyList.get(position).getId();
                // A full redraw is needed so the previously highlighted row loses its colour.
                replyAdapter.notifyDataSetChanged();
            }
        });
        AppUtils2.setEmptyView(context, replyAdapter);
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        contentRecyclerView.setAdapter(replyAdapter);
        // 刷新数据
        replyAdapter.notifyDataSetChanged();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:// 返回
                finish();
                break;
            case R.id.ll_doctors:// 当前接诊的医生
                // The picker opens only once settings have loaded and contain at least one doctor;
                // otherwise a toast says there are no certified doctors.
                if (consultingSetBean!=null && onlineUserList!=null && !onlineUserList.isEmpty()) {
                    Intent intent = new Intent(this,DoctorSelectActivity.class);
                    intent.putParcelableArrayListExtra("TonlineUserList", onlineUserList);
                    // Request code 1234 is matched in onActivityResult.
                    startActivityForResult(intent,1234);
                } else {
                    ToastUtils.showToast(context, "暂时没有认证医生！");
                }
                break;
            case R.id.tv_add://新增
                editMode  = 0;
                // Clears the id but not selectedReplyPosition, so the editor's result is saved
                // with a null replyId, as a new reply.
                selectedReplyId = -1;
                replyAdapter.notifyDataSetChanged();
                CommentEditActivity.start(activity, "新增快捷回复", "", "请输入快捷回复", "确定");
                break;
            case R.id.tv_change://修改
                // Both checks use the id, since -1 marks no selection.
                if (selectedReplyId<0) {
                    ToastUtils.showToast(context, "请选择要修改的快捷回复！");
                    return;
                }
                editMode = 1;
                // Pre-fills the editor with the selected reply's text, read by position.
                CommentEditActivity.start(activity, "修改快捷回复", replyList.get(selectedReplyPosition).getAutoReply(), "请输入快捷回复", "确定");
                break;
            case R.id.tv_delete://删除
                if (selectedReplyId<0) {
                    ToastUtils.showToast(context, "请选择要删除的快捷回复！");
                    return;
                }
                getPresenter().deleteAutoReply(selectedReplyId);
                break;
            case R.id.tv_title_left://保存
                String cost = priceEdit.getText().toString();
                // An empty field or text that is not a number is rejected with a toast.
                if (!TextUtils.isEmpty(cost)) {
                    double price;
                    try {
                        price = Double.parseDouble(cost);
                    } catch (NumberFormatException e) {
                        ToastUtils.showToast(context, "请输入正确的线上咨询费用！");
                        break;
                    }
                    // Example: "12.5" is saved as 12.5 along with the current doctor list, while
                    // "abc" stops at the toast above.
                    getPresenter().saveConsultingSet(price,this.onlineUserList);
                } else {
                    ToastUtils.showToast(context, "请输入线上咨询费用！");
                }
                break;
        }
    }

    //处理选择医生与编辑快捷回复的返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择结果
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1234://选择医生
                    // Replaces the whole list with the picker's version, which
                    // refreshSelectedDoctors then scans for status 1.
                    onlineUserList= data.getParcelableArrayListExtra("TonlineUserList");
                    refreshSelectedDoctors();
                    break;
                case CommentEditActivity.REQUEST_CODE://添加 编辑
                    String content = data.getStringExtra("content");
                    // Only a positive selected id is sent, making the save an edit; -1 after
                    // tv_add, or an id of 0, is sent as null.
                    Integer replyId = selectedReplyId>0?selectedReplyId:null;
                    getPresenter().saveAutoReply(replyId,content);
                    break;
            }
        }
    }
}
