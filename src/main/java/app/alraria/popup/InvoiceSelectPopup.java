/*
 * Lets the user pick an invoice type from a three-cell grid (common, special or none), fill in
 * company details or prefill them from invoices saved before, and on confirm validates the form,
 * saves the invoice to the server and hands the saved bean to a listener. invoiceType is the
 * shared state: it is both the type code and the grid position, and it decides the highlight,
 * which form sections and required stars show, which saved invoices the history list offers and
 * which checks run. selectedInvoice is the working bean that type and history taps replace and
 * that validation fills. Saved invoices are fetched on construction and again after each
 * successful save.
 */
package app.alraria.popup;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.InvoiceBean;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import com.afollestad.materialdialogs.MaterialDialog;

import razerdp.basepopup.BasePopupWindow;

/**
 * 发票信息选择
 */
public class InvoiceSelectPopup extends BasePopupWindow {

    private RecyclerView typeList;
    private TextView confirmButton;
    private ImageView closeButton;
    private LinearLayout billLayout, proLayout, commonLayout;
    private EditText companyNameEdit, companyNumEdit, addressEdit, phoneEdit, depositBankEdit, bankAccountEdit;
    private TextView historyLabel, starCompanyNum, starDepositBank, starBankAccount;
    private RecyclerView historyList;
    /**
     * Shows historyInvoices, the saved invoices of the current type; typeAdapter shows the three
     * type cells.
     */
    public BaseAdapter invoiceAdapter;
    public BaseAdapter typeAdapter;

    public int spanCount = 4;
    public List<FunctionBean> types = new ArrayList<>();
    public FunctionBean selectedType = null;
    /**
     * Also the highlighted grid position: 0 common, 1 special, 2 none (the default); the order of
     * the types list built in initViews must match these codes.
     */
    public int invoiceType = 2;
    /**
     * Filled only by populateHistory from commonInvoices or proInvoices, which loadInvoices fills
     * by type.
     */
    public List<InvoiceBean> historyInvoices = new ArrayList<>();
    public List<InvoiceBean> commonInvoices = new ArrayList<>();
    public List<InvoiceBean> proInvoices = new ArrayList<>();
    /**
     * -1 means no history row is highlighted; it is reset each time a type is tapped.
     */
    public int selectedHistoryIndex = -1;
    /**
     * Null until the first type tap; then either a fresh bean or the same object held in the
     * history lists, which validation edits in place.
     */
    public InvoiceBean selectedInvoice = null;
    /**
     * Cast to Activity for each request, so it must be an Activity.
     */
    public Context context;
    public InvoiceSelectListener selectListener;

    public void setSelectListener(InvoiceSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public InvoiceSelectPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        // initViews must run first because initHistoryAdapter uses the historyList it finds.
        // loadInvoices only fills commonInvoices and proInvoices when its response arrives, so
        // saved invoices appear only for type taps made after that.
        initViews();
        initHistoryAdapter();
        loadInvoices();
    }

    private void initHistoryAdapter() {
        invoiceAdapter = new BaseAdapter<InvoiceBean, BaseViewHolder>(R.layout.item_textview_select, historyInvoices) {

            @Override
            public void convert(BaseViewHolder helper, InvoiceBean item) {
                TextView contentTextView = helper.getView(R.id.tv_num);
                contentTextView.setGravity(Gravity.LEFT);
                // Company name and taxpayer number are joined with no separator, e.g. "Acme" and
                // "9131" show as "Acme9131".
                contentTextView.setText(item.getCompany() + item.getTaxpayerNumber());
                if (helper.getLayoutPosition() == selectedHistoryIndex) {
                    contentTextView.setTextColor(mContext.getResources().getColor(R.color.main_color));
                    contentTextView.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
                } else {
                    contentTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    contentTextView.setBackgroundResource(R.drawable.bg_shape_gray_5);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        // The tapped bean is assigned before the fields are filled, so the company-name watcher
        // compares against this bean's own name, finds it equal and keeps its id.
        invoiceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_item_root) {
                selectedHistoryIndex = position;
                selectedInvoice = historyInvoices.get(position);
                invoiceAdapter.notifyDataSetChanged();
                applyInvoiceToFields();
            }
        });
        historyList.setLayoutManager(new LinearLayoutManager(context));
        historyList.setAdapter(invoiceAdapter);
    }

