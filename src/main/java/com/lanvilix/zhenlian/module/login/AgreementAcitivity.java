/*
 * Shows one agreement page: start puts a title and a numeric id into the Intent, and init shows
 * that title at once, then fetches the agreement by id and adds a web fragment for its content
 * into fl_container. The server's title replaces the one from the Intent when the fetch succeeds.
 * Page tracking opens in onResume and closes in onPause under the same fixed page name. There is
 * no toolbar, and the back view just finishes the activity.
 */
package com.lanvilix.zhenlian.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.bean.AgreementBean;
import com.lanvilix.zhenlian.module.study.widget.FragmentWebView;

import app.api.ApiRepository;
import app.visitstatus.ResumeFlag;
import app.net.ApiObserver;
import app.util2.PageTracker;

public class AgreementAcitivity extends BaseActivity {

    public TextView titleView;

    /**
     * The extra keys "title" and "agreementId" must match the ones init reads back.
     */
    public static void start(Activity tActivity, String title, int agreementId){
        Intent intent = new Intent(tActivity, AgreementAcitivity.class);
        intent.putExtra("title", title);
        intent.putExtra("agreementId", agreementId);
        tActivity.startActivity(intent);
    }

    @Override
    public void onExitEvent(ResumeFlag event) {

    }

    @Override
    public int getView() {
        return R.layout.activity_agreement;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(mContext, "AgreementAcitivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "AgreementAcitivity");
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra reads as 0, so an Intent not built by start, or an id of 0 or below,
        // shows only the title, makes no request and leaves the container empty.
        int agreementId = getIntent().getIntExtra("agreementId", 0);
        if(agreementId <= 0){
            return;
        }
        //loadData
        ApiRepository.getInstance().loadAgreement(agreementId, new ApiObserver<AgreementBean>(mActivity) {
            @Override
            public void onHandleSuccess(AgreementBean agreementBean) {
                // A null body keeps the title taken from the Intent.
                if(agreementBean == null){
                    return ;
                }
                titleView.setText(agreementBean.getTitle());
                // The content string is handed to FragmentWebView as its url argument, so empty
                // content leaves the container blank.
                if(! TextUtils.isEmpty(agreementBean.getContent())){
                    showWebFragment(agreementBean.getContent());
                }
            }
        });
    }

    /**
     * Uses add rather than replace, so each call stacks another fragment in fl_container; init
     * adds one per successful load.
     */
    private void showWebFragment(String url) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, FragmentWebView.newInstance(url))
                .commit();
    }
}
