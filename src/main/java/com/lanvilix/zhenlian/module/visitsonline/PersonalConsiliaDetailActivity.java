/*
 * Shows the detail of one consultation order. initData first builds the prescription type beans,
 * the image viewer, the picture grid and the patent-medicine list. It then fetches the order named
 * by the "orderId" intent extra and hands it to showRecord. showRecord fills the patient and
 * diagnosis views, splits the comma-separated condition pictures into picUrls, requests the
 * patient's medicine records and shows the fees. Each returned medicine record is matched to one
 * of four prescription types and written into that type's section; picUrls and medicineList back
 * the adapters and are refilled in place, so the setup steps must run before data arrives.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.image.ImageLoader;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.MoneyFormatter;
import app.util2.PageTracker;
import app.util2.StatusBarUtils;
import app.util3.ScreenUtils;
import glide.GlideBitmapTarget;

import lib.itkr.comm.mvp.XActivity;

/**
 * 个人会诊 - 详情
 */
public class PersonalConsiliaDetailActivity extends XActivity implements View.OnClickListener {
    public LinearLayout backLayout;//返回
    public TextView titleView;//标题

    public ImageView avatarView;
    public TextView nameView;//名字
    public TextView phoneView;//手机号
    public TextView addressView;//地址
    public TextView visitView;//就诊时间
    public TextView describeView;//描述
    public RecyclerView picRecycler;//图片
    public TextView diagnosisView;//诊断结果
    /**
     * Section for records whose medicine type equals bagPrescription's prescription;
     * fillPrescriptions makes it visible and fills its way and medicine text views.
     */
    public ConstraintLayout decoctionLayout;
    public TextView decoctionWayView;
    public TextView decoctionMedView;
    /**
     * Section for records matching bottlePrescription, filled the same way as the decoction
     * section but with "g" as the default unit.
     */
    public ConstraintLayout pillLayout;
    public TextView pillWayView;
    public TextView pillMedView;
    /**
     * Section for records matching decoctionPrescription; its way text comes from getTake rather
     * than getUseDay.
     */
    public ConstraintLayout granuleLayout;
    public TextView granuleWayView;
    public TextView granuleMedView;
    /**
     * Section for records matching patentPrescription, listed row by row through medicineAdapter
     * instead of a single text view.
     */
    public ConstraintLayout patentLayout;
    public RecyclerView patentRecycler;
    public TextView prescriptionFeeView;//处方费用
    public TextView consultationFeeView;//诊金
    /**
     * Postage shown by showFees and also added into the total.
     */
    private TextView postageView;

    public TextView totalFeeView;//总计

    /**
     * Full-screen viewer opened from the picture grid; onBackPressed asks it first, so it must be
     * set up in initData before any back press.
     */
    public ImageWatcher imageWatcher;
    public BaseAdapter imageAdapter;
    /**
     * Type beans built in initPrescriptionTypes; fillPrescriptions compares getPrescription() of
     * the bag, bottle, decoction and patent beans against each record's medicine type.
     */
    public TitlePrescriptionBean bagPrescription;
    public TitlePrescriptionBean bottlePrescription;
    public TitlePrescriptionBean decoctionPrescription;
    public TitlePrescriptionBean patentPrescription;
    public TitlePrescriptionBean infusionPrescription;
    public TitlePrescriptionBean coursePrescription;
    public TitlePrescriptionBean plasterPrescription;

    /**
     * Holds only the bag, bottle, decoction and patent beans, in that order.
     */
    public List<TitlePrescriptionBean> prescriptionTypes = new ArrayList<>();
    /**
     * Order last passed to showRecord; showFees reads its money fields, so it must be set before
     * fees are shown.
     */
    public ReceptionRootBean.ListBean reception;
    public BaseAdapter medicineAdapter;
    /**
     * Backing list of medicineAdapter, cleared and refilled in place by the patent branch of
     * fillPrescriptions.
     */
    public List<RecordMedicineInfo> medicineList = new ArrayList<>();
    /**
     * Backing list of imageAdapter and the URL list given to the image viewer; positions in the
     * grid match indexes here.
     */
    public List<String> picUrls = new ArrayList<>();




