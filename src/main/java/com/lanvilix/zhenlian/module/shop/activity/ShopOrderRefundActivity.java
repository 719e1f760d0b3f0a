/*
 * Lets the user apply for a refund, or a return with refund, on a shop order passed in through the
 * intent, either for one order line or for the whole order. initData reads the extras and calls
 * updateRefundView, which sets the default count and amount and decides which rows are visible.
 * Each change of count or refund type then runs updateRefundParam, which rewrites the shared
 * refundParam body, followed by loadRefundNum, which asks the server for the actual refund amount
 * shown on screen. Wheel popups pick the refund type, reason and receipt status, and selectType
 * routes each choice. On confirm, submitRefund uploads the picked media, sends refundParam and, on
 * a "true" reply, opens the refund status screen and finishes with RESULT_OK.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterOrderRefund;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.shop.bean.RefundNumBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;

import app.popup.WheelSelectPopup;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.study.PicturePickerAdapter;
import app.util2.AppUtils2;
import app.util2.DateUtils2;
import app.util2.OssUploader;
import app.util2.PageTracker;
import app.util2.PhotoPicker;
import app.util2.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Observer;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

/**
 * 申请退款、退货界面
 */
public class ShopOrderRefundActivity extends XActivity implements View.OnClickListener {

    /**
     * Grid of picked media, wired to pictureAdapter in initPicturePicker.
     */
    public RecyclerView recyclerView;
    //申请状态
    public LinearLayout applyStatusLayout;
    public TextView applyStatusView;

    //申请结果
    public LinearLayout applyResultLayout;
    public TextView applyResultView;

    //退货数量
    public LinearLayout applyNumLayout;
    /**
     * Minus button, count box and plus button; all three feed refundCount and drive a new amount
     * query.
     */
    public TextView subView;
    public EditText numEdit;
    public TextView addView;

    //退款金额
    public TextView refundMoneyView;
    /**
     * Message lines filled from the RefundNumBean reply in loadRefundNum and cleared by
     * resetRefundMoney.
     */
    public TextView msg1View;
    public TextView msg2View;
    //申请说明
    public EditText explainEdit;
    //联系电话
    public TextView phoneView;
    //申请类型
    public TextView applyTypeView;

    /**
     * Shared by loadRefundNum and submitRefund, and dismissed in their onEndNetwork; built in
     * initData before any query runs.
     */
    public MaterialDialog loadingDialog;

    /**
     * Order line being refunded; set only when refundGoodPosition is 0 or more, and read by every
     * single-item path.
     */
    public ShopCarBean.TorderDetailsBean orderDetail;
    /**
     * Order from the intent, the source of totals, status, order number and lines.
     */
    public OrderResultBean.ListBean orderBean;

    /**
     * Created on first use and reused for all three pickers.
     */
    public WheelSelectPopup selectPopup;

    /**
     * Index into the order's detail list, taken from the intent; the default -1 leaves orderDetail
     * null.
     */
    public int refundGoodPosition;
    /*为了区分收货状态等弹框的选择*/
    public int selectType;

    private int pictureStyle;
    private PicturePickerAdapter pictureAdapter;
    /**
     * Media picked for upload; onActivityResult replaces the whole list and submitRefund uploads
     * it.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Cap handed to the picture adapter.
     */
    private int maxSelectNum = 9;
    /*退款类型: 1 单个商品退款(可选择数量)；2 整个订单退款*/
    public int functionType;
    /*退款和退货的类型: 0 退款退货；1 退款(无需退货)*/
    public int refundAndGoods;
    /*收货状态：0 未选择；1 未收货；2 已收货*/
    public int receiveStatus = 0;
    /*实收退款总金额*/
    public double refundActualMoney = 0;
    /*退款金额*/
    public double refundMoney = 0;
    /*退货数量*/
    public int refundCount = 1;
    /*最大退货数量*/
    public int maxRefundCount = 1;
    /*其它相关配置*/
    public List<TypeInfo> reasonList = new ArrayList<>();
    /**
     * Option labels added in initData; the popup listener compares the chosen text against these
     * exact strings, so a changed label must be changed there too.
     */
    public List<TypeInfo> refundTypeList = new ArrayList<>();
    public List<TypeInfo> receiveStatusList = new ArrayList<>();
    /**
     * Request body shared by the amount query and the submit call: updateRefundParam writes type,
     * receipt status and lines, and submitRefund adds amounts, reason and images.
     */
    public BodyParameterOrderRefund refundParam = new BodyParameterOrderRefund();

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_refund;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the page-end call in onPause.
        PageTracker.onPageStart(context, "ShopOrderRefundActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "ShopOrderRefundActivity");
    }