    /**
     * Copies every field of selectedInvoice into the form, so a fresh bean from a type tap clears
     * it. The taxpayer-number star shows unless the type is common and the bean has
     * hasTaxpayNumber 0, the same case in which validateAndSubmit lets the number be empty.
     */
    private void applyInvoiceToFields() {
        companyNameEdit.setText(selectedInvoice.getCompany());
        companyNumEdit.setText(selectedInvoice.getTaxpayerNumber());
        addressEdit.setText(selectedInvoice.getAddress());
        phoneEdit.setText(selectedInvoice.getPhone());
        depositBankEdit.setText(selectedInvoice.getDepositBank());
        bankAccountEdit.setText(selectedInvoice.getBankAccount());
        starCompanyNum.setVisibility(View.VISIBLE);
        if (invoiceType == 0) {
            // 普通发票
            if (selectedInvoice.getHasTaxpayNumber() == 0) {
                // 无纳税人识别号
                starCompanyNum.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Rebuilds commonInvoices and proInvoices from the response, keeping only types 0 and 1;
     * clearing first stops the reload after a save from duplicating entries. historyInvoices is
     * left as it is, so the visible list changes only at the next type tap.
     */
    private void loadInvoices() {
        ApiRepository.getInstance().fetchInvoices(new ApiObserver<List<InvoiceBean>>((Activity) context) {
            @Override
            public void onHandleSuccess(List<InvoiceBean> rootList) {
                InvoiceSelectPopup.this.commonInvoices.clear();
                InvoiceSelectPopup.this.proInvoices.clear();
                if (rootList != null && !rootList.isEmpty()) {
                    for (InvoiceBean invoiceBean : rootList) {
                        if (invoiceBean.getType() == 0) {
                            // 普通发票
                            InvoiceSelectPopup.this.commonInvoices.add(invoiceBean);
                        } else if (invoiceBean.getType() == 1) {
                            // 专用发票
                            InvoiceSelectPopup.this.proInvoices.add(invoiceBean);
                        }
                    }
                }
            }
        });
    }

    /**
     * Hides the history section and drops the highlight, then shows it, refilled, only when the
     * type is 0 or 1 and has saved invoices; for type 2, or with none saved, it stays hidden.
     */
    private void populateHistory() {
        historyLabel.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        selectedHistoryIndex = -1;
        if (invoiceType == 0) {
            // 普通发票
            if (!commonInvoices.isEmpty()) {
                historyLabel.setVisibility(View.VISIBLE);
                historyList.setVisibility(View.VISIBLE);
                historyInvoices.clear();
                historyInvoices.addAll(commonInvoices);
                invoiceAdapter.notifyDataSetChanged();
            }
        } else if (invoiceType == 1) {
            // 专用发票
            if (!proInvoices.isEmpty()) {
                historyLabel.setVisibility(View.VISIBLE);
                historyList.setVisibility(View.VISIBLE);
                historyInvoices.clear();
                historyInvoices.addAll(proInvoices);
                invoiceAdapter.notifyDataSetChanged();
            }
        }
    }

    public void refreshTypeAdapter() {
        typeAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        this.confirmButton = findViewById(R.id.tv_confirm);
        this.closeButton = findViewById(R.id.iv_close);
        this.billLayout = findViewById(R.id.ll_bill);
        this.proLayout = findViewById(R.id.ll_bill_pro);
        this.commonLayout = findViewById(R.id.ll_bill_common);
        this.companyNameEdit = findViewById(R.id.et_company_name);
        this.companyNumEdit = findViewById(R.id.et_company_num);
        this.addressEdit = findViewById(R.id.et_company_address);
        this.phoneEdit = findViewById(R.id.et_company_phone);
        this.depositBankEdit = findViewById(R.id.et_deposit_bank);
        this.bankAccountEdit = findViewById(R.id.et_bank_account);
        this.historyLabel = findViewById(R.id.tv_history);
        this.starCompanyNum = findViewById(R.id.tv_star_company_num);
        this.starDepositBank = findViewById(R.id.tv_star_deposit_bank);
        this.starBankAccount = findViewById(R.id.tv_star_bank_account);
        this.historyList = findViewById(R.id.rv_history);
        this.historyLabel.setVisibility(View.GONE);
        this.historyList.setVisibility(View.GONE);
        this.billLayout.setVisibility(View.GONE);
        this.commonLayout.setVisibility(View.GONE);
        this.proLayout.setVisibility(View.GONE);
        this.companyNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Editing the name away from the current bean's non-empty name clears the bean's id,
            // so the submitted bean no longer carries the saved record's id; a fresh bean with an
            // empty name is left alone.
            @Override
            public void afterTextChanged(Editable s) {
                if (selectedInvoice != null && !TextUtils.isEmpty(selectedInvoice.getCompany())) {
                    if (!selectedInvoice.getCompany().equals(s.toString())) {
                        selectedInvoice.setId(null);
                    }
                }
            }
        });
        this.closeButton.setOnClickListener(v -> dismiss());
        this.confirmButton.setOnClickListener(v -> submit());
        this.typeList = findViewById(R.id.recyclerView);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, spanCount);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        typeList.setLayoutManager(manager);
        // The order sets the codes: the adapter compares each cell's position with invoiceType,
        // and a tap stores the position as the type.
        types.add(new FunctionBean("普通发票", 0));
        types.add(new FunctionBean("专用发票", 1));
        types.add(new FunctionBean("不需要", 2));
        typeAdapter = new BaseAdapter<FunctionBean, BaseViewHolder>(R.layout.item_textview_select, types) {

            @Override
            public void convert(BaseViewHolder helper, FunctionBean item) {
                TextView nameTextView = helper.getView(R.id.tv_num);
                nameTextView.setText(item.getName());
                if (helper.getLayoutPosition() == invoiceType) {
                    nameTextView.setTextColor(mContext.getResources().getColor(R.color.main_color));
                    nameTextView.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
                } else {
                    nameTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    nameTextView.setBackgroundResource(R.drawable.bg_shape_gray_5);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        typeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_item_root) {
                // Every tap, even on the current type, resets the sections, reloads the history
                // and starts a fresh bean, so earlier edits in the form are cleared.
                invoiceType = position;
                selectedType = types.get(position);
                typeAdapter.notifyDataSetChanged();
                if (invoiceType == 0) {
                    // 普通发票
                    billLayout.setVisibility(View.VISIBLE);
                    commonLayout.setVisibility(View.VISIBLE);
                    proLayout.setVisibility(View.GONE);
                    // Common invoices don't require bank details, so their stars are hidden;
                    // special invoices show them.
                    starDepositBank.setVisibility(View.INVISIBLE);
                    starBankAccount.setVisibility(View.INVISIBLE);
                } else if (invoiceType == 1) {
                    // 专用发票
                    billLayout.setVisibility(View.VISIBLE);
                    commonLayout.setVisibility(View.VISIBLE);
                    proLayout.setVisibility(View.VISIBLE);
                    starDepositBank.setVisibility(View.VISIBLE);
                    starBankAccount.setVisibility(View.VISIBLE);
                } else if (invoiceType == 2) {
                    // 不需要
                    billLayout.setVisibility(View.GONE);
                    commonLayout.setVisibility(View.GONE);
                    proLayout.setVisibility(View.GONE);
                }
                populateHistory();
                selectedInvoice = new InvoiceBean();
                // 普通发票默认需要纳税人识别号
                if (invoiceType == 0) {
                    selectedInvoice.setHasTaxpayNumber(1);
                }
                applyInvoiceToFields();
            }
        });
        AppUtils2.setEmptyView(context, typeAdapter);
        typeList.setAdapter(typeAdapter);
    }

