/*
 * Shows one prescription order passed in by start(): the patient header, the order number, the
 * prescription date and the payment and dispensing status. It can also let staff confirm that the
 * medicine was dispensed. init() reads the order into receptionBean, which loadPrescriptionDetail
 * and requestDispense also use. When the user's role or the order's state allows it, the order
 * detail is fetched and each medicine section found in the reply is appended to ll_root as a title
 * view plus a list. Confirming dispensing goes through a dialog and then confirmRecord; on success
 * the screen returns RESULT_OK to the screen that started it.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterRecordCourse2;
import com.lanvilix.zhenlian.module.patients.widget.AdapterRecordFluid;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderDetail;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import androidx.annotation.NonNull;

import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class MedDispensingDetailActivity extends BaseActivity {

    @BindView(R.id.headicon)
    public ImageView headicon;
    @BindView(R.id.username)
    public TextView username;
    @BindView(R.id.age)
    public TextView age;
    @BindView(R.id.phone)
    public TextView phone;
    @BindView(R.id.address)
    public TextView address;
    @BindView(R.id.tv_order_number)
    public TextView tv_order_number;
    @BindView(R.id.tv_order_states)
    public TextView tv_order_states;
    @BindView(R.id.tv_delete)
    public TextView tv_delete;
    @BindView(R.id.ll_root)
    public LinearLayout ll_root;
    @BindView(R.id.tv_time)
    public TextView tv_time;

    /**
     * The medicine-type string of the order, split on commas; it is filled in init().
     */
    public String[] medicineTypes;
    /**
     * The order being shown. It is read once in init() and used later for the detail request and
     * the dispense request.
     */
    public ReceptionRootBean.ListBean receptionBean;

    /**
     * The caller receives request code 9599 in its result callback, with RESULT_OK only after a
     * successful dispense. The extra key must match the one that init() reads.
     */
    public static void start(Activity tActivity, ReceptionRootBean.ListBean index) {
        Intent intent = new Intent(tActivity, MedDispensingDetailActivity.class);
        intent.putExtra("ReceptionRootListBean", index);
        tActivity.startActivityForResult(intent, 9599);
    }

    @Override
    public int getView() {
        return R.layout.activity_med_dis_detail;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // tracked as one span.
        PageTracker.onPageStart(mContext, "MedDispensingDetailActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "MedDispensingDetailActivity");
    }

    @Override
    public Toolbar getToolbar() {
        // No toolbar is returned; leaving the screen goes through the R.id.back click handled in
        // onViewClicked.
        return null;
    }

    @Override
    public void init() {
        // Expects the Parcelable extra that start() puts under the same key.
        receptionBean = getIntent().getParcelableExtra("ReceptionRootListBean");
        // Only an exact match with the male string resource picks the male icon; any other value,
        // including null, falls to the other icon because equals(null) is false.
        if (getString(R.string.uran_male).equals(receptionBean.getSex())) {
            headicon.setBackgroundResource(R.drawable.huanzh_nan);
        } else {
            headicon.setBackgroundResource(R.drawable.toux_nvz);
        }
        // A null or empty name is shown as "佚名" (anonymous).
        username.setText(TextUtils.isEmpty(receptionBean.getUserName()) ? "佚名" : receptionBean.getUserName());
        age.setText(AppUtils2.getAgeFromBirthday(receptionBean.getBirthday()));
        phone.setText(receptionBean.getUserPhone());
        address.setText(receptionBean.getReceiverAddress());
        // Keeps the first ten characters of the creation time, which is the date part for a value
        // in yyyy-MM-dd HH:mm:ss form; an empty or null time leaves only the label.
        tv_time.setText("处方日期：" + (TextUtils.isEmpty(receptionBean.getCreateTime()) ? "" : receptionBean.getCreateTime().substring(0, 10)));
        tv_order_number.setText(receptionBean.getId());
        // Builds a two-part status. For example, isPay 1 and dispensStatus 0 give "已支付（未发药）"
        // (paid, not dispensed). Any value other than 1 counts as unpaid or not dispensed.
        StringBuffer states = new StringBuffer();
        if (receptionBean.getIsPay() == 1) {
            states.append("已支付");
        } else {
            states.append("未支付");
        }
        if (receptionBean.getDispensStatus() == 1) {
            states.append("（已发药）");
        } else {
            states.append("（未发药）");
        }
        tv_order_states.setText(states);
        // The dispense button is shown only when the status is exactly 0, so the label and the
        // button agree for the values 0 and 1.
        if (receptionBean.getDispensStatus() == 0) { //0：未发药 1：已发药
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.GONE);
        }
        // Taking subSequence over the full length yields the same text, so this is a plain comma
        // split; for example, "a,b" gives ["a", "b"].
        medicineTypes = receptionBean.getMedicineType().subSequence(0, receptionBean.getMedicineType().length()).toString().split(",");
        // Details are fetched for boss or institution users, for orders whose identification is
        // not 0, or for orders already dispensed. In any other case only the header fields above
        // are shown.
        if (UserManager.getInstance().isBoss() || UserManager.getInstance().isInstitution()
                || receptionBean.getIdentification() != 0
                || receptionBean.getDispensStatus() != 0) {
            loadPrescriptionDetail(receptionBean.getId());
        }
    }

    private void loadPrescriptionDetail(String id) {
        Long sharedOrgId = 0L;
        if (receptionBean.getSharedOrgId() > 0) {
            sharedOrgId = Long.valueOf(receptionBean.getSharedOrgId());
        }
        // The request body carries only the order id. The reply is a JSON object keyed by
        // medicine-category name.
        ApiRepository.getInstance().submitOrderDetail(new ReqBodyPrecriptionOrderDetail(id), new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String tStr) {
                // A null or empty reply adds nothing to the screen.
                if (null != tStr && tStr.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(tStr);

                        //处理药物信息
                        if (tStr.contains("中药颗粒袋装")) {
                            //中药颗粒袋装  RecordMedicineInfo
                            String pJsonObjectString = jsonObject.getString("中药颗粒袋装");
                            // Each section's value is parsed as a list of RecordMedicineInfo from
                            // the string value stored under that key.
                            List<RecordMedicineInfo> pList = JsonUtils.parseList(pJsonObjectString, RecordMedicineInfo.class);
                            // Inflated without a parent, so the layout_* attributes on the
                            // layout's root are ignored and the LinearLayout supplies its
                            // defaults.
                            View dView = LayoutInflater.from(MedDispensingDetailActivity.this.mContext).inflate(R.layout.view_record_detail_title, null);
                            ((TextView) dView.findViewById(R.id.medicinetype)).setText("中药颗粒袋装");
                            // Rows show the name, the per-dose quantity and the total quantity.
                            // The same binding is repeated for the bottled granule and decoction
                            // piece sections.
                            BaseAdapter<RecordMedicineInfo, BaseViewHolder> dAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_record_medicine, pList) {
                                @Override
                                public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                                    // Colors are set again on every bind because row views are
                                    // reused for other items.
                                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.text_color_666));
                                    helper.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color_666));
                                    helper.setTextColor(R.id.tv_times, mContext.getResources().getColor(R.color.text_color_666));
                                    helper.setText(R.id.tv_name, item.getMedicinalName());
                                    // The quantity is the sale count of one dose followed by the
                                    // sale unit. A missing unit gives a bare number, for example 12
                                    // with unit 袋 shows "12袋", and with no unit shows "12".
                                    helper.setText(R.id.tv_num, item.getMedicineSaleCount() + (TextUtils.isEmpty(item.getSaleUnit()) ? "" : item.getSaleUnit()));
                                    helper.setVisible(R.id.tv_times, true);
                                    // This column shows the total sale count of all doses, in
                                    // the same unit as tv_num.
                                    helper.setText(R.id.tv_times, item.getMedicineTotalSale() + (TextUtils.isEmpty(item.getSaleUnit()) ? "" : item.getSaleUnit()));
                                    // Each row shows its divider line.
                                    View iv_line = helper.getView(R.id.iv_line);
                                    iv_line.setVisibility(View.VISIBLE);
                                }
                            };
                            // The title goes in before its list, so each section reads as a
                            // heading above its rows. Sections are appended in the fixed order of
                            // these if blocks, not in the order of keys in the reply.
                            ll_root.addView(dView);
                            // A new RecyclerView is made for each section, since one view can have
                            // only one parent.
                            RecyclerView recyclerView = createListRecyclerView();
                            ll_root.addView(recyclerView);
                            // The header uses the row layout so its columns line up with the rows.
                            // Only the two quantity columns get labels: "每剂数量" (per dose) and
                            // "总数量" (total).
                            View headerView = LayoutInflater.from(MedDispensingDetailActivity.this.mContext).inflate(R.layout.item_record_medicine, null);
                            ((TextView) headerView.findViewById(R.id.tv_num)).setText("每剂数量");
                            ((TextView) headerView.findViewById(R.id.tv_times)).setText("总数量");
                            // Made visible here as well, matching what convert does for the rows.
                            headerView.findViewById(R.id.tv_times).setVisibility(View.VISIBLE);
                            // The header is added before the adapter is attached, so the first
                            // layout already includes it.
                            dAdapter.addHeaderView(headerView);
                            recyclerView.setAdapter(dAdapter);
                            dAdapter.notifyDataSetChanged();
                        }
                        // Bottled granules, handled the same way as the bagged section.
                        if (tStr.contains("中药颗粒瓶装")) {
                            //中药颗粒瓶装  RecordMedicineInfo
                            String dJsonObjectString = jsonObject.getString("中药颗粒瓶装");
                            List<RecordMedicineInfo> dList = JsonUtils.parseList(dJsonObjectString, RecordMedicineInfo.class);
                            View dView = LayoutInflater.from(MedDispensingDetailActivity.this.mContext).inflate(R.layout.view_record_detail_title, null);
                            ((TextView) dView.findViewById(R.id.medicinetype)).setText("中药颗粒瓶装");
                            BaseAdapter<RecordMedicineInfo, BaseViewHolder> dAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_record_medicine, dList) {
                                @Override
                                public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.text_color_666));
                                    helper.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color_666));
                                    helper.setTextColor(R.id.tv_times, mContext.getResources().getColor(R.color.text_color_666));
                                    helper.setText(R.id.tv_name, item.getMedicinalName());
                                    helper.setText(R.id.tv_num, item.getMedicineSaleCount() + (TextUtils.isEmpty(item.getSaleUnit()) ? "" : item.getSaleUnit()));
                                    helper.setVisible(R.id.tv_times, true);
                                    helper.setText(R.id.tv_times, item.getMedicineTotalSale() + (TextUtils.isEmpty(item.getSaleUnit()) ? "" : item.getSaleUnit()));
                                    View iv_line = helper.getView(R.id.iv_line);
                                    iv_line.setVisibility(View.VISIBLE);
                                }
                            };
                            ll_root.addView(dView);
                            RecyclerView recyclerView = createListRecyclerView();
                            ll_root.addView(recyclerView);
                            View headerView = LayoutInflater.from(MedDispensingDetailActivity.this.mContext).inflate(R.layout.item_record_medicine, null);
                            ((TextView) headerView.findViewById(R.id.tv_num)).setText("每剂数量");
                            ((TextView) headerView.findViewById(R.id.tv_times)).setText("总数量");
                            headerView.findViewById(R.id.tv_times).setVisibility(View.VISIBLE);
                            dAdapter.addHeaderView(headerView);
                            recyclerView.setAdapter(dAdapter);
                            dAdapter.notifyDataSetChanged();
                        }
                        // Decoction pieces, handled the same way as the granule sections.
                        if (tStr.contains("中药饮片")) {
                            //中药饮片  RecordMedicineInfo
                            String zJsonObjectString = jsonObject.getString("中药饮片");
                            List<RecordMedicineInfo> zList = JsonUtils.parseList(zJsonObjectString, RecordMedicineInfo.class);
                            View fView = LayoutInflater.from(MedDispensingDetailActivity.this.mContext).inflate(R.layout.view_record_detail_title, null);
                            ((TextView) fView.findViewById(R.id.medicinetype)).setText("中药饮片");
                            BaseAdapter<RecordMedicineInfo, BaseViewHolder> fAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_record_medicine, zList) {
                                @Override
                                public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.text_color_666));
                                    helper.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color_666));
                                    helper.setTextColor(R.id.tv_times, mContext.getResources().getColor(R.color.text_color_666));
                                    helper.setText(R.id.tv_name, item.getMedicinalName());
                                    helper.setText(R.id.tv_num, item.getMedicineSaleCount() + (TextUtils.isEmpty(item.getSaleUnit()) ? "" : item.getSaleUnit()));
                                    helper.setVisible(R.id.tv_times, true);
                                    helper.setText(R.id.tv_times, item.getMedicineTotalSale() + (TextUtils.isEmpty(item.getSaleUnit()) ? "" : item.getSaleUnit()));
                                    View iv_line = helper.getView(R.id.iv_line);
                                    iv_line.setVisibility(View.VISIBLE);
                                }
                            };
                            ll_root.addView(fView);
                            RecyclerView fRlv = createListRecyclerView();
                            ll_root.addView(fRlv);
                            View headerView = LayoutInflater.from(MedDispensingDetailActivity.this.mContext).inflate(R.layout.item_record_medicine, null);
                            ((TextView) headerView.findViewById(R.id.tv_num)).setText("每剂数量");
                            ((TextView) headerView.findViewById(R.id.tv_times)).setText("总数量");
                            headerView.findViewById(R.id.tv_times).setVisibility(View.VISIBLE);
                            fAdapter.addHeaderView(headerView);
                            fRlv.setAdapter(fAdapter);
                            fAdapter.notifyDataSetChanged();
                        }
                        // Patent medicines use their own row layout and have no header row.
                        if (tStr.contains("中西成药")) {
                            //中西成药  RecordMedicineInfo
                            String zJsonObjectString = jsonObject.getString("中西成药");
                            List<RecordMedicineInfo> zList = JsonUtils.parseList(zJsonObjectString, RecordMedicineInfo.class);
                            View fView = LayoutInflater.from(MedDispensingDetailActivity.this.mContext).inflate(R.layout.view_record_detail_title, null);
                            ((TextView) fView.findViewById(R.id.medicinetype)).setText("中西成药");
                            BaseAdapter<RecordMedicineInfo, BaseViewHolder> fAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_record_chengyao_medicine, zList) {
                                @Override
                                public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                                    // A missing spec is shown as "规格未知" (spec unknown).
                                    helper.setText(R.id.tv_guige, TextUtils.isEmpty(item.getSpec()) ? "规格未知" : item.getSpec());
                                    helper.setText(R.id.tv_name, item.getMedicinalName());
                                    // The unit falls back to the pack unit when the sale unit is
                                    // empty. For example, a total of 3 with no sale unit and pack
                                    // unit 盒 shows "3盒".
                                    helper.setText(R.id.tv_he, item.getMedicineTotalSale() + (TextUtils.isEmpty(item.getSaleUnit()) ? item.getPackUnit() : item.getSaleUnit()));
                                    // The three usage columns are set to empty text, so this
                                    // screen shows no dosage details for patent medicines.
                                    helper.setText(R.id.tv_use_one, "");
                                    helper.setText(R.id.tv_use_day, "");
                                    helper.setText(R.id.tv_use_way, "");
                                    helper.setText(R.id.tv_type, item.getManufacturer());
                                }
                            };
                            ll_root.addView(fView);
                            RecyclerView fRv = createListRecyclerView();
                            ll_root.addView(fRv);
                            fRv.setAdapter(fAdapter);
                            fAdapter.notifyDataSetChanged();
                        }
                        if (tStr.contains("输液")) {
                            //输液  RecordMedicineInfo
                            String sJsonObjectString = jsonObject.getString("输液");
                            List<RecordMedicineInfo> sList = JsonUtils.parseList(sJsonObjectString, RecordMedicineInfo.class);
                            View hView = LayoutInflater.from(MedDispensingDetailActivity.this.mContext).inflate(R.layout.view_record_detail_title, null);
                            ((TextView) hView.findViewById(R.id.medicinetype)).setText("输液");
                            // Infusion rows are bound by AdapterRecordFluid, whose view holder
                            // type comes from the chad adapter library.
                            BaseAdapter<RecordMedicineInfo, com.chad.library.adapter.base.BaseViewHolder> hAdapter = new AdapterRecordFluid(R.layout.item_record_detail_fluid, sList);
                            ll_root.addView(hView);
                            RecyclerView hRv = createListRecyclerView();
                            ll_root.addView(hRv);
                            // The header is the row layout inflated and never bound, so it shows
                            // whatever text the layout itself contains.
                            View headerView = LayoutInflater.from(MedDispensingDetailActivity.this.mContext).inflate(R.layout.item_record_detail_fluid, null);
                            hAdapter.addHeaderView(headerView);
                            hRv.setAdapter(hAdapter);
                            hAdapter.notifyDataSetChanged();
                        }
                        // The key is found with a substring search of the raw reply text. If the
                        // text appears anywhere but not as a key, getString throws, and the catch
                        // below skips this section and all later ones. Sections added before that
                        // point stay on screen.
                        if (tStr.contains("疗程")) {
                            //疗程   RecordMedicineInfo
                            String lJsonObjectString = jsonObject.getString("疗程");
                            List<RecordMedicineInfo> lList = JsonUtils.parseList(lJsonObjectString, RecordMedicineInfo.class);
                            View kView = LayoutInflater.from(MedDispensingDetailActivity.this.mContext).inflate(R.layout.view_record_detail_title, null);
                            ((TextView) kView.findViewById(R.id.medicinetype)).setText("疗程");
                            // Course rows are bound by AdapterRecordCourse2, with an unbound row
                            // layout as the header, as for infusion.
                            BaseAdapter<RecordMedicineInfo, com.chad.library.adapter.base.BaseViewHolder> kAdapter = new AdapterRecordCourse2(R.layout.item_record_detail_course, lList);
                            ll_root.addView(kView);
                            RecyclerView kRv = createListRecyclerView();
                            ll_root.addView(kRv);
                            View headerView = LayoutInflater.from(MedDispensingDetailActivity.this.mContext).inflate(R.layout.item_record_detail_course, null);
                            kAdapter.addHeaderView(headerView);
                            kRv.setAdapter(kAdapter);
                            kAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged; no message is shown to the user.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds the list used by every section: full width, vertical, white background.
     */
    private RecyclerView createListRecyclerView() {
        RecyclerView fRv = new RecyclerView(mContext);
        fRv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mActivity);
        fRv.setLayoutManager(linearLayoutManager2);
        fRv.setBackgroundColor(AppUtils2.getColor2(mContext, R.color.white));
        // Nested scrolling is turned off, so the list does not run its own nested scroll.
        fRv.setNestedScrollingEnabled(false);
        return fRv;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.back, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Finishing without setResult returns RESULT_CANCELED to the starting screen.
                finish();
                break;
            // Reachable only when the order is not yet dispensed, because init() hides this view
            // otherwise.
            case R.id.tv_delete:
                // 完成发药操作
                MaterialDialog dialog = AppUtils2.buildDialog(mActivity, "提示", "是否确认发药？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the positive button sends the request; any other button just closes
                        // the dialog.
                        if (which.equals(DialogAction.POSITIVE)) {
                            requestDispense();
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    private void requestDispense() {
        // The order is confirmed by its id alone.
        ApiRepository.getInstance().confirmRecord(receptionBean.getId(), new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                // Only the exact reply "true" counts as success; any other reply, including null,
                // shows the failure toast and leaves the screen open.
                if ("true".equals(s)) {
                    ToastUtils.show(MedDispensingDetailActivity.this.mContext, "发药成功！");
                    // The result is set before finish() so that the starting screen receives
                    // RESULT_OK for request code 9599.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(MedDispensingDetailActivity.this.mContext, "发药失败！");
                }
            }
        });
    }
}