    @Override
    public Object createPresenter() {
        // No presenter; network calls go straight to ApiRepository.
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        applyStatusLayout = (LinearLayout) findViewById(R.id.ll_apply_status);
        applyStatusView = (TextView) findViewById(R.id.tv_apply_status);
        applyResultLayout = (LinearLayout) findViewById(R.id.ll_apply_result);
        applyResultView = (TextView) findViewById(R.id.tv_apply_result);
        applyNumLayout = (LinearLayout) findViewById(R.id.ll_apply_num);
        subView = (TextView) findViewById(R.id.tv_sub);
        numEdit = (EditText) findViewById(R.id.et_num);
        addView = (TextView) findViewById(R.id.tv_add);
        refundMoneyView = (TextView) findViewById(R.id.tv_refund_money);
        msg1View = (TextView) findViewById(R.id.tv_msg1);
        msg2View = (TextView) findViewById(R.id.tv_msg2);
        explainEdit = (EditText) findViewById(R.id.et_explain);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        applyTypeView = (TextView) findViewById(R.id.tv_apply_type);
        /*注意：根据订单状态和退款类型来确定是否显示下面的收货状态，因此，屏蔽这里，在updateRefundView中动态判断显示*/
        applyStatusLayout.setVisibility(View.GONE);
        // Count row stays hidden until updateRefundView shows it for a single-item return.
        applyNumLayout.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        applyStatusView.setOnClickListener(this);
        applyResultView.setOnClickListener(this);
        applyTypeView.setOnClickListener(this);
        subView.setOnClickListener(this);
        addView.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        // Keeps the count box within 1 to maxRefundCount and turns each valid value into a new
        // request body and amount query.
        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // Example with maxRefundCount 3: typing 7 sets the text to "3", which fires
                    // this watcher again; "3" takes the last branch, so refundCount becomes 3 and
                    // the query reruns.
                    int num = Integer.parseInt(s.toString());
                    if (num < 1) {
                        numEdit.setText("1");
                    } else if (num > maxRefundCount) {
                        numEdit.setText(String.valueOf(maxRefundCount));
                    } else {
                        // Keeps the cursor after the digits.
                        numEdit.setSelection(s.length());
                        refundCount = num;
                        updateRefundParam();
                        loadRefundNum();
                    }
                } else {
                    // Empty box only clears the shown amount; refundCount keeps its last value.
                    resetRefundMoney();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initPicturePicker();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Built first because updateRefundView below ends in loadRefundNum, which shows this
        // dialog.
        loadingDialog = AppUtils2.buildSimpleDialog((Activity) context, "请稍等", "加载中...");

        phoneView.setText(UserManager.getInstance().getUserInfo().getPhone());
        // "function" is 1 for a single line or 2 for the whole order; "refund_and_goods" is 0 for
        // a return with refund and 1 for a refund only.
        functionType = getIntent().getIntExtra("function", 0);
        refundAndGoods = getIntent().getIntExtra("refund_and_goods", 0);
        refundGoodPosition = getIntent().getIntExtra("refundGoodPosition", -1);
        orderBean = getIntent().getParcelableExtra("OrderResultBean.ListBean");
        // Example: 5 bought and 2 already refunded gives at most 3 to return.
        if (refundGoodPosition >= 0) {
            orderDetail = orderBean.getTorderDetails().get(refundGoodPosition);
            // 最大可退数量 = 购买数量 - 已退数量
            maxRefundCount = orderDetail.getSkuNum() - orderDetail.getRefundCount();
        }
        /*设置金额、数量等默认值*/
        updateRefundView();

        /*退款类型*/
        refundTypeList.add(new TypeInfo("我要退货退款"));
        // Labels are matched by text in the popup listener, not by position.
        refundTypeList.add(new TypeInfo("我要退款(无需退货)"));
        /*收货状态*/
        receiveStatusList.add(new TypeInfo("已收到货"));
        receiveStatusList.add(new TypeInfo("未收到货"));
        /*申请原因*/
        loadRefundReasons("refund_reason");
    }

