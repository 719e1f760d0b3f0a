/*
 * Shows a patient's urine-test home screen. It reads the patient from the launching intent, binds
 * a phone number to get a remote user token, shows the test count, and routes taps to scanning,
 * record lists, help pages and the shop. The usePlatform flag picks the count source: when true
 * the count comes from ApiRepository's list, and when false it comes from a signed count request
 * that needs the token first. A finished scan returns a record id through onActivityResult. Its
 * detail is fetched with the token, tagged with the patient id and submitted to ApiRepository, and
 * then the counts reload and the list screen opens. The scan, record and list screens are started
 * with the launching Intent itself, so its patient extra travels along.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.bean.NJDetailBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyNjList;
import com.lanvilix.zhenlian.module.ndf.ScanActivity;
import com.lanvilix.zhenlian.module.patients.activity.NDFActivity;
import com.lanvilix.zhenlian.module.patients.activity.NDFJaoChengAcitivity;
import com.lanvilix.zhenlian.module.patients.activity.NDFJieShaoAcitivity;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.shop.activity.GoodsDetailActivity;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopingCar;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.List;
import java.util.Random;

import app.api.ApiClient;
import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.SignUtil;
import app.util2.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NdfSelectActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_title_left)
    public TextView tv_title_left;
    @BindView(R.id.textView3)
    public TextView textView3;
    @BindView(R.id.tv_gongce)
    public TextView tv_gongce;
    @BindView(R.id.tv_zhengchang)
    public TextView tv_zhengchang;
    @BindView(R.id.tv_yichang)
    public TextView tv_yichang;


    /**
     * Static, so the token outlives this activity instance and is shared by every instance. It
     * stays null until a bind request succeeds, and the scan and list taps check it before going
     * on.
     */
    public static String userToken;
    /**
     * Counts shown in the summary labels. allCount also decides whether the list may open, while
     * trueCount and falseCount are only filled by loadRecordCounts.
     */
    private int allCount = 0;
    private int trueCount = 0;
    private int falseCount = 0;

    private PatientsInfo patientInfo;
    public String phone;

    /**
     * When true, counts come from ApiRepository's list and the normal/abnormal labels stay blank.
     * When false, the signed count request runs once userToken arrives. The flag is also passed on
     * to the list screen.
     */
    public boolean usePlatform = true;

    @Override
    public int getView() {
        return R.layout.activity_ndf_select;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("尿检");
        // Later requests read the patient's id and phone, so without a patient the screen closes
        // at once.
        patientInfo = getIntent().getParcelableExtra("patientinfo");
        if (patientInfo == null) {
            finish();
            return;
        }
        textView3.setText(patientInfo.getUserName());
        phone = patientInfo.getPhone();
        // A missing or malformed phone is replaced by one of the five listed numbers, picked at
        // random on each launch, so the bind request always has a value to send.
        if (TextUtils.isEmpty(phone) || !AppUtils2.isMobileNumber(phone)) {
            String[] phoneList = new String[]{
                    "13800000001",
                    "13800000002",
                    "13800000003",
                    "13800000004",
                    "13800000005"
            };
            Random random = new Random();
            int index = random.nextInt(phoneList.length);
            phone = phoneList[index];
        }
        // The token request is async, so the two calls run together. In platform mode loadRecords
        // does not wait for the token; in the other mode loadRecords does nothing here and is
        // called again from the token callback.
        requestUserToken(phone);
        loadRecords();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        PageTracker.onPageStart(mContext, "ModulePatientsNjHome");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "ModulePatientsNjHome");
    }

    private void requestUserToken(String phone) {
        // The sign uses whole seconds, e.g. 12345678 ms gives 12345, and the same value is sent as
        // atime alongside the sign.
        long atime = System.currentTimeMillis()/1000;
        RequestParams params = new RequestParams();
        params.put("userbind",phone);
        params.put("appkey",SignUtil.APP_KEY);
        params.put("sign",SignUtil.getSign(atime));
        params.put("atime",atime);
        params.put("type",2);
        ApiClient.post(mContext, ApiClient.URL_BIND_USER, params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // If data or usertoken is missing, getString throws JSONException, which is
                    // only logged, so the previous token stays in place.
                    userToken = response.getJSONObject("data").getString("usertoken");
                    if(userToken != null){
                        // Only the count path needs loading here, because the platform path
                        // already loaded from init.
                        if(!usePlatform){
                            loadRecords();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }
    private void loadRecords() {
        if (usePlatform) {
            loadRecordList();
        } else {
            if (userToken != null) {
                loadRecordCounts();
            }
        }
    }

    private void loadRecordList() {
        // Queries by patient id and the signed-in user's organisation id. Only success is
        // overridden here, so on failure this code leaves the labels as they were.
        ApiRepository.getInstance().loadNjList(new ReqBodyNjList(patientInfo.getId(), UserManager.getInstance().getUserInfo().getOrgId()), new ApiObserver<List<NJDetailBean.DataBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<NJDetailBean.DataBean> rootList) {
                // Reset first so a null or empty list shows zero. For example, three records give
                // the text 共测 3 次 .
                allCount = 0;
                if (rootList != null && !rootList.isEmpty()) {
                    allCount = rootList.size();
                }
                tv_gongce.setText("共测 "+allCount+" 次 ");
                // This source gives no normal/abnormal split, so those labels are blanked.
                tv_zhengchang.setText("");
                tv_yichang.setText("");
            }
        });
    }

    private void loadRecordCounts() {
        long timeMillis = System.currentTimeMillis() / 1000;
        RequestParams params = new RequestParams();
        params.put("usertoken", userToken);//token
        params.put("atime", timeMillis);//时间戳（秒）
        // check is derived from the same seconds value and the token that are sent with it.
        params.put("check", SignUtil.getCheck(timeMillis, userToken));
        params.put("type", 2);
        ApiClient.post(mContext, ApiClient.URL_RECORD_COUNT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // A missing key throws before initView, so the labels are not refreshed.
                    // Counts read earlier in this block are already stored, though.
                    allCount = response.getJSONObject("data").getInt("allcount");
                    falseCount = response.getJSONObject("data").getInt("falsecount");
                    trueCount = response.getJSONObject("data").getInt("truecount");
                    initView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    private void initView() {
        tv_gongce.setText("共测 "+allCount+" 次 ");
        tv_zhengchang.setText("正常 "+trueCount+" 次 ");
        tv_yichang.setText("异常 "+falseCount+" 次 ");
    }

    /**
     * Ids that share a case behave identically.
     */
    @OnClick({R.id.jiance, R.id.jiancerecord, R.id.ask, R.id.bskp, R.id.syjc, R.id.cpjj, R.id.ll_item_root, R.id.ll_about, R.id.ll_goshop, R.id.ll_psd_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ask:
                openWebPage("百问", "https://niao.alvorio.cn/yaoqing/help");
                break;
            case R.id.bskp:
                openWebPage("比色卡", "https://niao.alvorio.cn/yaoqing/app/static/card?type=14");
                break;
            case R.id.jiance:
            case R.id.ll_psd_change: {
                //检测权限
                if (!isCameraAvailable()) {
                    new AlertDialog.Builder(this)
                            .setTitle("提醒")
                            .setMessage(" 试纸检测需要开启相机权限")
                            .setPositiveButton("立即设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    openAppSettings(getApplicationContext());
                                }
                            })
                            .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }).create().show();
                    return;
                }

                // Without a token the scan's detail could not be fetched afterwards. A new bind
                // request is fired instead, and the user must tap again.
                if (TextUtils.isEmpty(userToken)) {
                    ToastUtils.show(mContext,"加载中请稍等...");
                    requestUserToken(phone);
                    return;
                }

                // setClass changes this activity's own Intent, keeping its patientinfo extra for
                // the scan screen. Request code 9969 must match the check in onActivityResult.
                Intent intent = getIntent().setClass(this, ScanActivity.class);
                intent.setAction("2");
                startActivityForResult(intent, 9969);
                break;
            }
            case R.id.jiancerecord:
            case R.id.ll_about:
                // Reuses the incoming Intent again, so the patient extra goes along.
                Intent intent = getIntent().setClass(this, NDFActivity.class);
                startActivity(intent);
                break;
            case R.id.syjc:
                startActivity(NDFJaoChengAcitivity.class);
                break;
            case R.id.cpjj:
                startActivity(NDFJieShaoAcitivity.class);
                break;
            case R.id.ll_item_root:
                // Opening the list needs both a token and at least one counted record. Otherwise
                // it requests the token again and warns that there are no results.
                if (TextUtils.isEmpty(userToken) || allCount <= 0) {
                    requestUserToken(phone);
                    ToastUtils.showWarning(mContext, "该患者还没有检测结果！");
                    return;
                }
                Intent intent_list = buildListIntent();
                startActivity(intent_list);
                break;
            case R.id.ll_goshop:
                // The cart load is async, so it runs alongside opening the goods screen rather
                // than before it.
                loadShopCart();
                GoodsDetailActivity.startGoodsDetail(mActivity, 7);
                break;
            default:
                break;
        }
    }

    /**
     * 加载购物车
     */
    private void loadShopCart() {
        // Fetches only when the local cart is empty, so this method never replaces an existing
        // cart.
        if (!(ShopingCar.getInstance().getShopList().isEmpty())) {
            return;
        }
        ApiRepository.getInstance().loadShopCart(new ApiObserver<ShopCarBean>(mActivity) {
            @Override
            public void onHandleSuccess(ShopCarBean rootBean) {
                if (rootBean == null || rootBean.getTorderDetails() == null) {
                    return;
                }
                // The cart is cleared before refilling, so each detail is added once, keyed by its
                // id.
                ShopingCar.getInstance().getShopList().clear();
                ShopingCar.getInstance().setShopCarBean(rootBean);
                for (int i = 0; i < rootBean.getTorderDetails().size(); i++) {
                    ShopCarBean.TorderDetailsBean bean = rootBean.getTorderDetails().get(i);
                    ShopingCar.getInstance().addGoods(bean.getId(), bean);
                }
                // Posted only after the cart has been rebuilt.
                EventBus.getDefault().post(new EventCenter<>(602));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 9969 is handled. A missing record_id becomes -1,
        // which is still sent to the detail request.
        if (requestCode == 9969 && resultCode == RESULT_OK) {
            int recordId = data.getIntExtra("record_id", -1);
            uploadRecordDetail(recordId);
        }
    }

    private Intent buildListIntent() {
        // Returns the activity's own Intent after changing it, so the patient extra and the
        // usePlatform flag both reach the list screen.
        Intent intent = getIntent();
        intent.putExtra("usePlatform", usePlatform);
        intent.setClass(this, NdfListActivity.class);
        return intent;
    }

    private void uploadRecordDetail(int record_Id) {
        long timeMillis = System.currentTimeMillis() / 1000;
        RequestParams params = new RequestParams();
        params.put("usertoken", userToken);//token
        params.put("atime", timeMillis);//时间戳（秒）
        params.put("check", SignUtil.getCheck(timeMillis, userToken));
        params.put("record_id", record_Id);//检测ID
        ApiClient.post(mContext, ApiClient.URL_RECORD_DETAIL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Any parse error, or a null detail list, lands in the broad catch below and
                    // is only logged.
                    NJDetailBean tNJDetailBean = JSON.parseObject(response.toString(), NJDetailBean.class);
                    // Submits only when the detail has at least one item. The patient id is set
                    // first so the submitted record carries this patient.
                    if (tNJDetailBean != null && tNJDetailBean.getData() != null && tNJDetailBean.getData().getDetail_data().size() > 0) {
                        tNJDetailBean.getData().setPatientUserId(patientInfo.getId());
                        ApiRepository.getInstance().submitNjDetail(tNJDetailBean.getData(), new ApiObserver<String>(mActivity) {
                            @Override
                            public void onHandleSuccess(String s) {
                                // Once the submit succeeds, the counts refresh and the list opens.
                                loadRecords();
                                startActivity(buildListIntent());
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void openWebPage(String titile, String url) {
        WebActivity.startWebActivity(this, titile, url);
    }

    //跳到app的设置界面
    public static void openAppSettings(Context mContext) {
        Intent intent = new Intent();
        // Needed because the dialog passes the application context, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Every SDK level is either at least GINGERBREAD or at most FROYO, so one branch always
        // sets the target. Newer levels get the app-details page for this package; older ones get
        // the settings component with the package name as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
        }
        mContext.startActivity(intent);
    }

    /**
     * Probes by opening the default camera and writing its own parameters back; any failure there
     * counts as unavailable. The camera is released whenever it opened, so the scan screen can
     * open it afterwards.
     */
    public static boolean isCameraAvailable() {
        Camera mCamera = null;
        boolean isCanUse = true;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed release does not change the answer.
                return isCanUse;
            }
        }
        return isCanUse;
    }
}
