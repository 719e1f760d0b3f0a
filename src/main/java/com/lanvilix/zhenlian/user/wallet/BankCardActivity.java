/*
 * Shows the user's bank cards in a vertical list and lets the toolbar menu open CardAddActivity.
 * The cards come from the cached user balance when it holds a card list, and otherwise from a
 * server fetch. init builds the adapter on the bankCards list and then loads, and onResume loads
 * again. A card that CardAddActivity appends to the cached list therefore appears when this screen
 * resumes.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;

import butterknife.BindView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.wallet.adapter.BankCardAdapter;
import com.lanvilix.zhenlian.user.wallet.bean.BankCard;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

public class BankCardActivity extends BaseActivity {

  @BindView(R.id.bank_card)
  public RecyclerView recycle;
  @BindView(R.id.tv_title)
  public TextView tvTitle;
  @BindView(R.id.tool_bar)
  public AutoToolbar toolBar;

  private BankCardAdapter adapter;
  private List<BankCard> bankCards = new ArrayList<>();
  private ApiRepository payService;

  @Override
  public int getView() {
    return R.layout.activity_bank_card;
  }

  @Override
  public Toolbar getToolbar() {
    return toolBar;
  }

  @Override
  public void init() {
    tvTitle.setText(getResources().getString(R.string.money_bank_card));
    toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.to_add_card){
          startActivity(CardAddActivity.class);
        }
        return false;
      }
    });

    payService = ApiRepository.getInstance();
    // The adapter must be built on this same list object. initView only clears and refills it and
    // never replaces it, so reassigning bankCards after the adapter exists would leave the adapter
    // showing an old list.
    bankCards = new ArrayList<>();

    adapter = new BankCardAdapter(R.layout.bankcard_lv_item, bankCards);
    AppUtils2.setEmptyView(this, adapter);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(RecyclerView.VERTICAL);
    recycle.setLayoutManager(manager);
    recycle.setAdapter(adapter);

    initView();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.add_card, menu);
    return super.onCreateOptionsMenu(menu);
  }

  public void initView() {
    bankCards.clear();
    // A null cached list means the session holds no cards yet. The fetched result is shown but not
    // stored back, so each resume fetches again until CardAddActivity creates the cached list.
    if (UserManager.getInstance().getUserToken().getUserBalance().getUserBankCardList()!=null){
      bankCards.addAll(UserManager.getInstance().getUserToken().getUserBalance().getUserBankCardList());
      adapter.notifyDataSetChanged();
    }else {
      payService.getBankCards(UserManager.getInstance().getUserToken().getUserId(),
          new ApiObserver<List<BankCard>>(this) {
            @Override public void onHandleSuccess(List<BankCard> bankCards) {
              // Adds to the activity field, not the callback parameter of the same name, so the
              // adapter's backing list is updated. Cleared first: init and onResume each fetch, and
              // both answers arrive.
              BankCardActivity.this.bankCards.clear();
              BankCardActivity.this.bankCards.addAll(bankCards);
              adapter.notifyDataSetChanged();
            }
          });
    }
  }

  /**
   * Reloads on every return to the screen; on first launch this runs right after init's own load.
   */
  @Override
  public void onResume() {
    super.onResume();
    initView();
  }

}