    /**
     * 加载退款原因
     */
    private void loadRefundReasons(String typeCode) {
        // Reasons come from the server's type list for the given code and are appended to
        // reasonList; an empty or failed reply leaves the list empty, and the reason button then
        // opens nothing.
        ApiRepository.getInstance().getTypeList(typeCode, new ApiObserver<List<TypeInfo>>(activity) {
            @Override
            public void onHandleSuccess(List<TypeInfo> infoList) {
                if (infoList != null && !infoList.isEmpty()) {
                    reasonList.addAll(infoList);
                }
            }
        });
    }

    /**
     * 更新退货数量和退款金额等视图
     */
    private void updateRefundView() {
        // refundAndGoods 0 is the return path: the count row shows only for a single line, and the
        // receipt-status row only when the order status is 2 or 3.
        if (refundAndGoods == 0) {
            applyTypeView.setText("我要退货退款");
            if (functionType == 1) {
                applyNumLayout.setVisibility(View.VISIBLE);
            } else {
                applyNumLayout.setVisibility(View.GONE);
            }
            if (orderBean.getOrderStatus() == 2 || orderBean.getOrderStatus() == 3) {
                applyStatusLayout.setVisibility(View.VISIBLE);
            }
        } else {
            applyTypeView.setText("我要退款(无需退货)");
            applyNumLayout.setVisibility(View.GONE);
            applyStatusLayout.setVisibility(View.GONE);
            applyStatusView.setText("");
            // Switching to refund-only clears any chosen receipt status back to 0 and empties its
            // label.
            receiveStatus = 0;
        }
        /*设置默认值*/
        if (functionType == 2) {
            // Whole order: count 1 and the amount is the order total.
            refundCount = 1;
            refundMoney = orderBean.getTotalMoney();
        } else {
            // Single line: count starts at the maximum. The amount set here is replaced by
            // updateRefundParam with price × count, e.g. price 20.0, 5 bought, 2 refunded gives
            // 100.0 here and then 60.0.
            refundCount = maxRefundCount;
            refundMoney = orderDetail.getSkuNum() * orderDetail.getSkuPrice();

        }
        // Setting the text fires the count watcher, which for an in-range value also runs
        // updateRefundParam and loadRefundNum.
        numEdit.setText(String.valueOf(refundCount));
        // Clears the previous amount until the new query answers.
        resetRefundMoney();

        updateRefundParam();
        loadRefundNum();
    }

    private void resetRefundMoney() {
        // A zero here is what submitRefund sends as the actual amount if no query has answered
        // since.
        refundActualMoney = 0;
        refundMoneyView.setText("￥");
        msg1View.setText("");
        msg2View.setText("");
    }

