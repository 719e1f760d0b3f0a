/*
 * Adds a bank card by number. init fills the name field from the cached balance and builds the
 * loading dialog once. The add button checks that the number is not empty, shows the dialog and
 * asks the server for the card. On success the card is appended to the cached balance's card list,
 * which is created if absent, and the screen closes, so BankCardActivity shows the card from the
 * cache when it resumes.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.wallet.bean.BankCard;
import com.lanvilix.zhenlian.user.wallet.bean.UserBalance;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

public class CardAddActivity extends BaseActivity {

  @BindView(R.id.et_card)
  public EditText etCard;

  @BindView(R.id.tool_bar)
  public AutoToolbar toolBar;
  @BindView(R.id.tv_title)
  public TextView tvTitle;
  @BindView(R.id.et_name)
  public EditText etName;

  private ApiRepository payService;
  private MaterialDialog loadingDialog;
  @Override
  public int getView() {
    return R.layout.activity_card_add;
  }

  @Override
  public Toolbar getToolbar() {
    return toolBar;
  }

  @Override
  public void init() {
    tvTitle.setText(getResources().getString(R.string.add_card));
    etName.setText(UserManager.getInstance().getUserToken().getUserBalance().getRealName());
    payService = ApiRepository.getInstance();
    this.loadingDialog = AppUtils2.buildSimpleDialogRes(CardAddActivity.this, R.string.add_card,
        R.string.please_wait) ;
  }

  @OnClick(R.id.add_card)
  public void onViewClicked() {
    String cardNumber = etCard.getText().toString();
    // Only an empty field is rejected; spaces or non-digit text are sent as typed.
    if (TextUtils.isEmpty(cardNumber)) {
      ToastUtils.show(this, AppUtils2.getString2(this, R.string.warn_card_number_null));
      return;
    }
    addCard(cardNumber);
  }

  public void addCard(String cardNumber) {
    loadingDialog.show();
    payService.getBankCard(cardNumber, new ApiObserver<BankCard>(this) {
      @Override public void onHandleSuccess(BankCard bankCard) {
        loadingDialog.dismiss();
        UserBalance balance = UserManager.getInstance().getUserToken().getUserBalance();
        List<BankCard> list = balance.getUserBankCardList();
        // A new list is stored in the balance only when none existed, because appending to an
        // existing list already updates the cached object in place.
        if (list == null) {
          list = new ArrayList<>();
          list.add(bankCard);
          balance.setUserBankCardList(list);
        } else {
          list.add(bankCard);
        }
        finish();
      }

      @Override public void onEndNetwork() {
        loadingDialog.dismiss();
      }
    });
  }

  @Override
  public boolean onBackEvent() {
    long currentTimeMillis = System.currentTimeMillis();
    // The first back press shows a warning and returns true; a press within 2000 ms of it returns
    // false. Example: presses at 0 and 1500 ms give true then false. Presses at 0 and 2500 ms both
    // give true, and the second one restarts the window.
    if (currentTimeMillis - this.mLastBackTime < 2000L) {
      return false;
    }
    this.mLastBackTime = System.currentTimeMillis();
    ToastUtils.show(this, R.string.warn_add_bank_finished);
    return true;
  }
}