    @Override
    public Object createPresenter() {
        // No presenter is used; data is fetched directly through ApiRepository in this activity.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_personal_detail;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backLayout = (LinearLayout) findViewById(R.id.back);//返回
        titleView = (TextView) findViewById(R.id.tv_title);//标题

        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        addressView = (TextView) findViewById(R.id.tv_address);
        visitView = (TextView) findViewById(R.id.tv_chuzhen);
        describeView = (TextView) findViewById(R.id.tv_describe);
        picRecycler = (RecyclerView) findViewById(R.id.rv_pic);
        diagnosisView = (TextView) findViewById(R.id.tv_diagnosis);
        decoctionLayout = (ConstraintLayout) findViewById(R.id.cl_zykldz);
        decoctionWayView = (TextView) findViewById(R.id.tv_zykldz_way);
        decoctionMedView = (TextView) findViewById(R.id.tv_zykldz_med);
        pillLayout = (ConstraintLayout) findViewById(R.id.cl_zyklpz);
        pillWayView = (TextView) findViewById(R.id.tv_zyklpz_way);
        pillMedView = (TextView) findViewById(R.id.tv_zyklpz_med);
        granuleLayout = (ConstraintLayout) findViewById(R.id.cl_zyyp);
        granuleWayView = (TextView) findViewById(R.id.tv_zyyp_way);
        granuleMedView = (TextView) findViewById(R.id.tv_zyyp_med);
        patentLayout = (ConstraintLayout) findViewById(R.id.cl_zxcy);
        patentRecycler = (RecyclerView) findViewById(R.id.rv_zxcy);
        prescriptionFeeView = (TextView) findViewById(R.id.tv_chufangfeiyong);//处方费用
        consultationFeeView = (TextView) findViewById(R.id.tv_zhenjin);//诊金
        postageView = findViewById(R.id.tv_yufei_money);
        totalFeeView = (TextView) findViewById(R.id.tv_zongji);//总计
    }

    @Override
    public void initView() {
        super.initView();
        // Only the back view is registered, which is why onClick checks just R.id.back.
        backLayout.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: the type beans and both adapters must exist before loadOrderDetail
        // delivers data, since showRecord and fillPrescriptions use them.
        initPrescriptionTypes();
        setupImageWatcher();
        setupPicGrid();
        setupMedicineList();
        loadOrderDetail();
    }

