/*
 * Shows the signed-in user's wallet: the withdrawable balance and any frozen amount, the WeChat
 * account bound for withdrawals, and two per-organisation account lists (share and purchase) that
 * open fund-flow details when tapped. bindUI hides every optional section, then the network
 * callbacks started from initData reveal each section once its data arrives. State is shared
 * through fields: bindStatus and balance gate the withdraw action, and the list fields are the
 * adapters' backing data. WeChat binding runs from requestWechatAuth through umAuthListener to
 * bindWechatAccount, which then reloads the bind status. Unbinding and withdrawal both depend on a
 * bind status that has already loaded.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyBean;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyPurchaseBean;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyPurchaseRootBean;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyRootBean;
import com.lanvilix.zhenlian.module.my.bean.BalanceBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBindWechat;
import com.lanvilix.zhenlian.module.my.bean.WechatBindStatusBean;

import androidx.annotation.NonNull;

import app.api.ApiRepository;
import app.dialog.FundFlowFragment;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.MoneyFormatter;
import app.util2.PageTracker;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.itkr.comm.mvp.XActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.util2.ToastUtils;

/**
 * 我的钱包
 */
public class MyWalletActivity extends XActivity implements View.OnClickListener {
    /**
     * Blocking progress dialog shown by loadBalance, loadBindStatus, bindWechatAccount and
     * unbindWechat and dismissed in each one's onEndNetwork; initData builds it before any of them
     * run.
     */
    public MaterialDialog loadingDialog2;
    public LinearLayout wechatBindLayout;
    public TextView wechatBindText, priceText, freezeMoneyText, wechatNameText, wechatIdText, withdrawText;
    public TextView shareBalanceText, purchaseBalanceText;
    public RecyclerView shareRecycler, purchaseRecycler;
    /**
     * Non-null only after loadBindStatus returns a record with a non-empty bank card; unbindWechat
     * sets it back to null on success, and withdraw and unbind both refuse to proceed without it.
     */
    public WechatBindStatusBean bindStatus;
    public LinearLayout shareLayout, purchaseLayout;
    /**
     * These lists are the adapters' backing data, so loaders clear and refill them in place and
     * then notify the adapter rather than replacing the list objects.
     */
    public List<AccountMoneyBean> shareList = new ArrayList<>();
    public List<AccountMoneyPurchaseBean> purchaseList = new ArrayList<>();
    public BaseAdapter shareAdapter, purchaseAdapter;
    /**
     * Withdrawable amount from the last successful loadBalance; it stays 0 until then, and
     * withdraw only opens while it is above zero.
     */
    public double balance = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    /**
     * The page-start and page-end calls are paired across onResume and onPause with the same page
     * name, so each visible period is tracked once.
     */
    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context, "MyWalletActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "MyWalletActivity");
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        wechatBindLayout = (LinearLayout) findViewById(R.id.ll_wechat_bind);
        wechatBindText = (TextView) findViewById(R.id.tv_wechat_bind);
        priceText = (TextView) findViewById(R.id.tv_price);
        freezeMoneyText = (TextView) findViewById(R.id.tv_freeze_money);
        wechatNameText = (TextView) findViewById(R.id.tv_wechat_name);
        wechatIdText = (TextView) findViewById(R.id.tv_wechat_id);
        withdrawText = (TextView) findViewById(R.id.tv_withdraw);
        shareBalanceText = (TextView) findViewById(R.id.tv_money_balance_share);
        purchaseBalanceText = (TextView) findViewById(R.id.tv_money_balance_purchase);
        shareRecycler = (RecyclerView) findViewById(R.id.rv_content_share);
        purchaseRecycler = (RecyclerView) findViewById(R.id.rv_content_purchase);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        purchaseLayout = (LinearLayout) findViewById(R.id.ll_purchase);
        // Every optional section starts hidden; loadBindStatus, loadBalance and loadAccounts make
        // a section visible only once its data justifies it.
        wechatBindLayout.setVisibility(View.GONE);
        wechatBindText.setVisibility(View.GONE);
        withdrawText.setVisibility(View.GONE);
        freezeMoneyText.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);
        purchaseLayout.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        withdrawText.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_bill).setOnClickListener(this);
        findViewById(R.id.tv_wechat_bind).setOnClickListener(this);
        findViewById(R.id.tv_wechat_unbind).setOnClickListener(this);
        findViewById(R.id.tv_detail_share).setOnClickListener(this);
        findViewById(R.id.tv_detail_purchase).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadingDialog2 = AppUtils2.buildSimpleDialog(activity, "请稍等", "加载中...");

        // The adapters must exist before loadAccounts runs, because its callbacks call
        // notifyDataSetChanged on them; the dialog must be built before loadBalance and
        // loadBindStatus show it.
        initShareList();
        initPurchaseList();
        loadBalance();
        loadBindStatus();
        loadAccounts();
        AppUtils2.submitCode("202004200", activity);
    }

    private void initShareList() {
        // Each row shows the organisation name and its formatted money, and registers tv_function
        // as a child-click target so the listener below receives taps on that view.
        shareAdapter = new BaseAdapter<AccountMoneyBean, BaseViewHolder>(R.layout.item_balance_bill, shareList) {
            @Override
            public void convert(BaseViewHolder helper, AccountMoneyBean item) {
                helper.setText(R.id.tv_name, item.getOrgName());
                helper.setText(R.id.tv_balance, MoneyFormatter.format(item.getAccountMoney()));
                helper.addOnClickListener(R.id.tv_function);
            }
        };
        AppUtils2.setEmptyView(this, shareAdapter);
        shareRecycler.setLayoutManager(new LinearLayoutManager(this));
        shareRecycler.addItemDecoration(new DeflateItemDecoration(
                1, 1, getResources().getColor(R.color.color_ccc)));
        shareRecycler.setAdapter(shareAdapter);
        shareAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes shareList directly because the adapter renders that same
                // list, so a tap opens the bill with query type 2, show type 1 and the row's own
                // org and sub-org ids.
                AccountMoneyBean item = shareList.get(position);
                openBill(2, 1, item.getOrgId(), item.getSubOrgId());
            }
        });
    }

    private void initPurchaseList() {
        // Same row layout and wiring as the share list, but backed by purchaseList.
        purchaseAdapter = new BaseAdapter<AccountMoneyPurchaseBean, BaseViewHolder>(R.layout.item_balance_bill, purchaseList) {
            @Override
            public void convert(BaseViewHolder helper, AccountMoneyPurchaseBean item) {
                helper.setText(R.id.tv_name, item.getOrgName());
                helper.setText(R.id.tv_balance, MoneyFormatter.format(item.getAccountMoney()));
                helper.addOnClickListener(R.id.tv_function);
            }
        };
        AppUtils2.setEmptyView(this, purchaseAdapter);
        purchaseRecycler.setLayoutManager(new LinearLayoutManager(this));
        purchaseRecycler.addItemDecoration(new DeflateItemDecoration(
                1, 1, getResources().getColor(R.color.color_ccc)));
        purchaseRecycler.setAdapter(purchaseAdapter);
        purchaseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AccountMoneyPurchaseBean item = purchaseList.get(position);
                // Show type 2 marks the purchase side, as opposed to 1 for share; query type 2
                // again means a single row's organisation.
                openBill(2, 2, item.getOrgId(), item.getSubOrgId());
            }
        });
    }

    /**
     * Both list taps and the header detail links open the same FundFlowFragment; only the four
     * values differ between them.
     */
    private void openBill(int queryType, int showType, long orgId, long subOrgId) {
        FundFlowFragment.start(activity, queryType, showType, orgId, subOrgId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_bill:
                startActivity(MyBillActivity.class);
                break;
            case R.id.tv_detail_share:
                // Header links use query type 1 with orgId -1 and the current organisation id as
                // the sub-org, unlike row taps, which pass the row's own ids with query type 2.
                openBill(1, 1, -1, UserManager.getInstance().getOrgInfo().getId());
                break;
            case R.id.tv_detail_purchase:
                openBill(1, 2, -1, UserManager.getInstance().getOrgInfo().getId());
                break;
            case R.id.tv_wechat_bind:
                // Authorisation starts only when the app-id string is non-empty and at least four
                // characters long; otherwise an info toast is shown and nothing else happens.
                if (!TextUtils.isEmpty("YOUR_WECHAT_APP_ID") && "YOUR_WECHAT_APP_ID".length() >= 4) {
                    requestWechatAuth();
                } else {
                    ToastUtils.showInfo(context, "暂不支持微信绑定，敬请期待下一版");
                }
                break;
            case R.id.tv_wechat_unbind:
                if (!TextUtils.isEmpty("YOUR_WECHAT_APP_ID") && "YOUR_WECHAT_APP_ID".length() >= 4) {
                    // Unbinding runs only on the dialog's positive button; any other dismissal
                    // leaves the binding unchanged.
                    MaterialDialog dialog = AppUtils2.buildDialog(activity, "解绑", "解绑后不可提现，是否确认解绑？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (which.equals(DialogAction.POSITIVE)) {
                                unbindWechat();
                            }
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils.showInfo(context, "暂不支持微信解绑，敬请期待下一版");
                }
                break;
            case R.id.tv_withdraw:
                // Both conditions are needed: for example, a loaded bind status with balance 0
                // still shows the warning toast. The bind record's bank name and bank address
                // fields are forwarded together with the balance.
                if (bindStatus != null && balance > 0) {
                    BalanceWithdrawalActivity.launch(activity, bindStatus.getBankName(), bindStatus.getBankAddress(), balance);
                } else {
                    ToastUtils.showWarning(context, "暂无零钱可退！");
                }
                break;
            default:
                break;
        }
    }

    private void requestWechatAuth() {
        try {
            // Clear any previous authorization before requesting user info again
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
            // Sleeps between the two SDK calls, in the order delete then fetch; an interrupt is
            // caught below, and in that case the fetch is skipped.
            Thread.sleep(200);
            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the result of getPlatformInfo; only onComplete leads to a server call, while errors
     * and cancellation just show a long toast.
     */
    public UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // A null or empty map is ignored silently, with no toast. Otherwise openid, name and
            // iconurl are taken from the map, and the whole map is also sent as JSON.
            if (map != null && !map.isEmpty()) {
                bindWechatAccount(map.get("openid"),
                        map.get("name"),
                        map.get("iconurl"),
                        JsonUtils.toJson(map));
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(MyWalletActivity.this.context, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(MyWalletActivity.this.context, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * @param openid 用户openid
     * @param name   用户name
     * @param url    用户头像url
     * @param data   用户data
     */
    private void bindWechatAccount(String openid, String name, String url, String data) {
        loadingDialog2.show();
        ReqBodyBindWechat bodyBindWechat = new ReqBodyBindWechat();
        // The bind request reuses bank-style fields: the openid goes into bankCard, the display
        // name into bankName and the avatar URL into bankAddress. loadBindStatus and the withdraw
        // launch later read them back under those names.
        bodyBindWechat.bankCard = openid;
        bodyBindWechat.bankName = name;
        bodyBindWechat.bankAddress = url;
        bodyBindWechat.userid = Long.valueOf(UserManager.getInstance().getUserInfo().getId());
        bodyBindWechat.orgId = UserManager.getInstance().getOrgInfo().getId();
        ApiRepository.getInstance().bindWechat(bodyBindWechat, new ApiObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String rootBean) {
                // Success is the literal string "true". The bind button is shown first, and
                // loadBindStatus then switches to the bound layout if the server now reports a
                // bank card.
                if ("true".equals(rootBean)) {
                    wechatBindLayout.setVisibility(View.GONE);
                    wechatBindText.setVisibility(View.VISIBLE);
                    loadBindStatus();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog2.dismiss();
            }
        });
    }

    private void unbindWechat() {
        // An id of 0 is treated as no binding, so without a loaded record the user is told to
        // re-enter the page instead of a request being sent.
        if (bindStatus != null && bindStatus.getId() != 0) {
            loadingDialog2.show();
            // The bind record's id is sent to cancelOrder. On a "true" reply bindStatus is
            // cleared, so a later withdraw tap falls through to the warning toast, even though
            // withdrawText stays visible.
            ApiRepository.getInstance().cancelOrder(bindStatus.getId(), new ApiObserver<String>(activity) {
                @Override
                public void onHandleSuccess(String rootBean) {
                    if ("true".equals(rootBean)) {
                        bindStatus = null;
                        wechatBindLayout.setVisibility(View.GONE);
                        wechatBindText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    loadingDialog2.dismiss();
                }
            });
        } else {
            ToastUtils.showWarning(context, "请重新进入此页面！");
        }
    }

    /**
     * 获取零钱
     */
    private void loadBalance() {
        loadingDialog2.show();
        ApiRepository.getInstance().loadBalance(UserManager.getInstance().getUserInfo().getId(), new ApiObserver<BalanceBean>(activity) {
            @Override
            public void onHandleSuccess(BalanceBean rootBean) {
                // A null body keeps the previous balance, which is 0 on first load. The frozen
                // amount is shown only when it is positive, and nothing here hides it again on a
                // later reload.
                if (rootBean != null) {
                    balance = rootBean.getMoney();
                    if (rootBean.getFreezeMoney() > 0) {
                        freezeMoneyText.setText("冻结金额￥" + rootBean.getFreezeMoney());
                        freezeMoneyText.setVisibility(View.VISIBLE);
                    }
                }
                // Runs even for a null body and uses String.valueOf rather than MoneyFormatter; a
                // money value of 12.5, for example, is displayed as "12.5".
                priceText.setText(String.valueOf(balance));
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog2.dismiss();
            }
        });
    }

    /**
     * 加载绑定状态
     */
    private void loadBindStatus() {
        loadingDialog2.show();
        // The second argument, 2, is passed unchanged as the bind-type value this screen asks for.
        ApiRepository.getInstance().loadWechatBindStatus(UserManager.getInstance().getUserInfo().getId(), 2, new ApiObserver<WechatBindStatusBean>(activity) {
            @Override
            public void onHandleSuccess(WechatBindStatusBean rootBean) {
                // A record counts as bound only when its bank card, which holds the openid, is
                // non-empty. Only then do the withdraw button and bound layout appear; otherwise
                // just the bind button is shown.
                if (rootBean != null && !TextUtils.isEmpty(rootBean.getBankCard())) {
                    bindStatus = rootBean;
                    wechatNameText.setText(rootBean.getBankName());
                    wechatIdText.setText(rootBean.getBankCard());
                    withdrawText.setVisibility(View.VISIBLE);
                    wechatBindLayout.setVisibility(View.VISIBLE);
                    wechatBindText.setVisibility(View.GONE);
                } else {
                    wechatBindLayout.setVisibility(View.GONE);
                    wechatBindText.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog2.dismiss();
            }
        });
    }

    private void loadAccounts() {
        // Nothing loads for a logged-out user, so both sections keep the GONE state set in bindUI.
        if (UserManager.getInstance().isLoggedIn()) {
            purchaseLayout.setVisibility(View.VISIBLE);
            loadPurchaseBalance();
            loadPurchaseAccounts();
            // The purchase section is loaded for every logged-in user, but the share section only
            // when is_clinic_owner equals 1.
            if (UserManager.getInstance().getUserInfo().getIs_clinic_owner() == 1) {
                shareLayout.setVisibility(View.VISIBLE);
                loadShareBalance();
                loadShareAccounts();
            }
        }
    }

    private void loadShareBalance() {
        // Fills the share header total from the user's organisation id; a null amount leaves the
        // previous text in place. No loading dialog is involved here.
        ApiRepository.getInstance().loadSubOrgAmount(UserManager.getInstance().getUserInfo().getOrgId(), new ApiObserver<Double>(activity) {
            @Override
            public void onHandleSuccess(Double accountMoney) {
                if (accountMoney != null) {
                    shareBalanceText.setText(MoneyFormatter.format(accountMoney));
                }
            }
        });
    }

    private void loadShareAccounts() {
        ApiRepository.getInstance().loadAccountSummary(UserManager.getInstance().getUserInfo().getOrgId(), new ApiObserver<AccountMoneyRootBean>(activity) {
            @Override
            public void onHandleSuccess(AccountMoneyRootBean rootBean) {
                if (rootBean != null) {
                    shareList.clear();
                    // The list is replaced wholesale, so a refresh never leaves duplicate rows; an
                    // empty result clears it, and the adapter's empty view then shows.
                    shareList.addAll(rootBean.getList());
                    shareAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    private void loadPurchaseBalance() {
        // Same pattern as loadShareBalance, but it calls the sub-org balance endpoint and fills
        // the purchase header.
        ApiRepository.getInstance().loadSubOrgBalance(UserManager.getInstance().getUserInfo().getOrgId(), new ApiObserver<Double>(activity) {
            @Override
            public void onHandleSuccess(Double accountMoney) {
                if (accountMoney != null) {
                    purchaseBalanceText.setText(MoneyFormatter.format(accountMoney));
                }
            }
        });
    }

    private void loadPurchaseAccounts() {
        ApiRepository.getInstance().loadPurchaseAccount(UserManager.getInstance().getUserInfo().getOrgId(), new ApiObserver<AccountMoneyPurchaseRootBean>(activity) {
            @Override
            public void onHandleSuccess(AccountMoneyPurchaseRootBean rootBean) {
                if (rootBean != null) {
                    purchaseList.clear();
                    // Same clear, refill and notify sequence as the share list, so that
                    // purchaseList and the rows the adapter shows stay identical.
                    purchaseList.addAll(rootBean.getList());
                    purchaseAdapter.notifyDataSetChanged();
                }
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 9999 refreshes the balance; bind status and the
        // account lists are not reloaded here.
        if (resultCode == RESULT_OK && requestCode == 9999) {

            loadBalance();

        }
    }
}
