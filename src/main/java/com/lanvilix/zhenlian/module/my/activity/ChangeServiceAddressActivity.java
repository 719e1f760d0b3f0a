/*
 * Shows a fixed list of five server environments and highlights the one whose index is stored in
 * preferences. When the user confirms a tap, the app switches to that environment. init reads the
 * "reStart" extra, then builds the adapter, wires the listeners and fills envList, in that order,
 * so the adapter exists before any notify call. A confirmed tap saves the row position as the
 * environment index and passes it to AppConfig.selectServer. With restartFlag 1 it also clears the
 * saved tokens and credentials before rebuilding the API client and finishing; otherwise it only
 * rebuilds the client and finishes.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.constants.AppConfig;
import app.visitstatus.ResumeFlag;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ChangeServiceAddressActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;

    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    /**
     * Holds the "reStart" extra. A value of 1 takes the path that wipes the stored login data; any
     * other value only reinitialises ApiRepository.
     */
    public int restartFlag;
    /**
     * Set from the stored index in loadEnvironments. The tap handler never changes it, because
     * both tap paths end by finishing the screen.
     */
    public int currentEnvIndex = 0;
    /**
     * Rows are in a fixed order, and a row's position is the index that gets saved and passed to
     * AppConfig.selectServer. Reordering these entries changes which server each label selects.
     */
    public List<FunctionBean> envList = new ArrayList<>();
    public BaseAdapter adapter;

    /**
     * Pass 1 as reStart to make a confirmed switch also clear the stored tokens and credentials.
     */
    public static void start(Activity tActivity, int reStart) {
        Intent intent = new Intent(tActivity, ChangeServiceAddressActivity.class);
        intent.putExtra("reStart", reStart);
        tActivity.startActivity(intent);
    }

    @Override
    public void onExitEvent(ResumeFlag tag) {

    }

    @Override
    public int getView() {
        return R.layout.activity_change_account;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("切换环境");
        // Defaults to 1, so a launch without the extra behaves as if a restart was requested.
        restartFlag = getIntent().getIntExtra("reStart", 1);
        setupAdapter();
        setupListeners();
        loadEnvironments();
    }

    private void setupAdapter() {
        // Compares the row's layout position with currentEnvIndex. The matching row shows the
        // "当前环境" label on a tinted background. Every other row hides the label and resets to
        // white, because recycled views keep their earlier state.
        adapter = new BaseAdapter<FunctionBean, BaseViewHolder>(R.layout.item_change_service, envList) {
            @Override
            public void convert(BaseViewHolder helper, FunctionBean item) {
                helper.setText(R.id.name, item.getName());
                helper.setText(R.id.content, item.getModelTag());
                helper.addOnClickListener(R.id.ll_item_content);

                // 高亮显示当前环境
                if (currentEnvIndex == helper.getLayoutPosition()) {
                    helper.setVisible(R.id.tv_state, true);
                    helper.setText(R.id.tv_state, "当前环境");
                    helper.getView(R.id.ll_item_content).setBackgroundResource(R.color.main_color_transparent_t);
                } else {
                    helper.setVisible(R.id.tv_state, false);
                    helper.getView(R.id.ll_item_content).setBackgroundResource(R.color.white);
                }
            }
        };

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds an item decoration drawn in the gray background colour between rows.
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1,
                AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void setupListeners() {
        // 点击事件
        adapter.setOnItemChildClickListener((adapter, view, i) -> {
            // The item is read through the activity's adapter field, since the lambda parameter
            // shadows it. i is the adapter position, which also serves as the environment index.
            final FunctionBean item = (FunctionBean) this.adapter.getItem(i);

            MaterialDialog loadingDialog = AppUtils2.buildDialog(mActivity, "切换环境", "是否切换至 " + item.getName(), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (which.equals(DialogAction.POSITIVE)) {
                        // Saves the index before selecting the server, so loadEnvironments
                        // highlights this row the next time the screen opens.
                        AppUtils2.saveServiceAddressIndex(ChangeServiceAddressActivity.this.mContext, i);

                        AppConfig.selectServer(i);
                        if (restartFlag == 1) {
                            switchEnvironment(item);
                        } else {

                            ApiRepository.getInstance().reinit(ChangeServiceAddressActivity.this.mContext);
                            finish();
                        }
                    }
                }
            });
            loadingDialog.show();
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Nothing is fetched. Both gestures only stop their indicators.
                finishRefreshing();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                finishRefreshing();
            }
        });
    }

    private void loadEnvironments() {
        // Reads the stored index before the rows are added. The notify call that follows then
        // draws the highlight on the right row.
        currentEnvIndex = AppUtils2.getServiceAddressIndex(mContext);
        envList.add(new FunctionBean("正式环境", "（生产环境）"));
        envList.add(new FunctionBean("cs2环境（OEM客户）", "（其余全部正式环境）"));
        envList.add(new FunctionBean("cde环境（预上线）", "（其余全部正式环境）"));
        envList.add(new FunctionBean("test环境", "（外网测试环境）"));
        envList.add(new FunctionBean("dev环境", "（开发、内网环境，无问诊功能）"));
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts an EventCenter with code 559 and blanks the stored tokens and credentials. After 200
     * ms on the application handler it reinitialises ApiRepository for the newly selected server,
     * posts ResumeFlag and finishes.
     */
    public void switchEnvironment(FunctionBean item) {
        AppUtils2.postEvent(new EventCenter<>(559));
        AppUtils2.saveTokens(mContext, "", "");
        AppUtils2.saveUserCredentials(mContext, "", "");
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ApiRepository.getInstance().reinit(ChangeServiceAddressActivity.this.mContext);
                AppUtils2.postEvent(new ResumeFlag());
                finish();
            }
        }, 200);
    }

    /**
     * Posts the same 559 event and blanks only the credentials, keeping the tokens. After 200 ms
     * it posts ResumeFlag and opens Login without finishing this screen.
     */
    public void goToLogin() {
        AppUtils2.postEvent(new EventCenter<>(559));
        AppUtils2.saveUserCredentials(mContext, "", "");
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils2.postEvent(new ResumeFlag());
                Intent intent = new Intent();
                intent.getIntExtra("func", 1);
                startActivity(Login.class, intent);
            }
        }, 200);
    }

    private void finishRefreshing() {
        /*
          防止空指针异常
         */
        if (refresh == null) {
            return;
        }
        // SmartRefreshLayout's int argument is a delay in milliseconds, so both indicators close
        // after 1 ms.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
}