    /**
     * Type 2 delivers a null bean at once, with no request. Otherwise the checks stop at the first
     * empty or bad field with a prompt and leave the popup open: company name, taxpayer number,
     * then for type 1 only address, phone, deposit bank and bank account.
     */
    private void validateAndSubmit() {
        if (invoiceType == 2) {
            // 不开发票
            selectedInvoice = null;
            deliverResult();
        } else {
            // selectedInvoice is only non-null once a type has been tapped. With a preset type 0
            // or 1 and no tap, a fresh bean is made here with the same defaults a tap gives.
            if (selectedInvoice == null) {
                selectedInvoice = new InvoiceBean();
                if (invoiceType == 0) {
                    selectedInvoice.setHasTaxpayNumber(1);
                }
            }
            selectedInvoice.setType(invoiceType);
            // 企业名称
            String company = companyNameEdit.getText().toString();
            // 开户银行
            String depositBank = depositBankEdit.getText().toString();
            // 开户账号
            String bankAccount = bankAccountEdit.getText().toString();

            // 开户银行
            selectedInvoice.setDepositBank(depositBank);
            // 开户账号
            selectedInvoice.setBankAccount(bankAccount);

            // The bank fields were written to the bean before this check, so they are stored for
            // type 0 too and stay in the bean even when a check returns early.
            if ("".equals(company)) {
                ToastUtils.showPrompt(context, "请输入公司名称！");
                return;
            }
            selectedInvoice.setCompany(company);

            // 纳税人识别号
            String taxpayerNumber = companyNumEdit.getText().toString();
            // Only a common invoice whose bean has hasTaxpayNumber 0 may leave the number empty;
            // the empty string is then stored.
            boolean hasTaxpayerNumber = true;
            if (invoiceType == 0) {
                if (selectedInvoice.getHasTaxpayNumber() == 0) {
                    hasTaxpayerNumber = false;
                }
            }
            if (hasTaxpayerNumber) {
                if ("".equals(taxpayerNumber)) {
                    ToastUtils.showPrompt(context, "请输入纳税人识别号！");
                    return;
                }
            }
            selectedInvoice.setTaxpayerNumber(taxpayerNumber);

            // Address and phone are copied into the bean only for type 1; a common invoice keeps
            // whatever address and phone its bean already had, e.g. from a history row.
            if (invoiceType == 1) {
                // 专用发票
                // 地址
                String address = addressEdit.getText().toString();
                if ("".equals(address)) {
                    ToastUtils.showPrompt(context, "请输入公司地址！");
                    return;
                }
                selectedInvoice.setAddress(address);

                // 电话
                String phone = phoneEdit.getText().toString();
                if ("".equals(phone)) {
                    ToastUtils.showPrompt(context, "请输入公司电话！");
                    return;
                }
                // A phone that is filled in but fails isMobileNumber gets the prompt from
                // R.string.string9.
                if (!AppUtils2.isMobileNumber(phone)) {
                    ToastUtils.showPromptRes(context, R.string.string9);
                    return;
                }
                selectedInvoice.setPhone(phone);
                if ("".equals(depositBank)) {
                    ToastUtils.showPrompt(context, "请输入开户银行！");
                    return;
                }
                if ("".equals(bankAccount)) {
                    ToastUtils.showPrompt(context, "请输入开户账号！");
                    return;
                }
            }
            // 检测通过
            saveInvoice();
        }
    }

