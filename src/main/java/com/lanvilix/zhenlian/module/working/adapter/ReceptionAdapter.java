/*
 * Binds reception order rows with patient name, the total, waived, paid and membership-card
 * discount amounts, the operator and the time, then decides which actions are shown. Button
 * visibility comes from a chain of rules that override one another, so the last rule that matches
 * wins. The rules depend on the func mode set by the host through setFunc, on the signed-in user's
 * role from UserManager and on fields of the order. Taps on delete, detail, function, refund and
 * the row root are passed to the host through registered child ids.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;

import androidx.annotation.Nullable;

import java.util.List;

import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.MoneyFormatter;

public class ReceptionAdapter extends BaseAdapter<ReceptionRootBean.ListBean, BaseViewHolder> {

    /**
     * List mode read throughout convert. Until setFunc is called it stays -1, which falls into the
     * final else of the first mode branch.
     */
    private int func = -1;
    private int type = 0;

    public ReceptionAdapter(int layoutResId, @Nullable List<ReceptionRootBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Delegates to the base adapter's remove for that position.
     */
    public void removeItem(int position) {
        this.remove(position);
    }

    @Override
    public void convert(BaseViewHolder helper, ReceptionRootBean.ListBean item) {

        // A null or empty user name shows the anonymous placeholder.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getUserName()) ? "佚名" : item.getUserName());//姓名
        helper.setText(R.id.tv_func, MoneyFormatter.format(item.getTotalMoney()) + "元");//总金额
        //减免金额
        helper.setText(R.id.tv_jianmianjine, MoneyFormatter.format(item.getDerateMoney()) + "元");
        //实付金额
        helper.setText(R.id.tv_yifu, MoneyFormatter.format(item.getPayMoney()) + "元");
        //会员卡优惠金额
        helper.setText(R.id.tv_vip_reduced_price, MoneyFormatter.format(item.getZlCardDiscountMoney()) + "元");
        helper.setText(R.id.tv_caozuoren, item.getCreateUserName());//操作人
        helper.setText(R.id.tv_time, item.getCreateTime());//时间

        // Only a strictly positive card discount shows the card label, icon and amount. The icon
        // goes INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (item.getZlCardDiscountMoney() > 0) {
            helper.getView(R.id.tv_vip_card).setVisibility(View.VISIBLE);
            helper.getView(R.id.vip).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_vip_reduced_price).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_vip_card).setVisibility(View.GONE);
            helper.getView(R.id.vip).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_vip_reduced_price).setVisibility(View.GONE);
        }

        // Views that are shown conditionally below are first reset to visible, because a recycled
        // row keeps whatever visibility the previous item left.
        helper.getView(R.id.tv_detil).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_tuikuan).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_function).setVisibility(View.VISIBLE);
        helper.getView(R.id.iv_del).setVisibility(View.VISIBLE);

        TextView tv_function = helper.getView(R.id.tv_function);
        TextView tv_tuikuan = helper.getView(R.id.tv_tuikuan);
        // The label goes back to refund on every bind because mode 0 changes it to edit.
        tv_tuikuan.setText("退款");
        ImageView iv_del = helper.getView(R.id.iv_del);

        if (func == 0) {
            tv_tuikuan.setText("编辑");
        } else if (func == 1) {
            tv_tuikuan.setVisibility(View.VISIBLE);
            tv_function.setVisibility(View.GONE);
            if (item.getIdentification() == 0) {
                tv_tuikuan.setVisibility(View.GONE);
            }
        } else {
            tv_function.setVisibility(View.GONE);
            tv_tuikuan.setVisibility(View.GONE);
        }

        // Cost and profit are hidden by default and shown only in mode 1 for a boss account.
        helper.getView(R.id.chengben).setVisibility(View.GONE);
        helper.getView(R.id.tv_chengben).setVisibility(View.GONE);
        helper.getView(R.id.lirun).setVisibility(View.GONE);
        helper.getView(R.id.tv_lirun).setVisibility(View.GONE);
        if (func == 1 && UserManager.getInstance().isBoss()) {
            helper.getView(R.id.chengben).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_chengben).setVisibility(View.VISIBLE);
            helper.getView(R.id.lirun).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_lirun).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_chengben, item.getCost() + "元");
            //实付金额-成本金额
            helper.setText(R.id.tv_lirun, AppUtils2.roundHalfUp(item.getPayMoney() - item.getCost(), 2) + "元");
        }

        // These per-mode rules override the first branch. Mode 0 shows the function button but
        // hides refund for a pharmacist, and mode 1 makes delete invisible. Modes 2 and 3 show
        // refund again, and mode 3 shows the function button only when getIsPay is 2.
        if (func == 0) {
            tv_function.setVisibility(View.VISIBLE);
            if (UserManager.getInstance().isPharmacist()) {
                tv_tuikuan.setVisibility(View.GONE);
            }
        }
        if (func == 1) {
            iv_del.setVisibility(View.INVISIBLE);
        }
        if (func == 2) {
            tv_function.setVisibility(View.VISIBLE);
            tv_tuikuan.setVisibility(View.VISIBLE);
        }
        if (func == 3) {
            tv_tuikuan.setVisibility(View.VISIBLE);
            if (item.getIsPay() == 2) {
                tv_function.setVisibility(View.VISIBLE);
            }
        }

        // In every mode except 0, this test sets refund visibility again, whatever was decided
        // above. The button shows only while total minus waived, rounded to 2 places, is more than
        // the refunded amount. With total 100 and waived 10, a refund of 90 hides it and a refund
        // of 80 shows it.
        if (func != 0) {
            //总金额-减免金额 > 已退款金额
            if (AppUtils2.roundHalfUp(item.getTotalMoney() - item.getDerateMoney(), 2) > item.getRefundMoney()) {
                tv_tuikuan.setVisibility(View.VISIBLE);
            } else {
                tv_tuikuan.setVisibility(View.GONE);
            }
        }

        // The type label checks run in order, so a later match replaces an earlier one. Order
        // types 1, 2 and 5 set a base label, then a course medicine type, a nonzero shared org and
        // a consultation order each replace it. A consultation order also hides both buttons.
        TextView tv_type = helper.getView(R.id.tv_type);
        if ("1".equals(item.getOrderType())) {
            tv_type.setText("开处方订单");
        } else if ("2".equals(item.getOrderType())) {
            tv_type.setText("售药订单");
        } else if ("5".equals(item.getOrderType())) {
            tv_type.setText("共享药房采购订单");
        }
        if ("疗程".equals(item.getMedicineType()))
            tv_type.setText("疗程订单");

        if (item.getSharedOrgId() != 0)
            tv_type.setText("共享药房订单");

        if (item.getIsConsultation() == 1) {
            tv_type.setText("问诊订单");
            tv_function.setVisibility(View.GONE);
            tv_tuikuan.setVisibility(View.GONE);
        }

        //操作和详情
        if (func == 0 && item.getIdentification() == 0 && !UserManager.getInstance().isBoss() && !UserManager.getInstance().isPharmacist()) {
            helper.getView(R.id.tv_detil).setVisibility(View.GONE);
            helper.getView(R.id.iv_del).setVisibility(View.GONE);
        }

        // A shared-pharmacy user is the last override. Function, refund and delete are hidden
        // whatever the earlier rules decided, and the row shows the order's organisation name.
        if (UserManager.getInstance().isSharePharmacy()) {
            tv_function.setVisibility(View.GONE);
            tv_tuikuan.setVisibility(View.GONE);
            iv_del.setVisibility(View.GONE);
            helper.setText(R.id.tv_org_name, "机构：" + item.getOrgName());
        }

        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.tv_detil);
        helper.addOnClickListener(R.id.tv_function);
        helper.addOnClickListener(R.id.tv_tuikuan);
        helper.addOnClickListener(R.id.ll_item_root);
    }

    public int getFunc() {
        return func;
    }

    public void setFunc(int func) {
        this.func = func;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
