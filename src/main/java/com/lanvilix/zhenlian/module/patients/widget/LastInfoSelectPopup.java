/*
 * Shows a centred popup listing the parts of a previous visit record that can be loaded again,
 * each with a check mark, and reports the user's choices. setRecordLastInfo fills the shared label
 * list from the record's non-empty fields and marks every label as selected in selectList. Tapping
 * a row flips that label between 1 and 0 and redraws the row. The complete button hands selectList
 * to the registered callback and closes the popup, while cancel only closes it. Call
 * setCompeleteCallBack and setRecordLastInfo once each, before showing the popup.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.DateUtil;
import com.lanvilix.zhenlian.utils.RelativeDateFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

/**
 * 选择要载入的上次就诊信息项的弹窗
 */
public class LastInfoSelectPopup extends BasePopupWindow implements View.OnClickListener {

    private Button mCompeleteButton;
    private RecyclerView rv_live;
    private TextView tv_title, tv_cancel;
    BaseAdapter mAdapter;

    /**
     * Row labels. The adapter is built on this same list, so labels added later appear once the
     * adapter is notified.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Maps each label to 1 when selected or 0 when not. Every label in arrayList gets an entry, so
     * lookups by label find a value.
     */
    HashMap<String, Integer> selectList = new HashMap<>();
    compeleteCallBack compeleteCallBack;
    RecordInfo recordLastInfo;

    public LastInfoSelectPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);

        mCompeleteButton = (Button) findViewById(R.id.btn_Compelete);
        rv_live = (RecyclerView) findViewById(R.id.rv_live);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        // Each row binds from the label alone: its selection state comes from selectList, not from
        // the row position.
        mAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_org_select, arrayList) {

            @Override
            protected void convert(@NonNull BaseViewHolder holder, String item) {
                holder.getView(R.id.iv_function).setVisibility(View.GONE);
                Integer isSelect = selectList.get(item);
                ImageView imageView = holder.getView(R.id.checkBox);
                // Selected rows get the tick icon and the darker 333 text colour. Unselected rows
                // get the empty box and the lighter 666 colour.
                if (isSelect == 1) {
                    imageView.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
                } else {
                    imageView.setImageResource(R.drawable.ic_shop_shangc_weigoux);
                }
                holder.setText(R.id.tv_name, item);
                TextView tvName = holder.getView(R.id.tv_name);
                if (isSelect == 1) {
                    tvName.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
                } else {
                    tvName.setTextColor(APPUtil.getColor(mContext, R.color.text_color_666));
                }
                // Sends taps anywhere on the row to the child-click listener below, which does the
                // toggling.
                holder.addOnClickListener(R.id.ll_item_root);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position indexes arrayList, so the row's label is the key into selectList.
                String item = arrayList.get(position);
                Integer integer = selectList.get(item);
                if (integer == 1) {
                    selectList.put(item, 0);
                } else {
                    selectList.put(item, 1);
                }
                // Only the tapped row is redrawn. For example, "科室" goes from 1 to 0 and its row
                // switches to the empty box and the lighter text.
                mAdapter.notifyItemChanged(position);
            }
        });

        APPUtil.onBindEmptyView(getContext(), mAdapter);
        rv_live.setLayoutManager(new LinearLayoutManager(context));
        rv_live.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        bindEvent();
    }

    public void setCompeleteCallBack(LastInfoSelectPopup.compeleteCallBack compeleteCallBack) {
        this.compeleteCallBack = compeleteCallBack;
    }

    /**
     * Labels are appended to the existing list. A second call would add them again, although
     * selectList keeps one entry per label.
     */
    public void setRecordLastInfo(RecordInfo recordLastInfo) {
        this.recordLastInfo = recordLastInfo;
        tv_cancel.setVisibility(View.VISIBLE);
        if (tv_title != null) {
            tv_title.setText("是否载入上次就诊信息");
            if (!TextUtils.isEmpty(recordLastInfo.getCreateTime())) {
                Date date = DateUtil.string2Date(recordLastInfo.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                String format = RelativeDateFormat.format(date);
                // The title includes how long ago the record was created, as RelativeDateFormat
                // renders it. If the create time is empty, the plain title set above stays.
                tv_title.setText("是否载入上次(" + format + ")就诊信息");
            }
        }
        if (!TextUtils.isEmpty(recordLastInfo.getIllnessDate())) {
            arrayList.add("发病日期");
        }
        if (!TextUtils.isEmpty(recordLastInfo.getKeshi())) {
            arrayList.add("科室");
        }
        if (!TextUtils.isEmpty(recordLastInfo.getIllnessReason())) {
            arrayList.add("主诉");
        }
        if (!TextUtils.isEmpty(recordLastInfo.getIllnessResult())) {
            arrayList.add("诊断信息");
        }
        // The prescription entry is always offered. For example, a record with only an illness
        // date and a department gives [发病日期, 科室, 处方], all selected.
        arrayList.add("处方");
        for (String s : arrayList) {
            selectList.put(s,1);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void bindEvent() {
        mCompeleteButton.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Compelete:
                if (compeleteCallBack != null) {
                    // The callback receives this popup's own map, not a copy.
                    compeleteCallBack.CallBack(selectList);
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
        }

    }

    public interface compeleteCallBack {
        void CallBack(HashMap<String, Integer> selectList);
    }

    @Override
    public View onCreateContentView() {
        // The views looked up in the constructor come from this layout.
        return createPopupById(R.layout.popup_org_select);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }


}
