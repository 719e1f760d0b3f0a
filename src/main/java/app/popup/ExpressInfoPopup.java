/*
 * A centered dialog that shows a return address and asks for an express company and a tracking
 * number, then reports both to a listener. The constructor looks up the views, binds the two
 * clickable views to onClick, and starts loading the "express" type list, which replaces
 * expressTypes when its callback fires. Tapping the company field opens a reused WheelSelectPopup
 * over whatever expressTypes holds at that moment and writes the chosen name back into the field.
 * Submit validates both inputs before calling the listener, and fillFromOrg or fillFromRefundItem
 * fill the address block from a supplier or an after-sale order.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.bean.RefundOrderResultBean;

import java.util.ArrayList;
import java.util.List;

import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class ExpressInfoPopup extends BasePopupWindow implements View.OnClickListener {

    // 数据
    private List<TypeInfo> expressTypes = new ArrayList<>();
    private TypeInfo selectedType;
    private ExpressConfirmListener confirmListener;

    // 视图
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private TextView expressCompanyText;
    private EditText expressNoEdit;
    private Button submitButton;

    // 组件
    public WheelSelectPopup typePicker;

    public ExpressInfoPopup(Context context) {
        super(context);

        // 初始化弹窗配置
        setPopupGravity(Gravity.CENTER);
        setAdjustInputMethod(false);

        // 初始化视图
        initViews();

        // 绑定事件
        bindClickListeners();

        // 加载快递类型数据
        loadExpressTypes();
    }

    private void initViews() {
        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);
        addressText = findViewById(R.id.tv_address);
        expressCompanyText = findViewById(R.id.tv_express_company);
        expressNoEdit = findViewById(R.id.et_express_no);
        submitButton = findViewById(R.id.btn_Compelete);
    }

    private void bindClickListeners() {
        expressCompanyText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void loadExpressTypes() {
        // The context is cast to Activity, so this popup must be created with an Activity context
        // or the cast throws during construction.
        DataCacheLoader.loadTypeJson("express", (Activity) getContext(),
                new DataCacheLoader.StringCallback() {
                    @Override
                    public void onJsonLoaded(String jsonStr) {
                        List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                        // The field is replaced rather than filled; a tap on the company field
                        // before this callback runs opens the picker with the initial empty list.
                        expressTypes = tTypeInfoList;
                    }
                });
    }

    private void showTypePicker(String title, List<TypeInfo> iList) {
        // The picker is created once and reused, while its listener, title and options are set
        // again on every open.
        if (typePicker == null) {
            typePicker = new WheelSelectPopup(getContext());
        }

        typePicker.setConfirmListener(new WheelSelectPopup.OnConfirmListener() {
            @Override
            public void onConfirm(String select, int selectPosition) {
                // Only the displayed name is kept; selectPosition is ignored, and submit later
                // reads the company back from this TextView.
                expressCompanyText.setText(select);
            }
        });
        typePicker.setTitle(title);
        typePicker.setOptions(iList);
        typePicker.showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_Compelete) {
            String expressCompany = expressCompanyText.getText().toString();

            // The company check reads the TextView text, so it passes only after a picker choice
            // or other setText has filled it.
            if (TextUtils.isEmpty(expressCompany)) {
                ToastUtils.showToast(getContext(), "请选择快递公司");
                return;
            }

            // The number is trimmed first, so input made only of spaces counts as empty and stops
            // the submit.
            String expressNo = expressNoEdit.getText().toString().trim();
            if (org.apache.http.util.TextUtils.isEmpty(expressNo)) {
                ToastUtils.showLongToast(getContext(), "请输入快递单号");
                return;
            }

            // The popup is not dismissed here; it stays open after the listener is told.
            if (confirmListener != null) {
                confirmListener.onConfirm(expressCompany, expressNo);
            }

        } else if (id == R.id.tv_express_company) {
            showTypePicker("选择快递公司", expressTypes);
        }
    }

    /**
     * 使用供应商信息填充地址
     */
    public void fillFromOrg(OrgInfo mSupplierOrg) {
        // replace removes every "中国," in the region name, then the address follows after one
        // space, e.g. "中国,广东,深圳" and "X路1号" give "广东,深圳 X路1号"; the region name must be non-null.
        addressText.setText(mSupplierOrg.getRegionName().replace("中国,", "") + " " + mSupplierOrg.getOrgAddress());
        nameText.setText(mSupplierOrg.getUserName());
        phoneText.setText(mSupplierOrg.getPhone());
    }

    /**
     * 使用售后订单信息填充地址
     */
    public void fillFromRefundItem(RefundOrderResultBean.ListBean item) {
        // Same address format as fillFromOrg, built from the order's receiver fields instead of
        // the supplier's.
        addressText.setText(item.getRegionName().replace("中国,", "") + " " + item.getReceiveAddress());
        nameText.setText(item.getReceiver());
        phoneText.setText(item.getReceiverPhone());
    }

    public void setConfirmListener(ExpressConfirmListener mCompeleteCallBack) {
        this.confirmListener = mCompeleteCallBack;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_purchase_refund_info);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    /**
     * 快递信息确认监听器
     */
    public interface ExpressConfirmListener {
        /**
         * @param expressCompany 快递公司名称
         * @param expressNo      快递单号
         */
        void onConfirm(String expressCompany, String expressNo);
    }
}