    /**
     * The listener is optional and the popup closes either way; it receives the type with a null
     * bean for type 2 and the server's returned bean otherwise.
     */
    private void deliverResult() {
        if (this.selectListener != null) {
            this.selectListener.onSelect(invoiceType, selectedInvoice);
        }
        dismiss();
    }

    /**
     * Shows a loading dialog that onEndNetwork closes. On success the server's bean replaces
     * selectedInvoice before it is delivered, then loadInvoices refreshes the saved lists for
     * later type taps.
     */
    private void saveInvoice() {
        MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog(context,
                "", "加载中...");
        loadingDialog.show();
        ApiRepository.getInstance().saveInvoice(selectedInvoice, new ApiObserver<InvoiceBean>((Activity) context) {
            @Override
            public void onHandleSuccess(InvoiceBean data) {
                selectedInvoice = data;
                deliverResult();
                loadInvoices();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private void submit() {
        validateAndSubmit();
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return this.createPopupById(R.layout.view_alraria_select_bill);
    }

    /**
     * Only moves the highlight; the form sections stay hidden as set at construction and
     * selectedInvoice stays null until a type is tapped.
     */
    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
        refreshTypeAdapter();
    }

    /**
     * invoiceBean is null when invoiceType is 2.
     */
    public interface InvoiceSelectListener {
        void onSelect(int invoiceType, InvoiceBean invoiceBean);
    }
}