    private void setupImageWatcher() {
        imageWatcher = (ImageWatcher) findViewById(R.id.image_watcher);
        // Offsets the viewer by the status bar height taken from ScreenUtils.
        imageWatcher.setTranslucentStatus(ScreenUtils.getInstance(context).getStatusBarHeight());
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);
        // Long presses on a shown picture are accepted but do nothing.
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView imageView, String s, int position) {

            }
        });
        imageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String uri, ImageWatcher.LoadCallback lc) {
                // Loads each picture as a bitmap with Glide and passes it to the viewer through a
                // GlideBitmapTarget wrapping the viewer's callback.
                Glide.with(context).asBitmap().load(uri).into(new GlideBitmapTarget(lc));
            }
        });
    }

    private void setupPicGrid() {
        // Five pictures per row, scrolling vertically.
        GridLayoutManager girdLayoutManager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        picRecycler.setLayoutManager(girdLayoutManager);
        // Nested scrolling is turned off so the grid does not scroll on its own inside the page.
        picRecycler.setNestedScrollingEnabled(false);
        imageAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_image_view, picUrls) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                // Each thumbnail is center-cropped, shows a plain color while loading and is
                // cached on disk in every form.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(mContext).load(item).apply(options)
                        .into((ImageView) helper.getView(R.id.iv_picture));
                // Registers the picture as a child click target; without it onItemChildClick below
                // would never fire.
                helper.addOnClickListener(R.id.iv_picture);
            }
        };
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // A fresh ImageView is made and loaded for every URL on each click, so the list
                // index matches the clicked grid position.
                ArrayList<ImageView> imageViews = new ArrayList<>();
                for (String path : picUrls) {
                    ImageView imageView = new ImageView(context);
                    ImageLoader.loadUrl(imageView, path);
                    imageViews.add(imageView);
                }
                ImageWatcher vImageWatcher = PersonalConsiliaDetailActivity.this.imageWatcher;
                if (vImageWatcher != null) {
                    // The view at the clicked position is the one the viewer opens from, with all
                    // pictures available to page through.
                    vImageWatcher.show(imageViews.get(position), imageViews, picUrls);
                }

            }
        });
        picRecycler.setAdapter(imageAdapter);
    }

    private void initPrescriptionTypes() {
        // The third argument comes from string resources for the first four types and is a literal
        // for the rest.
        bagPrescription = new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76));
        bottlePrescription = new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93));
        decoctionPrescription = new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92));
        patentPrescription = new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77));
        infusionPrescription = new TitlePrescriptionBean("输液", "输液", "输液");
        coursePrescription = new TitlePrescriptionBean("疗程", "疗程", "疗程");
        plasterPrescription = new TitlePrescriptionBean("敷贴", "敷贴处方", "中药敷贴");

        // Only these four beans go into prescriptionTypes; the infusion, course and plaster beans
        // are built but not added.
        prescriptionTypes.add(bagPrescription);
        prescriptionTypes.add(bottlePrescription);
        prescriptionTypes.add(decoctionPrescription);
        prescriptionTypes.add(patentPrescription);


    }

    private void setupMedicineList() {
        //成药病例详情列表
        medicineAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_chengyao_medicine_online, medicineList) {
            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                // An empty spec shows "规格未知" and an empty usage shows "未知" instead of a blank.
                helper.setText(R.id.tv_guige, TextUtils.isEmpty(item.getSpec()) ? "规格未知" : item.getSpec());
                helper.setText(R.id.tv_name, item.getMedicinalName());
                // Total amount and sale unit are joined with no separator, for example 2 and "盒"
                // give "2盒".
                helper.setText(R.id.tv_use_way, item.getMedicineTotalSale() + item.getSaleUnit());

                helper.setText(R.id.tv_use_day, TextUtils.isEmpty(item.getUsage()) ? "未知" : item.getUsage());
                // Cleared on every bind so a reused row never keeps earlier text.
                helper.setText(R.id.tv_use_one, "");
                // Shows the single dose, for example eatOnce formatted by MoneyFormatter followed
                // by the eat unit, after "一次".
                helper.setText(R.id.tv_he, "一次" + MoneyFormatter.format(item.getEatOnce()) + item.getEatUnit());

                helper.setText(R.id.tv_type, item.getManufacturer());
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        patentRecycler.setLayoutManager(linearLayoutManager);
        patentRecycler.setNestedScrollingEnabled(false);
        patentRecycler.setAdapter(medicineAdapter);
    }


    // 会诊 详情
    public void loadOrderDetail() {
        // The caller must put the order id under the "orderId" extra; the value is passed on as
        // read, even if absent.
        String orderId = getIntent().getStringExtra("orderId");
        ApiRepository.getInstance().loadReceptionItem(orderId, new ApiObserver<ReceptionRootBean.ListBean>(activity) {
            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean bean) {
                // The loaded order goes straight to showRecord, which drives the rest of the
                // screen.
                showRecord(bean);
            }
        });
    }

    public void showRecord(ReceptionRootBean.ListBean bean) {
        // Stored first because showFees, called at the end, reads the fees from this field.
        this.reception = bean;
        describeView.setText(bean.getConditionDesc());
        nameView.setText(bean.getUserName());
        // The phone number is never shown on this screen.
        phoneView.setVisibility(View.GONE);
        // Shows the age computed from the birthday, three spaces, then the sex text.
        addressView.setText(AppUtils2.getAgeFromBirthday(bean.getBirthday()) + "   " + bean.getSex());
        visitView.setText(bean.getCreateTime());
        describeView.setText(bean.getConditionDesc());
        diagnosisView.setText(bean.getIllnessResult());
        // Only the exact value "男" picks the male avatar; any other value, null included, picks
        // the female one.
        if ("男".equals(bean.getSex())) {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headmale);
            avatarView.setImageBitmap(bmp);
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale);
            avatarView.setImageBitmap(bmp);
        }
        // When the order has no pictures the list is left as it was and the adapter is not
        // refreshed.
        if (!TextUtils.isEmpty(bean.getConditionPic())) {
            picUrls.clear();
            // Comma-separated URLs; for example "a.jpg,b.jpg," gives two entries, since
            // String.split drops trailing empty strings.
            String[] split = bean.getConditionPic().split(",");
            for (int i = 0; i < split.length; i++) {
                picUrls.add(split[i]);
            }
            imageAdapter.notifyDataSetChanged();
        }
        // Uses the patient id and shared organization id from this order to fetch the
        // prescriptions.
        loadMedicineRecords(bean.getPatientId(), bean.getSharedOrgId());
        showFees();
    }

    public void loadMedicineRecords(String patientId, int sharedOrgId) {
        // 0 means no shared organization, so no org id is sent
        Long sharedOrgId2 = null;
        if (sharedOrgId == 0) {
        } else {
            sharedOrgId2 = Long.valueOf(sharedOrgId);
        }
        ApiRepository.getInstance().getRecordMedicines(patientId, sharedOrgId2, new ApiObserver<List<RecordMedicineResultBean>>(activity) {
            @Override
            public void onHandleSuccess(List<RecordMedicineResultBean> recordMedicineResultBeans) {
                // A null result is ignored, leaving every prescription section as it was.
                if (recordMedicineResultBeans != null) {
                    fillPrescriptions(recordMedicineResultBeans);
                }

            }
        });

    }

    private void fillPrescriptions(List<RecordMedicineResultBean> recordMedicineResultList) {
        // Each record is tested against the types in a fixed order and only the first match is
        // used; records of any other type are skipped.
        for (RecordMedicineResultBean recordMedicineResultBean : recordMedicineResultList) {
            // Records of the bag type fill the decoction section views.
            if (bagPrescription.getPrescription().equals(recordMedicineResultBean.getMedicineType())) {
                decoctionLayout.setVisibility(View.VISIBLE);
                StringBuffer medSb = new StringBuffer();
                for (RecordMedicineInfo recordMedicineInfo : recordMedicineResultBean.getDetailList()) {
                    medSb.append(recordMedicineInfo.getMedicinalName());
                    // Each entry is name, formatted amount, a space and the unit (default "袋"),
                    // with three spaces before the next entry.
                    medSb.append(MoneyFormatter.format(recordMedicineInfo.getMedicineTotalSale()) + " " + (TextUtils.isEmpty(recordMedicineInfo.getUnit()) ? "袋" : recordMedicineInfo.getUnit()));
                    medSb.append("   ");
                }
                // When a processing medicine is present it is added after a blank line, with its
                // count after " x ".
                if (!TextUtils.isEmpty(recordMedicineResultBean.getProcessMedicine())) {
                    medSb.append("\n\n");
                    // Process type 1 is labeled "膏方", any other value "丸剂".
                    medSb.append(recordMedicineResultBean.getProcessType() == 1 ? "膏方 | 辅料: " : "丸剂 | 辅料: ");
                    medSb.append(recordMedicineResultBean.getProcessMedicine());
                    medSb.append(" x ");
                    medSb.append(recordMedicineResultBean.getProcessMedicineCount());
                    medSb.append(" ");

                }
                decoctionMedView.setText(medSb);
                // Falls back to "一日一次" when no use-day text is given; for example saleTotal 7
                // gives "7剂  一日一次".
                String way = !TextUtils.isEmpty(recordMedicineResultBean.getUseDay()) ? recordMedicineResultBean.getUseDay() : "一日一次";
                way = recordMedicineResultBean.getSaleTotal() + "剂  " + way;
                decoctionWayView.setText(way);
            } else if (bottlePrescription.getPrescription().equals(recordMedicineResultBean.getMedicineType())) {
                pillLayout.setVisibility(View.VISIBLE);
                StringBuffer medSb = new StringBuffer();
                for (RecordMedicineInfo recordMedicineInfo : recordMedicineResultBean.getDetailList()) {
                    medSb.append(recordMedicineInfo.getMedicinalName());
                    // Same layout as the bag branch, but a missing unit defaults to "g".
                    medSb.append(MoneyFormatter.format(recordMedicineInfo.getMedicineTotalSale()) + " " + (TextUtils.isEmpty(recordMedicineInfo.getUnit()) ? "g" : recordMedicineInfo.getUnit()));
                    medSb.append("   ");
                }
                if (!TextUtils.isEmpty(recordMedicineResultBean.getProcessMedicine())) {
                    medSb.append("\n\n");
                    medSb.append(recordMedicineResultBean.getProcessType() == 1 ? "膏方 | 辅料: " : "丸剂 | 辅料: ");
                    medSb.append(recordMedicineResultBean.getProcessMedicine());
                    medSb.append(" x ");
                    medSb.append(recordMedicineResultBean.getProcessMedicineCount());
                    medSb.append(" ");

                }
                pillMedView.setText(medSb);
                String way = !TextUtils.isEmpty(recordMedicineResultBean.getUseDay()) ? recordMedicineResultBean.getUseDay() : "一日一次";
                way = recordMedicineResultBean.getSaleTotal() + "剂  " + way;
                pillWayView.setText(way);
            } else if (decoctionPrescription.getPrescription().equals(recordMedicineResultBean.getMedicineType())) {
                //中药
                granuleLayout.setVisibility(View.VISIBLE);
                StringBuffer medSb = new StringBuffer();
                for (RecordMedicineInfo recordMedicineInfo : recordMedicineResultBean.getDetailList()) {
                    medSb.append(recordMedicineInfo.getMedicinalName());
                    medSb.append(MoneyFormatter.format(recordMedicineInfo.getMedicineTotalSale()) + " " + (TextUtils.isEmpty(recordMedicineInfo.getUnit()) ? "g" : recordMedicineInfo.getUnit()));
                    medSb.append("   ");
                }
                if (!TextUtils.isEmpty(recordMedicineResultBean.getProcessMedicine())) {
                    medSb.append("\n\n");
                    medSb.append(recordMedicineResultBean.getProcessType() == 1 ? "膏方 | 辅料: " : "丸剂 | 辅料: ");
                    medSb.append(recordMedicineResultBean.getProcessMedicine());
                    medSb.append(" x ");
                    medSb.append(recordMedicineResultBean.getProcessMedicineCount());
                    medSb.append(" ");

                }
                granuleMedView.setText(medSb);
                // This type reads getTake; an empty value leaves only the dose count, such as "7剂
                // ".
                String way = recordMedicineResultBean.getTake();
                way = recordMedicineResultBean.getSaleTotal() + "剂  " + (TextUtils.isEmpty(way) ? "" : way);
                granuleWayView.setText(way);
            } else if (patentPrescription.getPrescription().equals(recordMedicineResultBean.getMedicineType())) {
                //中成药
                patentLayout.setVisibility(View.VISIBLE);
                // The list is replaced, not appended, so with several patent records only the last
                // one's details remain.
                medicineList.clear();
                medicineList.addAll(recordMedicineResultBean.getDetailList());
                medicineAdapter.notifyDataSetChanged();
            }
        }

    }

    private void showFees() {
        prescriptionFeeView.setText("\uffe5" + AppUtils2.formatDecimal(reception.getTotalMoney(), 2));
        consultationFeeView.setText("\uffe5" + AppUtils2.formatDecimal(reception.getConsultation(), 2));
        postageView.setText("\uffe5" + AppUtils2.formatDecimal(reception.getPostage(), 2));
        // Total is the sum of the three fees, for example 120.5 + 30 + 10 = 160.5.
        double totoalMoney = reception.getTotalMoney() + reception.getConsultation() + reception.getPostage();
        totalFeeView.setText("\uffe5" + AppUtils2.formatDecimal(totoalMoney, 2));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so PageTracker sees this page's start and end under the same fixed
        // name.
        PageTracker.onPageResume(context, "PersonalConsiliaDetailActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPagePause(context, "PersonalConsiliaDetailActivity");
    }

    @Override
    public void onBackPressed() {
        // The viewer gets the back press first; the activity closes only when the viewer does not
        // handle it.
        if (!imageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; this screen starts nothing that returns a result.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
