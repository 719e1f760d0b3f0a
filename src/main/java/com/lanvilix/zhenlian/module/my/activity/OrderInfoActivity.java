/*
 * Collects delivery details for a purchase: the form is prefilled from the logged-in user and
 * organisation, and the confirm button packs the four fields into a ReqBodyBuyList, posts it
 * inside an EventCenter with code 511 and closes the screen. Nothing is returned as an activity
 * result; whoever listens for that event receives the data.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBuyList;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.session.UserManager;
import app.util2.AppUtils2;

/**
 * 采购确认页面
 */
public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(com.lanvilix.zhenlian.R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(com.lanvilix.zhenlian.R.id.tv_title)
    public TextView mTvTitle;

    private EditText nameEdit, numEdit, addressEdit, notesEdit;

    /**
     * Plain start with no extras; the form is filled entirely from UserManager.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OrderInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getView() {
        return com.lanvilix.zhenlian.R.layout.activity_orderinfo;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("采购配送信息");
        findViewById(com.lanvilix.zhenlian.R.id.tv_check).setOnClickListener(this);
        nameEdit = findViewById(com.lanvilix.zhenlian.R.id.et_name);
        numEdit = findViewById(com.lanvilix.zhenlian.R.id.et_num);
        addressEdit = findViewById(com.lanvilix.zhenlian.R.id.et_address);
        notesEdit = findViewById(com.lanvilix.zhenlian.R.id.et_notes);
        // Prefilling calls getUserInfo and getOrgInfo without null checks, so both must be present
        // in UserManager; the values stay editable before confirming.
        nameEdit.setText("" + UserManager.getInstance().getUserInfo().getUserName());
        numEdit.setText("" + UserManager.getInstance().getUserInfo().getPhone());
        // The address is the region name and the organisation address joined by a single space.
        addressEdit.setText(UserManager.getInstance().getOrgInfo().getRegionName() + " " + UserManager.getInstance().getOrgInfo().getOrgAddress());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.lanvilix.zhenlian.R.id.tv_check) {
            ReqBodyBuyList reqBodyBuyList = new ReqBodyBuyList();
            reqBodyBuyList.receiver = nameEdit.getText().toString();
            reqBodyBuyList.receiverPhone = numEdit.getText().toString();
            reqBodyBuyList.receiverAddress = addressEdit.getText().toString();
            reqBodyBuyList.orderBak = notesEdit.getText().toString();
            // The fields are read at click time, so the user's edits are what gets posted, and the
            // screen finishes right after.
            AppUtils2.postEvent(new EventCenter(511,reqBodyBuyList));
            finish();
        }
    }
}
