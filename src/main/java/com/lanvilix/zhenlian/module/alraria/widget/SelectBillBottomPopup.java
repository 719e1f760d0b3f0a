/*
 * Shows a popup that slides up from the bottom, where the user picks an invoice type and enters
 * the invoice holder's details; earlier saved details are offered as a history list. The
 * constructor looks up the views and builds the three-entry type grid, then builds the history
 * list, then requests the saved records and splits them by type 0 and type 1. Tapping a type sets
 * index, toggles the form sections, swaps in that type's history and starts a blank record;
 * tapping a history row fills the form from that record. Confirm either reports no invoice at
 * once, or validates the form, saves the record on the server and reports the saved copy to the
 * listener.
 */
package com.lanvilix.zhenlian.module.alraria.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.InvoiceBean;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectBillBottomPopup extends BasePopupWindow {


    BaseAdapter mAdapter;
    private RecyclerView recyclerView;//类型
    private RecyclerView rv_history;//历史记录列表
    private TextView tv_history;//历史
    private TextView tv_confirm;//确定
    private TextView tv_star_company_num;
    private TextView tv_star_deposit_bank;
    private TextView tv_star_bank_account;
    private ImageView iv_close;//关闭

    private EditText et_company_name;
    private EditText et_company_num;
    private EditText et_company_address;
    private EditText et_company_phone;
    private EditText et_deposit_bank;
    private EditText et_bank_account;

    private LinearLayout ll_bill;

    private LinearLayout ll_bill_common;

    private LinearLayout ll_bill_pro;

    int spanCount = 4;
    List<FunctionBean> list = new ArrayList<>();
    FunctionBean itembean = null;
    /**
     * Grid position of the chosen type, which is also the type code stored by setType: 0 is
     * ordinary invoice, 1 is special invoice and 2 is not needed, matching the labels added in
     * bindEvent. It starts on 2.
     */
    int index = 2;

    /**
     * The rows currently shown; refilled from one of the two lists below whenever a type is
     * tapped.
     */
    List<InvoiceBean> historyList = new ArrayList<>();
    /**
     * Saved records of type 0 and type 1; each initData response clears and refills them.
     */
    List<InvoiceBean> historyListNom = new ArrayList<>();
    List<InvoiceBean> historyListPro = new ArrayList<>();
    BaseAdapter mHistoryAdapter;
    /**
     * Position in historyList of the highlighted record, or -1 for none; reset on every type tap.
     */
    int historyIndex = -1;
    /**
     * The record that is edited and sent on confirm. It is replaced by a blank record on each type
     * tap, by the tapped history record, and by the server's copy after a save.
     */
    InvoiceBean itemInvoiceBean = null;

    onItemClickListener onItemClickListener;

    Context mContext;

    public interface onItemClickListener {
        void onPopupItemClick(int index, InvoiceBean itemBean);
    }

    public void setOnItemClickListener(SelectBillBottomPopup.onItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * The order matters: initRv uses rv_history, which bindEvent finds. initData casts the context
     * to Activity, so passing any other Context makes this constructor throw a ClassCastException.
     */
    public SelectBillBottomPopup(Context context) {
        super(context);
        this.setAllowDismissWhenTouchOutside(true);
        mContext = context;
        bindEvent();
        initRv();
        initData();
    }

    private void initRv(){
        (mHistoryAdapter = new BaseAdapter<InvoiceBean, BaseViewHolder>(R.layout.item_textview_select, historyList) {
            @Override
            protected void convert(BaseViewHolder holder, InvoiceBean itembean) {
                TextView tv_num = holder.getView(R.id.tv_num);
                tv_num.setGravity(Gravity.LEFT);
                // Shows the company name followed directly by the taxpayer number, with no
                // separator.
                tv_num.setText(itembean.getCompany()+itembean.getTaxpayerNumber());
                // Compared with the layout position, so historyIndex must be a position in
                // historyList.
                if (historyIndex == holder.getLayoutPosition()) {
                    tv_num.setTextColor(mContext.getResources().getColor(R.color.main_color));
                    tv_num.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
                } else {
                    tv_num.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    tv_num.setBackgroundResource(R.drawable.bg_shape_gray_t);
                }
                holder.addOnClickListener(R.id.ll_item_root);
            }

        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.ll_item_root){
                    historyIndex = position;
                    // This is the same object that historyListNom or historyListPro holds, so
                    // later form edits and the id clearing in the watcher change the stored entry
                    // as well.
                    itemInvoiceBean = historyList.get(position);
                    mHistoryAdapter.notifyDataSetChanged();
                    setItemData();
                }
            }
        });
        rv_history.setLayoutManager(new LinearLayoutManager(mContext));
        rv_history.setAdapter(mHistoryAdapter);
    }

    /**
     * Fills every form field from itemInvoiceBean, which must not be null. The company-number star
     * shows in every case except type 0 with hasTaxpayNumber 0, the same rule selectConfirm uses
     * to skip the taxpayer number check. Setting et_company_name here also fires the watcher in
     * bindEvent, which compares against this same record and so leaves its id alone.
     */
    private void setItemData(){
        et_company_name.setText(itemInvoiceBean.getCompany());
        et_company_num.setText(itemInvoiceBean.getTaxpayerNumber());
        et_company_address.setText(itemInvoiceBean.getAddress());
        et_company_phone.setText(itemInvoiceBean.getPhone());
        et_deposit_bank.setText(itemInvoiceBean.getDepositBank());
        et_bank_account.setText(itemInvoiceBean.getBankAccount());
        tv_star_company_num.setVisibility(View.VISIBLE);
        if(index == 0){
            if(itemInvoiceBean.getHasTaxpayNumber() == 0){
                tv_star_company_num.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initData(){
        // The response arrives asynchronously, and the lists are only read when a type is tapped,
        // so a tap made before the response arrives finds no history.
        HttpUtils.getInstance().getInvoiceList(new BaseObserver<List<InvoiceBean>>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(List<InvoiceBean> bean) {
                historyListNom.clear();
                historyListPro.clear();
                // A null or empty response leaves both lists empty after the clears above.
                if(bean!=null&&!bean.isEmpty()){
                    for (InvoiceBean invoiceBean : bean) {
                        // Records with any type other than 0 or 1 go into neither list.
                        if(invoiceBean.getType() == 0){
                            historyListNom.add(invoiceBean);
                        }else if(invoiceBean.getType() == 1){
                            historyListPro.add(invoiceBean);
                        }
                    }
                }
            }
        });
    }

    /**
     * Hides both history views first, so type 2 or a type with no saved records leaves them
     * hidden. Example: index 1 with three saved type-1 records shows all three, while index 2
     * shows nothing. The shared historyList is only refilled when the chosen source list is not
     * empty.
     */
    private void setHistoryViewShow(){
        tv_history.setVisibility(View.GONE);
        rv_history.setVisibility(View.GONE);
        historyIndex = -1;
        if(index == 0){
            if(!historyListNom.isEmpty()){
                tv_history.setVisibility(View.VISIBLE);
                rv_history.setVisibility(View.VISIBLE);
                historyList.clear();
                historyList.addAll(historyListNom);
                mHistoryAdapter.notifyDataSetChanged();
            }
        }else if(index == 1){
            if(!historyListPro.isEmpty()){
                tv_history.setVisibility(View.VISIBLE);
                rv_history.setVisibility(View.VISIBLE);
                historyList.clear();
                historyList.addAll(historyListPro);
                mHistoryAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Repaints only the type grid, not the history list.
     */
    public void notifyDataSetChanged(){
        mAdapter.notifyDataSetChanged();
    }

    private void bindEvent() {
        tv_confirm = findViewById(R.id.tv_confirm);
        iv_close = findViewById(R.id.iv_close);
        ll_bill = findViewById(R.id.ll_bill);
        ll_bill_pro = findViewById(R.id.ll_bill_pro);
        ll_bill_common = findViewById(R.id.ll_bill_common);
        et_company_name = findViewById(R.id.et_company_name);
        et_company_num = findViewById(R.id.et_company_num);
        et_company_address = findViewById(R.id.et_company_address);
        et_company_phone = findViewById(R.id.et_company_phone);
        et_deposit_bank = findViewById(R.id.et_deposit_bank);
        et_bank_account = findViewById(R.id.et_bank_account);
        tv_history = findViewById(R.id.tv_history);
        tv_star_company_num = findViewById(R.id.tv_star_company_num);
        tv_star_deposit_bank = findViewById(R.id.tv_star_deposit_bank);
        tv_star_bank_account = findViewById(R.id.tv_star_bank_account);
        rv_history = findViewById(R.id.rv_history);
        // All form sections and the history start hidden, which matches the initial index of 2.
        tv_history.setVisibility(View.GONE);
        rv_history.setVisibility(View.GONE);
        ll_bill.setVisibility(View.GONE);
        ll_bill_common.setVisibility(View.GONE);
        ll_bill_pro.setVisibility(View.GONE);
        et_company_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the typed company name differs from the record's stored name, the record's
                // id is cleared, so a renamed entry no longer carries the id of the saved record
                // it came from. This is skipped while the record is null or has no stored name, as
                // with a blank record from a type tap.
                if(itemInvoiceBean!= null&&!TextUtils.isEmpty(itemInvoiceBean.getCompany())){
                    if(!itemInvoiceBean.getCompany().equals(s.toString())){
                        itemInvoiceBean.setId(null);
                    }
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext,
                spanCount);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // The order of these entries fixes the positions 0, 1 and 2 that index, setType and the
        // history split in initData all rely on; reordering them would change which type code each
        // label sends.
        list.add(new FunctionBean("普通发票",0));
        list.add(new FunctionBean("专用发票",1));
        list.add(new FunctionBean("不需要",2));

        (mAdapter = new BaseAdapter<FunctionBean, BaseViewHolder>(R.layout.item_textview_select, list) {
            @Override
            protected void convert(BaseViewHolder holder, FunctionBean itembean) {
                TextView tv_num = holder.getView(R.id.tv_num);
                tv_num.setText(itembean.getName());
                // Highlights by layout position, which equals the type code because of the list
                // order above.
                if (index == holder.getLayoutPosition()) {
                    tv_num.setTextColor(mContext.getResources().getColor(R.color.main_color));
                    tv_num.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
                } else {
                    tv_num.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    tv_num.setBackgroundResource(R.drawable.bg_shape_gray_t);
                }
                holder.addOnClickListener(R.id.ll_item_root);
            }

        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    index = position;
                    itembean = list.get(position);
                    mAdapter.notifyDataSetChanged();
                    // Type 0 shows only the common section and hides the bank stars; type 1 adds
                    // the special section and shows the bank stars; type 2 hides the whole form.
                    if(index == 0){
                        ll_bill.setVisibility(View.VISIBLE);
                        ll_bill_common.setVisibility(View.VISIBLE);
                        ll_bill_pro.setVisibility(View.GONE);
                        tv_star_deposit_bank.setVisibility(View.INVISIBLE);
                        tv_star_bank_account.setVisibility(View.INVISIBLE);
                    }else if(index == 1){
                        ll_bill.setVisibility(View.VISIBLE);
                        ll_bill_common.setVisibility(View.VISIBLE);
                        ll_bill_pro.setVisibility(View.VISIBLE);
                        tv_star_deposit_bank.setVisibility(View.VISIBLE);
                        tv_star_bank_account.setVisibility(View.VISIBLE);
                    }else if(index == 2){
                        ll_bill.setVisibility(View.GONE);
                        ll_bill_common.setVisibility(View.GONE);
                        ll_bill_pro.setVisibility(View.GONE);
                    }
                    setHistoryViewShow();
                    // Each type tap discards the previous record and clears the form through
                    // setItemData. For type 0, hasTaxpayNumber starts at 1, so the taxpayer number
                    // is required unless a tapped history record says otherwise.
                    itemInvoiceBean = new InvoiceBean();
                    if(index == 0){
                        itemInvoiceBean.setHasTaxpayNumber(1);
                    }
                    setItemData();
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, mAdapter);
        recyclerView.setAdapter(mAdapter);
    }

    private void selectConfirm() {
        // Type 2 reports index 2 with a null record and dismisses, with no validation and no
        // request.
        if(index == 2){
            itemInvoiceBean = null;
            setClickInvoiceData();
            return;
        }
        // itemInvoiceBean is still null when the type was only preselected with setSelectItem, so
        // an empty one is made here the same way a tap would.
        if(itemInvoiceBean == null){
            itemInvoiceBean = new InvoiceBean();
            if(index == 0){
                itemInvoiceBean.setHasTaxpayNumber(1);
            }
        }
        // The type and both bank fields are written onto the record before validation, so they
        // stay on it even when a check fails; for a history record this is the same object that
        // the history lists hold.
        itemInvoiceBean.setType(index);
        //公司名称
        String company = et_company_name.getText().toString();
        String bank = et_deposit_bank.getText().toString();
        String bankAccount = et_bank_account.getText().toString();
        itemInvoiceBean.setDepositBank(bank);
        itemInvoiceBean.setBankAccount(bankAccount);
        // Each failed check shows a short toast and returns with the popup still open. The checks
        // run in order, so only the first missing field is reported.
        if("".equals(company)){
            ToastUtils.showShort(mContext,"请输入公司名称！");
            return ;
        }else {
            itemInvoiceBean.setCompany(company);
        }
        //纳税人识别号
        boolean isPrompt = true;
        // Type 0 with hasTaxpayNumber 0 is the only case where an empty taxpayer number is
        // accepted; it is then stored as an empty string.
        if(index==0){//普票 0不需要 1需要
            if(itemInvoiceBean.getHasTaxpayNumber() == 0){
                isPrompt = false;
            }
        }
        String taxPayerNumber = et_company_num.getText().toString();
        if(isPrompt){
            if("".equals(taxPayerNumber)){
                ToastUtils.showShort(mContext,"请输入纳税人识别号！");
                return ;
            }
        }
        itemInvoiceBean.setTaxpayerNumber(taxPayerNumber);

        // Only type 1 requires the address, phone, bank and account. For type 0 the address and
        // phone are not read from the form, so the record keeps whatever it had before: the values
        // of a tapped history record, or none for a blank record.
        if(index == 1){//专票
            String companyAddress = et_company_address.getText().toString();
            if("".equals(companyAddress)){
                ToastUtils.showShort(mContext,"请输入公司地址！");
                return ;
            }else {
                itemInvoiceBean.setAddress(companyAddress);
            }
            String phone = et_company_phone.getText().toString();

            if("".equals(phone)){
                ToastUtils.showShort(mContext,"请输入公司电话！");
                return ;
            }else{
                // The phone must also pass APPUtil.isMobile; if it does not, the string9 resource
                // message is shown and nothing is saved.
                if (!APPUtil.isMobile(phone)) {
                    ToastUtils.showShort(mContext,R.string.string9);
                    return;
                }
                itemInvoiceBean.setPhone(phone);
            }

            if("".equals(bank)){
                ToastUtils.showShort(mContext,"请输入开户银行！");
                return ;
            }

            if("".equals(bankAccount)){
                ToastUtils.showShort(mContext,"请输入开户账号！");
                return ;
            }
        }
        upDataInvoice();

    }

    /**
     * Reports the current index and record to the listener when one is set, and always dismisses.
     */
    private void setClickInvoiceData(){
        if(onItemClickListener!=null){
            onItemClickListener.onPopupItemClick(index, itemInvoiceBean);
        }
        dismiss();
    }

    /**
     * Shows a loading dialog while the record is sent; the dialog is closed in onEndNetwork, not
     * in onHandleSuccess.
     */
    private void upDataInvoice(){
        MaterialDialog loadingDialog = APPUtil.getLoadingDialog(mContext,"","加载中...");
        loadingDialog.show();
        HttpUtils.getInstance().updateInvoice(itemInvoiceBean, new BaseObserver<InvoiceBean>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(InvoiceBean bean) {
                // The listener receives the record the server returned, not the edited one.
                // initData then reloads both history lists, so the next type tap shows the saved
                // entry.
                itemInvoiceBean = bean;
                setClickInvoiceData();
                initData();
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                if (loadingDialog!=null&&loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private void ok() {
        selectConfirm();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the popup in from offset 1 to 0 over 500 ms; the dismiss animation below reverses
        // this.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_alraria_select_bill);
    }



    /**
     * Only moves the grid highlight. It does not show the form sections or load that type's
     * history, which happens only on a tap. The expected values are the grid positions 0 to 2.
     */
    public void setSelectItem(int index) {
        this.index = index;
        notifyDataSetChanged();
    }
}