    /**
     * 更新退货参数（退款类型、收货状态、退货数量、退款金额）
     */
    private void updateRefundParam() {
        double totalMoney = orderBean.getTotalMoney();//订单总金额
        double payMoney = orderBean.getPayMoney();//实际支付金额
        double prevRefundActualMoney = orderBean.getRefundActualMoney();//订单累计实收退款金额
        double orderRefundMoney = orderBean.getRefundMoney();//订单累计退款金额

        // Single line: amount = unit price × current count, e.g. 20.0 × 3 = 60.0; for the whole
        // order the total set in updateRefundView stays.
        if (functionType != 2) {
            refundMoney = orderDetail.getSkuPrice() * refundCount;
        }
        refundParam.orderNo = orderBean.getOrderNo();
        refundParam.refundType = functionType;
        refundParam.receiveStatus = receiveStatus;
        // The line list is cleared on every call, so it holds no entries for the whole order and
        // exactly one for a single line, and stale entries cannot pile up.
        if (refundParam.refundType == 2) {
            refundParam.trefundDetails.clear();
        } else {/*单个商品退款,需要设置商品数据*/
            refundParam.trefundDetails.clear();
            BodyParameterOrderRefund.TrefundDetailsBean bean = new BodyParameterOrderRefund.TrefundDetailsBean();
            bean.orderDetailId = orderDetail.getId();
            bean.refundCount = refundCount;
            refundParam.trefundDetails.add(bean);
        }
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply_status://收货状态
                // selectType is set before the popup opens because the shared confirm listener
                // reads it at confirm time to route the choice.
                selectType = 2;
                showSelectPopup("收货状态", receiveStatusList);
                break;
            case R.id.tv_apply_result://申请原因
                selectType = 1;
                // Nothing opens until the reason list has loaded.
                if (!reasonList.isEmpty()) {
                    showSelectPopup("申请原因", reasonList);
                }
                break;
            case R.id.tv_apply_type://退款类型
                selectType = 0;
                showSelectPopup("退款类型", refundTypeList);
                break;
            case R.id.tv_sub:
                // Decrement is tentative and undone below 1; otherwise setting the text runs the
                // watcher, which rebuilds the body and requeries.
                refundCount -= 1;
                if (refundCount < 1) {
                    refundCount += 1;
                    ToastUtils.showShort(context, "已经达到最小退货数量！");
                } else {
                    numEdit.setText(String.valueOf(refundCount));
                }
                break;
            case R.id.tv_add:
                refundCount += 1;
                // Same bound as maxRefundCount; e.g. with 3 returnable and the count at 3, a press
                // makes 4, shows the toast and goes back to 3.
                if (refundCount > orderDetail.getSkuNum() - orderDetail.getRefundCount()) {
                    ToastUtils.showShort(context, "已经达到最大退货数量！");
                    refundCount -= 1;
                } else {
                    numEdit.setText(String.valueOf(refundCount));
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                submitRefund();
                break;
        }
    }

    /**
     * 弹框显示常用列表
     */
    private void showSelectPopup(String title, List<TypeInfo> selectList) {
        if (null == selectPopup) {
            selectPopup = new WheelSelectPopup(context);
        }
        // The listener is replaced on every show; it switches on selectType as it stands when the
        // user confirms.
        selectPopup.setConfirmListener(new WheelSelectPopup.OnConfirmListener() {
            @Override
            public void onConfirm(String select, int selectPosition) {
                switch (selectType) {
                    case 0://退款类型
                        // Any label other than the return one counts as refund-only;
                        // updateRefundView then resets count, amount, visibility and the query.
                        if ("我要退货退款".equals(select)) {
                            refundAndGoods = 0;
                        } else {
                            refundAndGoods = 1;
                        }
                        updateRefundView();
                        break;
                    case 1://申请原因
                        applyResultView.setText(select);
                        break;
                    case 2://收货状态
                        // Received maps to 2 and anything else to 1; the value goes straight into
                        // refundParam because the amount query is not rerun for it.
                        if ("已收到货".equals(select)) {
                            receiveStatus = 2;
                        } else {
                            receiveStatus = 1;
                        }
                        applyStatusView.setText(select);
                        refundParam.receiveStatus = receiveStatus;
                        break;
                }
            }
        });
        selectPopup.setTitle(title);
        selectPopup.setOptions(selectList);
        selectPopup.showPopupWindow();
    }

    /**
     * 上传申请（退货）
     */
    private void submitRefund() {
        // Reason is checked first, then the explanation; both must be non-empty after trimming,
        // and nothing is uploaded until both pass.
        String reason = applyResultView.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showWarning(context, "请选择申请原因！");
            return;
        }
        String explain = explainEdit.getText().toString().trim();
        if (TextUtils.isEmpty(explain)) {
            ToastUtils.showWarning(context, "请填写说明理由！");
            return;
        }
        // The dialog is dismissed in onEndNetwork of the refund request or when an image upload
        // fails; the early validation returns above happen before it is shown.
        loadingDialog.show();

