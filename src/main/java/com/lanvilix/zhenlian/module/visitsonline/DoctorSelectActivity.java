/*
 * Lets the user pick doctors from a list passed in by the caller and returns that list with each
 * doctor's status updated. The incoming list fills allDoctors for the vertical candidate list, and
 * doctors with status 1 also go into selectedDoctors, shown as avatars in a horizontal strip. Both
 * adapters hold these lists by reference, so changing a list and then notifying is how the screen
 * updates. Tapping a candidate flips its status between 0 and 1 and moves it in or out of
 * selectedDoctors; confirming returns the whole list with RESULT_OK.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineUserBean;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import lib.itkr.comm.mvp.XActivity;

/**
 * @Description: 医生选择
 */
public class DoctorSelectActivity extends XActivity implements View.OnClickListener {
    public RecyclerView selectedRecycler, candidateRecycler;
    public LinearLayout backView;
    public TextView titleView, confirmView;
    public BaseAdapter selectedAdapter, candidateAdapter;
    /**
     * Holds the same objects as allDoctors, not copies, so setting status on a candidate also
     * changes the entry returned to the caller.
     */
    public List<OnlineUserBean> selectedDoctors = new ArrayList<>();
    public ArrayList<OnlineUserBean> allDoctors = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_doctor_select;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context, "DoctorSelectActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "DoctorSelectActivity");
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backView = (LinearLayout) findViewById(R.id.back);
        confirmView = (TextView) findViewById(R.id.tv_right);
        titleView = (TextView) findViewById(R.id.tv_title);
        selectedRecycler = (RecyclerView) findViewById(R.id.rv_content);
        candidateRecycler = (RecyclerView) findViewById(R.id.rv_content1);
    }

    @Override
    public void initView() {
        super.initView();
        backView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
    }

    /**
     * Both adapters must exist before loadDoctorList, which notifies them after filling their
     * lists.
     */
    public void initViews() {
        initSelectedAdapter();
        initCandidateAdapter();
        loadDoctorList();
    }

    private void loadDoctorList() {
        // Expects the launching intent to carry the list under TonlineUserList; the result is sent
        // back under the same key.
        List<OnlineUserBean> tonlineUserList = getIntent().getParcelableArrayListExtra("TonlineUserList");
        for (OnlineUserBean onlineUserBean : tonlineUserList) {
            if (onlineUserBean.getStatus() == 1) {
                selectedDoctors.add(onlineUserBean);
            }
        }
        allDoctors.clear();
        allDoctors.addAll(tonlineUserList);
        candidateAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
        // The confirm label shows the selected count, e.g. three doctors with statuses 1, 0, 1
        // give 确定(2).
        confirmView.setText(String.format("确定(%s)", selectedDoctors.size()));
    }

    public void initSelectedAdapter() {
        selectedAdapter = new BaseAdapter<OnlineUserBean, BaseViewHolder>(R.layout.item_doctor_select_show, selectedDoctors) {
            @Override
            public void convert(BaseViewHolder helper, OnlineUserBean item) {
                loadAvatar((ImageView) helper.getView(R.id.fiv), item);
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedRecycler.setLayoutManager(layoutManager);
        selectedRecycler.setAdapter(selectedAdapter);
        selectedAdapter.notifyDataSetChanged();
    }

    public void initCandidateAdapter() {
        candidateAdapter = new BaseAdapter<OnlineUserBean, BaseViewHolder>(R.layout.item_doctor_select_mult, allDoctors) {
            @Override
            public void convert(BaseViewHolder helper, OnlineUserBean item) {
                ImageView checkBox = (ImageView) helper.getView(R.id.checkBox);
                // Rows are recycled, so the box is reset to unchecked before the loop marks it
                // checked when the doctor's IM user id is found in selectedDoctors.
                checkBox.setImageResource(R.drawable.ic_shop_shangc_weigoux);
                for (OnlineUserBean doctorInfo : selectedDoctors) {
                    if (item.getImUserId() == doctorInfo.getImUserId()) {
                        checkBox.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
                        break;
                    }
                }
                helper.setText(R.id.tv_name, item.getUserName());
                loadAvatar((ImageView) helper.getView(R.id.iv_function), item);
                // Registers the row root for child clicks, which is what routes taps to the
                // OnItemChildClickListener below.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        candidateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OnlineUserBean item = allDoctors.get(position);
                // Doctors are matched by IM user id; a match means deselect, so status becomes 0
                // and the doctor leaves the strip. Returning right after the removal keeps the
                // for-each iterator from advancing over the changed list.
                for (OnlineUserBean doctorInfo : selectedDoctors) {
                    if (item.getImUserId() == doctorInfo.getImUserId()) {
                        item.setStatus(0);
                        selectedDoctors.remove(doctorInfo);
                        refreshItem(position);
                        return;
                    }
                }
                // No match means select: status becomes 1 and the doctor is appended to the strip,
                // so with 2 already selected the label becomes 确定(3).
                item.setStatus(1);
                selectedDoctors.add(item);
                refreshItem(position);
            }
        });
        AppUtils2.setEmptyView(context, candidateAdapter);
        candidateRecycler.setLayoutManager(new LinearLayoutManager(context));
        candidateRecycler.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(context, R.color.gray_bg_t)));
        candidateRecycler.setAdapter(candidateAdapter);
        candidateAdapter.notifyDataSetChanged();
    }

    /**
     * Only the tapped candidate row changes, but an add or remove shifts later avatars in the
     * strip, so that adapter is refreshed whole.
     */
    private void refreshItem(int position) {
        candidateAdapter.notifyItemChanged(position);
        selectedAdapter.notifyDataSetChanged();
        confirmView.setText(String.format("确定(%s)", selectedDoctors.size()));
    }

    private void loadAvatar(ImageView iv_avatar, OnlineUserBean doctorInfo) {
        // With no doctor or no avatar URL, a bundled default head drawable is decoded and shown;
        // otherwise ImageLoader loads the URL.
        if (doctorInfo == null || TextUtils.isEmpty(doctorInfo.getAvatar())) {
            if ("男".equals("男")) {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                iv_avatar.setImageBitmap(bmp);
            } else {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                iv_avatar.setImageBitmap(bmp);
            }
        } else {
            ImageLoader.loadUrl(iv_avatar, doctorInfo.getAvatar());
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back) {
            finish();

        } else if (i == R.id.tv_right) {
            // Confirming with nothing selected only shows a toast and keeps the screen open;
            // otherwise the full list, not just the selected doctors, goes back and the caller
            // reads each status.
            if (selectedDoctors.isEmpty()) {
                ToastUtils.show(context, "请选择医生");
            } else {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("TonlineUserList", allDoctors);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
