/*
 * Shows one patient's header (name, birthday with sex, and avatar) and lets the doctor tap
 * tv_edit_med, relabelled "添加药材", to open PrescriptionActivity for that patient. The function code
 * and the patient come in through the arguments that newInstance writes. initData reads them back,
 * fills the header views that bindUI looked up, and requests the first page with
 * refreshData(true). fillData is the entry point that merges result pages into medList, the list
 * the adapter renders. Because initData writes to views found in bindUI, it depends on bindUI
 * having run first.
 */
package com.lanvilix.zhenlian.module.visitsonline.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.visitsonline.PersonalVisitsOnlineActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.present.OpanPrescriptionPresent;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.glideHelper.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

public class OpenPrescriptionFragment extends XLazyFragment<OpanPrescriptionPresent> implements View.OnClickListener{
    /**
     * Packs the function code and the Parcelable patient into the arguments Bundle under
     * "function" and "patient", the same keys initData reads them back from.
     */
    public static OpenPrescriptionFragment newInstance(int function, OnlineResultBean.ListBean.TpatientUserBean patient) {
        OpenPrescriptionFragment fragment = new OpenPrescriptionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        bundle.putParcelable("patient", patient);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public OpanPrescriptionPresent newP() {
        return new OpanPrescriptionPresent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // These are the header views that initData fills from the patient argument.
        iv_avatar2 = rootView.findViewById(R.id.iv_avatar);
        tv_name2 = (TextView) rootView.findViewById(R.id.tv_name);
        tv_phone2 = (TextView) rootView.findViewById(R.id.tv_phone);
        tv_address2 = (TextView) rootView.findViewById(R.id.tv_address);

        yongyaofnagfa = rootView.findViewById(R.id.yongyaofnagfa);
        tv_yongyaofnagfa = rootView.findViewById(R.id.tv_yongyaofnagfa);
        line_yongyaofnagfa = rootView.findViewById(R.id.line_yongyaofnagfa);
        chufmc = rootView.findViewById(R.id.chufmc);
        line_chufmc = rootView.findViewById(R.id.line_chufmc);
        ll_changyongfang = rootView.findViewById(R.id.ll_changyongfang);
        line_changyongfang = rootView.findViewById(R.id.line_changyongfang);

        // Hides yongyaofnagfa, tv_yongyaofnagfa, chufmc and ll_changyongfang along with their
        // divider lines, so this screen shows none of those rows from the layout.
        yongyaofnagfa.setVisibility(View.GONE);
        tv_yongyaofnagfa.setVisibility(View.GONE);
        line_yongyaofnagfa.setVisibility(View.GONE);
        chufmc.setVisibility(View.GONE);
        line_chufmc.setVisibility(View.GONE);
        ll_changyongfang.setVisibility(View.GONE);
        line_changyongfang.setVisibility(View.GONE);

        // tv_change is hidden as well and is given no listener here.
        rootView.findViewById(R.id.tv_change).setVisibility(View.GONE);
        tv_edit_med = rootView.findViewById(R.id.tv_edit_med);
        // Relabels the button and routes its click to onClick below, since this fragment is the
        // View.OnClickListener.
        tv_edit_med.setText("添加药材");
        tv_edit_med.setOnClickListener(this);
    }

    /**
     * Opens PrescriptionActivity with the patient under "patientinfo", VisitsOnline set to 1 and
     * request code 100. onActivityResult here only passes the result on to super.
     */
    private void go2Prescription(PatientsInfo info) {
        Intent intent = new Intent();
        intent.putExtra("patientinfo", info);
        intent.putExtra("VisitsOnline", 1);
        startActivityForResult(intent.setClass(mActivity, PrescriptionActivity.class), 100);
    }

    ImageView iv_avatar2;
    TextView tv_edit_med;
    TextView tv_name2;
    TextView tv_phone2;
    TextView tv_address2;
    TextView yongyaofnagfa;
    TextView tv_yongyaofnagfa;
    View line_yongyaofnagfa;
    LinearLayout chufmc;
    View line_chufmc;
    LinearLayout ll_changyongfang;
    View line_changyongfang;

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Each row only registers item_content for child clicks, and no field of the item is
        // written to the row's views.
        mMedAdapter = new BaseAdapter<OrderResultBean.ListBean, BaseViewHolder>(R.layout.item_visits_personal_consilia, medList) {
            @Override
            protected void convert(BaseViewHolder helper, OrderResultBean.ListBean item) {
                helper.addOnClickListener(R.id.item_content);
            }
        };
        APPUtil.onBindEmptyView(mActivity, mMedAdapter);
        GridLayoutManager manager = new GridLayoutManager(mActivity, 1);
        manager.setOrientation(RecyclerView.VERTICAL);
        // A tap on a row's item_content starts PersonalVisitsOnlineActivity with no extras, so the
        // tapped position and item are not passed on.
        mMedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_content) {
                    startActivity(new Intent(mActivity, PersonalVisitsOnlineActivity.class));
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads back what newInstance stored, with function defaulting to 0. A patient must be
        // present, because every following line dereferences mPatientUser.
        function = getArguments().getInt("function", 0);
        mPatientUser = getArguments().getParcelable("patient");
        tv_name2.setText(mPatientUser.getUserName());
        tv_phone2.setText("(本人)");
        // The address line is the formatted birthday, two spaces, then the sex, e.g. "<birthday>
        // 男".
        tv_address2.setText(APPUtil.getFormatBirthday(mPatientUser.getBirthday()) + "  " + mPatientUser.getSex());
        // With no avatar URL it falls back to a bundled head image: the male one only when sex
        // equals "男", and the female one for any other value, including null.
        if (!TextUtils.isEmpty(mPatientUser.getAvatar())) {
            GlideUtils.onLoadImg(iv_avatar2, mPatientUser.getAvatar());
        } else {
            if ("男".equals(mPatientUser.getSex())) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                iv_avatar2.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                iv_avatar2.setImageBitmap(bitmap);
            }
        }
        // Requests the first page, with isRefresh set to true so fillData replaces medList instead
        // of appending to it.
        refreshData(true);
    }

    /**
     * Raw-typed adapter built over the same medList object, so changes to medList show only after
     * notifyDataSetChanged.
     */
    BaseAdapter mMedAdapter;
    List<OrderResultBean.ListBean> medList = new ArrayList<>();
    
    /**
     * The function code from the arguments, passed unchanged to the presenter on every load.
     */
    int function = 0;

    protected void refreshData(boolean isRefresh) {
        getP().loadData(function, isRefresh);
    }

    /**
     * A refresh replaces medList with the page. A load-more appends the page unless medList
     * already holds at least getTotal() rows; in that case the page is dropped and loadMoreEnd()
     * is called. A null or empty page clears the list and shows a toast in either mode. Example:
     * with 20 rows held and a total of 20, a load-more ends paging; with 10 held and a total of
     * 20, the ten new rows are appended.
     */
    public void fillData(OrderResultBean ret, boolean isRefresh) {
        if (ret != null && ret.getList() != null && ret.getList().size() > 0) {
            if (isRefresh) {
                medList.clear();
                medList.addAll(ret.getList());
            } else {
                if (medList.size() >= ret.getTotal()) {
                    mMedAdapter.loadMoreEnd();
                } else {
                    medList.addAll(ret.getList());
                }
            }
            mMedAdapter.notifyDataSetChanged();
        } else {
            medList.clear();
            mMedAdapter.notifyDataSetChanged();
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");
        }
    }

    public void endRefreshList() {
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_opan_prescripton;
    }

    /**
     * The patient read from the arguments; onClick copies its fields into a PatientsInfo.
     */
    OnlineResultBean.ListBean.TpatientUserBean mPatientUser;

    @Override
    public void onClick(View v) {
        // Only tv_edit_med has this fragment as its listener, and any other id falls through to
        // the empty default.
        switch (v.getId()) {
            case R.id.tv_edit_med:
                // Copies id, name, sex, birthday, phone and allergy into the PatientsInfo handed
                // to PrescriptionActivity; the avatar is not carried over.
                PatientsInfo patientInfo = new PatientsInfo();
                patientInfo.setId(mPatientUser.getId());
                patientInfo.setUserName(mPatientUser.getUserName());
                patientInfo.setSex(mPatientUser.getSex());
                patientInfo.setBirthday(mPatientUser.getBirthday());
                patientInfo.setPhone(mPatientUser.getPhone());
                patientInfo.setAllergy(mPatientUser.getAllergy());
                go2Prescription(patientInfo);
                break;
            default:
        }
    }
}