        /*多图上传*/
        StringBuffer urlfilenames = new StringBuffer();
        // One-element arrays let the upload callbacks read and change the counter and reach the
        // request runnable, which is only set after the loop.
        Runnable[] send = new Runnable[1];
        // Number of uploads still pending; with no media it starts at 0.
        int[] left = {selectedMedia.size()};
        for (int i = 0; i < selectedMedia.size(); i++) {
            LocalMedia media = selectedMedia.get(i);
            // The object name is built from a fixed folder, the current time, a platform tag, the
            // user id and the uploader's date format.
            String time = DateUtils2.getCurrentDate("yyyyMMddHHmmss");
            StringBuffer filenames = new StringBuffer();
            filenames.append("refund");
            filenames.append("/");
            filenames.append("refund_" + time + "0000");
            filenames.append("_");
            filenames.append("app");
            filenames.append("_");
            filenames.append(UserManager.getInstance().getUserInfo().getId());
            filenames.append("_");
            filenames.append(OssUploader.getInstance(context).getDateFormat().format(new Date(System.currentTimeMillis())));
            // Extension follows the media type: video gets .mp4 and every other type gets .jpg.
            if (PictureMimeType.getMimeType(media.getMimeType()) == PictureConfig.TYPE_VIDEO) {
                filenames.append(".mp4");
            } else {
                filenames.append(".jpg");
            }
            // Each file's full remote address is appended with a trailing comma, so two files give
            // "a,b," in urlfilenames.
            StringBuffer url = new StringBuffer();
            url.append("http://");
            url.append("demo-bucket");
            url.append(".");
            url.append("storage.example");
            url.append("/");
            url.append(filenames);
            urlfilenames.append(url);
            urlfilenames.append(",");
            String imgUrl;
            // Source file: crop-only media uses the cut path, any compressed media uses the
            // compressed path, and otherwise the original path is used, converted to a real file
            // path when it does not start with "file".
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                imgUrl = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过
                imgUrl = media.getCompressPath();
            } else {
                imgUrl = media.getPath();
                if (!imgUrl.startsWith("file")) {
                    imgUrl = AppUtils2.getRealPathFromUri(context, Uri.parse(media.getPath()));
                }
            }
            Log.e("oss", "url:" + url.toString());
            // Uploads start asynchronously; the last one stored sends the refund request below, and
            // a failed one sends nothing, so the user can send again.
            OssUploader.getInstance(SampleApplication.getIntance()).upload(imgUrl, filenames.toString(), new OssUploader.UploadCallback() {
                @Override
                public void onSuccess(String info) {
                    runOnUiThread(() -> {
                        // Example with 3 files: left goes 3, 2, 1, 0, and the third success runs
                        // the request.
                        if (--left[0] == 0) send[0].run();
                    });
                }

                @Override
                public void onFailure(String errCode) {
                    runOnUiThread(() -> {
                        // The first failure sets left to -1, so later successes only push it
                        // further below zero and never send; a second failure fails the left > 0
                        // test and is skipped.
                        if (left[0] > 0) {
                            left[0] = -1;
                            loadingDialog.dismiss();
                            ToastUtils.showWarning(context, "图片上传失败，请重试");
                        }
                    });
                }
            });
        }
        // Amounts come from the latest query, or are zero if resetRefundMoney ran since.
        refundParam.refundAmount = refundMoney;
        refundParam.refundActualMoney = refundActualMoney;
        refundParam.reasonName = reason;
        refundParam.reasonRemark = explain;
        // The address list is known before any upload finishes because the names were fixed in the
        // loop.
        refundParam.reasonImages = urlfilenames.toString();
        // Wrapped in a runnable so that either the last upload success or the check at the end of
        // this method fires it.
        send[0] = () -> ApiRepository.getInstance().applyOrderRefund(refundParam, new ApiObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String rootStr) {
                if ("true".equals(rootStr)) {
                    long detailId;
                    // The status screen gets the first line's id for a whole-order refund, or the
                    // refunded line's id otherwise.
                    if (functionType == 2) {
                        detailId = orderBean.getTorderDetails().get(0).getId();
                    } else {
                        detailId = orderDetail.getId();
                    }
                    ShopOrderRefundStatusActivity.start(activity, detailId);
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }
        });
        // No media means nothing is pending, so the request goes out right away; with media the
        // uploads trigger it.
        if (left[0] == 0) send[0].run();
    }

    private void loadRefundNum() {
        // Every query shows the dialog, and onEndNetwork hides it.
        loadingDialog.show();
        // Sends refundParam as it stands, so callers run updateRefundParam first to get the
        // current count and type.
        ApiRepository.getInstance().queryRefundCount(refundParam, new ApiObserver<RefundNumBean>(activity) {
            @Override
            public void onHandleSuccess(RefundNumBean rootBean) {
                // Code 1 shows the actual amount and both messages; any other code zeroes the
                // amount, shows "￥*" and puts the server message in the first line.
                if (rootBean.getCode() == 1) {
                    refundActualMoney = rootBean.getRefundActualMoney();
                    refundMoneyView.setText("￥" + refundActualMoney);
                    msg1View.setText(rootBean.getMsg1());
                    msg2View.setText(rootBean.getMsg2());
                } else {
                    refundActualMoney = 0;
                    refundMoneyView.setText("￥*");
                    msg1View.setText(rootBean.getMsg());
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * The add tile in the grid opens the image picker.
     */
    private PicturePickerAdapter.OnAddPicClickListener addPicListener = new PicturePickerAdapter.OnAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            openImagePicker();
        }
    };

    /**
     * 上传图片控件初始化
     */
    private void initPicturePicker() {
        pictureStyle = R.style.picture_QQ_style;
        // Five columns, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(context, 5, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Nested scrolling is off so the grid scrolls with the page.
        recyclerView.setNestedScrollingEnabled(false);
        pictureAdapter = new PicturePickerAdapter(context, addPicListener);
        // The adapter gets the list object itself; since onActivityResult replaces that object, it
        // must hand the new one over again.
        pictureAdapter.setImages(selectedMedia);
        pictureAdapter.setMaxSelectNum(maxSelectNum);
        recyclerView.setAdapter(pictureAdapter);

        pictureAdapter.setOnItemClickListener(new PicturePickerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Preview depends on media type; types other than image, video and audio do
                // nothing.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    String pictureType = media.getMimeType();
                    int mediaType = PictureMimeType.getMimeType(pictureType);
                    switch (mediaType) {
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PhotoPicker.previewImages(activity, position, selectedMedia);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PhotoPicker.previewVideo(activity, media);
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频
                            PhotoPicker.playAudio(activity, media);
                            break;
                    }
                }
            }
        });
        //读写文件的系统权限
        RxPermissions permissions = new RxPermissions((FragmentActivity) activity);
        // Requests write access; when granted, the picker's image cache is cleared, and when
        // denied a toast is shown. The page does not wait for the answer.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // 有读写权限，清理图片缓存
                            PictureFileUtils.deleteCacheDirFile(context, PictureMimeType.ofImage());
                        } else {
                            Toast.makeText(context, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 打开图片选择
     */
    private void openImagePicker() {
        // Images only, with no camera option.
        openPicker(PictureMimeType.ofImage(), false);
    }

    private void openPicker(int chooseMode, boolean camera) {
        // Passes the current selection so the picker opens with it preselected and returns the
        // full set.
        PhotoPicker.startSelectionWithCamera(this, chooseMode, camera, selectedMedia, PictureConfig.CHOOSE_REQUEST);
    }

    /*---------------------------图片上传------------------------*/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave the current selection as it is.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectedMedia) {
                        Log.i("图片-----》", media.getPath());
                    }
                    pictureAdapter.setImages(selectedMedia);
                    pictureAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
