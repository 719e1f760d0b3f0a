/*
 * Shows one patient's test-strip screening summary and sends taps on to the scan, record,
 * tutorial, web-page and shop screens. initData reads the PatientsInfo argument, settles on a
 * phone number, requests a user token and loads the test counts. The usePlatform flag picks the
 * count source: the app's own record list (total only) or a token-signed statistics request
 * (total, normal and abnormal). A finished scan comes back through onActivityResult, and its
 * record detail is fetched and submitted to the app's backend. After that, the counts are reloaded
 * and the record list opens; the static userToken is shared by the token callback and the click
 * handlers.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.activity.NdfListActivity;
import com.lanvilix.zhenlian.module.my.activity.NdfSelectActivity;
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

import java.util.List;
import java.util.Random;

import app.api.ApiClient;
import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import org.greenrobot.eventbus.EventBus;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.SignUtil;
import app.util2.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NDFFragment extends BaseFragment {
    /**
     * Static, so every instance and caller of NDFFragment.userToken sees the same value; it stays
     * null until a token request succeeds, and the scan and list taps check it before going on.
     */
    public static String userToken;
    @BindView(R.id.textView3)
    public TextView textView3;
    @BindView(R.id.tv_gongce)
    public TextView tv_gongce;
    @BindView(R.id.tv_zhengchang)
    public TextView tv_zhengchang;
    @BindView(R.id.tv_yichang)
    public TextView tv_yichang;
    private PatientsInfo patientInfo;
    /**
     * The three counts are filled either by loadRecordList (total only) or by loadStatistics; the
     * list tap refuses to open while totalCount is zero or below.
     */
    private int totalCount = 0;
    private int normalCount = 0;
    private int abnormalCount = 0;
    /**
     * When true, counts come from the app's record list and load at once; when false, they come
     * from the statistics endpoint and must wait for userToken.
     */
    public boolean usePlatform = true;
    public String phone;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ndf_select;
    }

    /**
     * Stores the patient under the "patientinfo" key that initData and createBaseIntent rely on,
     * so the key must match in all three places.
     */
    public static NDFFragment newInstance(PatientsInfo tPatientsInfo) {
        NDFFragment tstNcMainFragment = new NDFFragment();
        Bundle args = new Bundle();
        args.putParcelable("patientinfo", tPatientsInfo);
        tstNcMainFragment.setArguments(args);
        return tstNcMainFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils2.hideKeyboard(hostActivity);
    }

    @Override
    public void initView() {

    }


    public void refresh() {

    }




    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // getArguments is assumed non-null, which holds when the fragment is built through
        // newInstance; a null patient returns early, leaving the layout's default texts and
        // sending no requests.
        patientInfo = getArguments().getParcelable("patientinfo");
        if (patientInfo == null) return;
        textView3.setText(patientInfo.getUserName());
        textView3.setText("");
        phone = patientInfo.getPhone();
        // 无有效手机号时随机取一个备用号码
        if (TextUtils.isEmpty(phone) || !AppUtils2.isMobileNumber(phone)){
            // random.nextInt(p.length) gives an index from 0 to length − 1; with five entries, one
            // of indexes 0 to 4 is picked.
            String [] p={"13900000001","13900000002","13900000003","13900000004","13900000005"};
            Random random=new Random();
            int i = random.nextInt(p.length);
            phone=p[i];
        }
        // Both calls run together: in platform mode loadData fetches right away, while in token
        // mode it returns at once and the token callback calls it again once a token exists.
        requestUserToken(phone);
        loadData();
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    private void requestUserToken(String phone) {
        // Time in whole seconds; the same value goes into both the signature and atime, so the two
        // must not be computed separately.
        long time = System.currentTimeMillis() / 1000;
        RequestParams tRequestParams = new RequestParams();
        tRequestParams.put("userbind", phone);//用户识别码，类型为2时填写手机号
        tRequestParams.put("appkey", SignUtil.APP_KEY);
        tRequestParams.put("sign", SignUtil.sign(time));
        tRequestParams.put("atime", time);
        tRequestParams.put("type", 2);
        ApiClient.request(context, ApiClient.URL_USER_TOKEN, tRequestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("tag", response.toString());
                try {
                    // A missing "data" object or "usertoken" key throws JSONException, which is
                    // only printed, so userToken keeps its earlier value.
                    userToken = response.getJSONObject("data").getString("usertoken");
                    // Reloads only in token mode, because in platform mode initData has already
                    // called loadData and a second call would fetch the list twice.
                    if (userToken != null && !usePlatform) {
                        loadData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadData() {
        if (usePlatform) {
            loadRecordList();
        } else {
            // Without a token the statistics request cannot be signed, so nothing loads until the
            // token callback calls back in.
            if (userToken == null) return;
            loadStatistics();
        }
    }

    private void loadRecordList() {
            // The request body pairs the patient id with the logged-in user's id; a user must be
            // signed in for getUser to return one.
            ApiRepository.getInstance().loadNjList(new ReqBodyNjList(patientInfo.getId(),UserManager.getInstance().getUser().getId()), new ApiObserver<List<NJDetailBean.DataBean>>(hostActivity) {
                @Override
                public void onHandleSuccess(List<NJDetailBean.DataBean> rootList) {
                    // Reset first so a null or empty list shows zero instead of an earlier count;
                    // the normal and abnormal views are blanked because the list carries no such
                    // split.
                    totalCount = 0;
                    if (rootList != null && rootList.size()>0) {
                        totalCount = rootList.size();
                    }
                    tv_gongce.setText("共测 " + totalCount + " 次 ");
                    tv_zhengchang.setText("");
                    tv_yichang.setText("");

                }
            });

    }

    private void loadStatistics() {
        long time = System.currentTimeMillis() / 1000;
        RequestParams tRequestParams = new RequestParams();
        tRequestParams.put("usertoken", userToken);
        tRequestParams.put("atime", time);
        // The check value is derived from the same timestamp and token sent alongside it.
        String check = SignUtil.check(time, userToken);
        tRequestParams.put("check", check);
        tRequestParams.put("type", 2);
        ApiClient.request(context, ApiClient.URL_STATISTICS, tRequestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // For data {allcount 5, falsecount 1, truecount 4} the views read "共测 5 次",
                    // "正常 4 次", "异常 1 次". A missing key throws before updateCountViews, so fields
                    // read before it keep their new values while the views keep their old text.
                    totalCount = response.getJSONObject("data").getInt("allcount");
                    abnormalCount = response.getJSONObject("data").getInt("falsecount");
                    normalCount = response.getJSONObject("data").getInt("truecount");
                    updateCountViews();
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

    private void updateCountViews() {
        tv_gongce.setText("共测 " + totalCount + " 次 ");
        tv_zhengchang.setText("正常 " + normalCount + " 次 ");
        tv_yichang.setText("异常 " + abnormalCount + " 次 ");
    }

    /**
     * Several view ids share a branch by falling through: jiance with ll_psd_change, and
     * jiancerecord with ll_about.
     */
    @OnClick({R.id.cpjj, R.id.jiance, R.id.jiancerecord, R.id.syjc, R.id.ll_about, R.id.ll_psd_change, R.id.bskp, R.id.ask, R.id.ll_item_root, R.id.ll_goshop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cpjj://产品介绍
                startActivity(new Intent(context, NDFJieShaoAcitivity.class));
                break;
            case R.id.jiance://检测   进入拍照页面
            case R.id.ll_psd_change:

                // The camera probe runs before the token check; if it fails, the dialog offers the
                // app's settings page and nothing else happens on this tap.
                if (!canUseCamera()) {
                    new AlertDialog.Builder(context)
                            .setTitle("提醒")
                            .setMessage(" 试纸检测需要开启相机权限")
                            .setPositiveButton("立即设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openAppSettings(context.getApplicationContext());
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
                // With no token yet, a new token request starts and the user must tap again once
                // it arrives.
                if (TextUtils.isEmpty(userToken)) {
                    ToastUtils.show(context, "加载中请稍等...");
                    requestUserToken(phone);
                    return;
                }
                // The intent carries the patient, and request code 9969 must match the check in
                // onActivityResult for the scan result to be handled.
                Intent tIntent = createBaseIntent().setClass(context, ScanActivity.class);
                tIntent.setAction("2");
                startActivityForResult(tIntent, 9969);
                break;
            case R.id.jiancerecord://检测记录
            case R.id.ll_about://检测记录
                startActivity(createBaseIntent().setClass(context, NDFActivity.class));
                break;
            case R.id.syjc://使用教程
                startActivity(new Intent(context, NDFJaoChengAcitivity.class));
                break;
            case R.id.bskp:
                openWebPage("比色卡", "https://niao.alvorio.cn/yaoqing/app/static/card?"+"type=14");
                break;
            case R.id.ask:
                openWebPage("百问", "https://niao.alvorio.cn/yaoqing/help");
                break;
            case R.id.ll_item_root:
                // An empty token or a zero count shows a tip instead of opening the list, and asks
                // for a token again so a later tap may succeed.
                if (TextUtils.isEmpty(userToken) || totalCount<=0) {
                    requestUserToken(phone);
                    ToastUtils.showTip(context, "该患者还没有检测结果！");
                }else {
                    startActivity(buildListIntent());
                }
                break;
            case R.id.ll_goshop://试纸商城
                // The cart fetch is asynchronous, so the goods page opens before the cart may have
                // been filled.
                loadShopCart();
                GoodsDetailActivity.startGoodsDetail(hostActivity, 7);
                break;
            default:
                break;
        }
    }

    private void loadShopCart() {
        // Fetches only when the local cart is empty; on success, the list is cleared and refilled,
        // keyed by each detail's id, and then an EventCenter event with code 602 is posted.
        if (ShopingCar.getInstance().getShopList().isEmpty()) {
            ApiRepository.getInstance().loadShopCart(new ApiObserver<ShopCarBean>(hostActivity) {
                @Override
                public void onHandleSuccess(ShopCarBean rootBean) {
                    if (null != rootBean && rootBean.getTorderDetails() != null) {

                        ShopingCar.getInstance().getShopList().clear();
                        ShopingCar.getInstance().setShopCarBean(rootBean);
                        for (int j = 0; j < rootBean.getTorderDetails().size(); j++) {
                            ShopCarBean.TorderDetailsBean torderDetailsBean = rootBean.getTorderDetails().get(j);
                            ShopingCar.getInstance().addGoods(torderDetailsBean.getId(), torderDetailsBean);
                        }
                        EventBus.getDefault().post(new EventCenter<>(602));

                    }
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, data is assumed non-null; a missing "record_id" extra passes -1 on to
        // the detail request.
        if (requestCode == 9969 && resultCode == Activity.RESULT_OK) {
            int recordId = data.getIntExtra("record_id", -1);
            loadRecordDetail(recordId);
        }
    }

    /**
     * Passes usePlatform along so the list screen reads records from the same source as the
     * counts.
     */
    private Intent buildListIntent() {
        Intent tIntent = createBaseIntent();
        tIntent.putExtra("usePlatform", usePlatform);
        tIntent.setClass(context, NdfListActivity.class);
        return tIntent;
    }

    private Intent createBaseIntent() {
        Intent tIntent = new Intent();
        tIntent.putExtra("patientinfo", patientInfo);
        return tIntent;
    }
    /**
     * Signs the request with the static userToken held by NdfSelectActivity, not this class's own
     * field. The reply is parsed with fastjson, and a record with at least one detail entry is
     * stamped with the patient id and submitted; once submitted, the counts reload and the record
     * list opens.
     */
    private void loadRecordDetail(int record_Id) {
        long time = System.currentTimeMillis() / 1000;
        RequestParams tRequestParams = new RequestParams();
        tRequestParams.put("usertoken", NdfSelectActivity.userToken);
        tRequestParams.put("atime", time);
        String check = SignUtil.check(time, NdfSelectActivity.userToken);
        tRequestParams.put("check", check);
        tRequestParams.put("record_id", record_Id);
        ApiClient.request(context, ApiClient.URL_RECORD_DETAIL, tRequestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    NJDetailBean tNJDetailBean = JSON.parseObject(response.toString(), NJDetailBean.class);
                    if (tNJDetailBean != null && tNJDetailBean.getData() != null && tNJDetailBean.getData().getDetail_data().size() > 0) {
                        tNJDetailBean.getData().setPatientUserId(patientInfo.getId());
                                ApiRepository.getInstance().submitNjDetail(tNJDetailBean.getData(), new ApiObserver<String>(hostActivity) {
                                    @Override
                                    public void onHandleSuccess(String BaseBean) {
                                        loadData();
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

    /**
     * Thin wrapper so every web link opens through WebActivity with the host activity.
     */
    private void openWebPage(String title, String url) {
        WebActivity.startWebActivity(hostActivity, title, url);
    }

    /**
     * 打开应用详情设置页
     */
    public static void openAppSettings(Context mContext) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the caller passes an application context, which
        // has no task of its own. API 9 and above open the app-details screen by package URI, and
        // API 8 and below open InstalledAppDetails with the package as an extra, so every level
        // gets one of the two branches.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
        }
        mContext.startActivity(intent);
    }
    /**
     * Probes by opening the default camera and writing its own parameters back; any exception
     * there counts as unusable. The camera is released afterwards so the scan screen can open it,
     * and a failed release still returns the probe's result.
     */
    public static boolean canUseCamera() {
        boolean isCanUse = true;
        Camera mCamera = null;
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
                return isCanUse;
            }
        }
        return isCanUse;
    }

}
