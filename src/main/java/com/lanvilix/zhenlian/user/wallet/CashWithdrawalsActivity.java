/*
 * Lets the user withdraw wallet balance to a saved bank card. init sets the title, gets the API
 * repository, builds the loading dialog, fills in the rules text, and then loads cards and cash
 * info. The cards come from the cached user session and fill the spinner, and the spinner listener
 * records which one is picked. getCashRecords fetches the limits into cashInfo, and the confirm
 * button refuses to submit until that has arrived. A valid submission sends the whole-number
 * amount and the picked card's id to withdrawCash, and the loading dialog stays up until the call
 * ends.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.wallet.bean.BankCard;
import com.lanvilix.zhenlian.user.wallet.bean.CashInfo;
import com.lanvilix.zhenlian.utils.http.WebActivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class CashWithdrawalsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.et_money)
    public EditText mEtMoney;
    @BindView(R.id.sp_card)
    public Spinner mSpCard;
    @BindView(R.id.tv_balance)
    public TextView mTvBalance;
    @BindView(R.id.tv_withdrawal)
    public TextView mTvWithdrawal;
    @BindView(R.id.cash_rule)
    public TextView mCashRule;
    @BindView(R.id.audit_confirm)
    public Button mAuditConfirm;
    /**
     * Comes from the session's balance and is swapped for an empty list when null, so the spinner
     * loop and the isEmpty check never meet null.
     */
    private List<BankCard> bankCards;
    /**
     * Holds a spinner position, which matches an index here because the adapter labels are built
     * from this list in the same order.
     */
    private int selectedCardIndex = 0;
    private ApiRepository apiService;
    /**
     * Stays null until getCashRecords answers, with success or error code -1, through
     * showCashInfo.
     */
    private CashInfo cashInfo;
    private MaterialDialog loadingDialog;

    @Override
    public int getView() {
        return R.layout.activity_cash_withdrawals;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    /**
     * The dialog must exist before any click can submit, and the rules text is set up before the
     * network request starts.
     */
    @Override
    public void init() {
        tvTitle.setText(getResources().getString(R.string.money_cash));
        apiService = ApiRepository.getInstance();
        loadingDialog = AppUtils2.buildSimpleDialogRes(this, R.string.money_cash, R.string.please_wait);
        setupRuleText();
        loadCardsAndCashInfo();
    }

    @OnClick(R.id.audit_confirm)
    public void onViewClicked() {
        // Covers a tap made before the cash info has loaded or after the request failed with
        // another error code.
        if (cashInfo == null) {
            ToastUtils.showRes(this, R.string.date_error_exit);
            return;
        }
        String sum = mEtMoney.getText().toString();
        int money = 0;
        try {
            // Input that is empty or not an integer, such as "12.5", makes parseInt throw, and the
            // catch below reports it with the same message as zero.
            money = Integer.parseInt(sum);
            // Compares the entered whole number with the value addDecimals returns for the user's
            // amount and rejects anything larger.
            if (money > AppUtils2.addDecimals(cashInfo.getUserGetingMoney())) {
                ToastUtils.showRes(this, R.string.getting_money_max);
                return;
            }
            if (money == 0) {
                ToastUtils.showRes(this, R.string.warn_cash_null);
                return;
            }
        } catch (Exception e) {
            ToastUtils.showRes(this, R.string.warn_cash_null);
            return;
        }
        // Checked after the amount, so a bad amount is reported first even when no card exists.
        if (bankCards.isEmpty()) {
            ToastUtils.showText(this, "请先添加银行卡");
            return;
        }
        // Shown here and dismissed in onEndNetwork below.
        loadingDialog.show();
        // selectedCardIndex starts at 0 and is only updated by the spinner listener; an empty
        // card list is turned away above before this get call.
        apiService.withdrawCash(money, bankCards.get(selectedCardIndex).getBankCardId(), new ApiObserver<String>(this) {
            @Override
            public void onHandleSuccess(String result) {
                // Only a toast; the balance text and amount field are left unchanged after
                // success.
                ToastUtils.showText(CashWithdrawalsActivity.this, "提现申请已提交");
            }

            @Override
            public void onEndNetwork() {
                // Closes the dialog opened before the request when ApiObserver reports the call
                // has ended.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Public and called from init; it builds the spinner from session data before fetching cash
     * info from the server.
     */
    public void loadCardsAndCashInfo() {
        bankCards = UserManager.getInstance().getUserToken().getUserBalance().getUserBankCardList();
        if (bankCards == null) {
            bankCards = new ArrayList<>();
        }
        List<String> cardNums = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        for (BankCard p : bankCards) {
            String cardNo = p.getBankCardId();
            // Label is the bank name plus the id's last four characters, so an id "1234567890"
            // shows as "<bank> 7890".
            builder.append(p.getBankName()).append(" ").append(cardNo.substring(cardNo.length() - 4, cardNo.length()));
            cardNums.add(builder.toString());
            // The builder is reused for every card, so it is emptied after each label is taken.
            builder.delete(0, builder.length()); // length为当前builder的字符序列长度
        }
        // Labels are in bankCards order, so a spinner position is directly usable as a list index.
        ArrayAdapter aa = new ArrayAdapter<String>(this, R.layout.card_spinner_item, cardNums);
        mSpCard.setAdapter(aa);
        mSpCard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedCardIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        apiService.getCashRecords(new ApiObserver<CashInfo>(this) {
            @Override
            public void onSuccessError(BaseEntity<CashInfo> baseEntity) {
                // Error code -1 still carries a CashInfo: the amount field and confirm button are
                // disabled while the returned figures are still shown. Other error codes leave
                // cashInfo null.
                if (baseEntity.getErrorCode() == -1) {
                    mEtMoney.setEnabled(false);
                    mAuditConfirm.setEnabled(false);
                    CashInfo cashinfo = baseEntity.getResult();
                    showCashInfo(cashinfo);
                }
            }

            @Override
            public void onHandleSuccess(CashInfo cash) {
                showCashInfo(cash);
            }
        });
    }

    private void showCashInfo(CashInfo cashinfo) {
        // Storing it here is what allows onViewClicked to get past its first guard.
        cashInfo = cashinfo;
        mTvBalance.setText("可提现余额¥" + AppUtils2.addDecimals(cashinfo.getGetMoneyTotal()));
        mTvWithdrawal.setText("本次可提现余额¥" + AppUtils2.addDecimals(cashinfo.getCurreGetMoney()));
    }

    /**
     * Sets the plain rules text, then appends a second string styled as a 13dp link that opens
     * WebActivity with type 8.
     */
    public void setupRuleText() {
        mCashRule.setText(AppUtils2.getString2(this, R.string.cash_withdraws_rules));
        SpannableString spannableString = new SpannableString(AppUtils2.getString2(this, R.string.cash_withdraws_rules2));
        //为规则文字添加点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(AppUtils2.getColor2(CashWithdrawalsActivity.this, R.color.default_content_color));    //设置文字颜色
                ds.setUnderlineText(false);      //去掉下划线
            }

            @Override
            public void onClick(View widget) {
                Activity activity = CashWithdrawalsActivity.this;
                activity.startActivity(WebActivity.createIntent(activity, 8));
            }
        };
        // The span covers the whole appended string, so a tap anywhere on it opens the page.
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // true makes the 13 a dp size rather than pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(13, true);
        spannableString.setSpan(sizeSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A highlight colour of 0 is transparent, so a tapped link shows no coloured background.
        mCashRule.setHighlightColor(0);
        mCashRule.append(spannableString);
        // Without LinkMovementMethod the ClickableSpan never receives taps.
        mCashRule.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
