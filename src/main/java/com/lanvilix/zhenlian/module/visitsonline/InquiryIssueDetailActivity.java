/*
 * Shows one patient's header (name, sex, age, weight, avatar) above one inquiry issue, taken from
 * extras that start() puts into the Intent. Without an onlinePatientId it loads the issue's
 * questions with their options as a questionnaire. With an onlinePatientId it loads that patient's
 * recorded answers for the issue. initData builds only the adapter for the chosen mode, and the
 * matching load method notifies only that adapter. Each adapter must therefore be created before
 * its request returns.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.visitsonline.adapter.OptionsListViewHolder;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryIssueBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryIssueDetailBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryQuestionsBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.ReqBodyInquiryIssueDetail;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.image.ImageLoader;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.PageTracker;

import lib.itkr.comm.mvp.XActivity;

public class InquiryIssueDetailActivity extends XActivity implements View.OnClickListener {
    public LinearLayout backView;
    public TextView rightTextView;
    public TextView titleView;
    public RecyclerView recyclerView;
    public LinearLayout packUpLayout;
    public RoundedImageView avatarView;
    public TextView nameView;
    public TextView addressView;
    private BaseAdapter questionAdapter;
    /**
     * Read from the Parcelable extra in initData and dereferenced right away, so start() must be
     * given a non-null patient.
     */
    public OnlineResultBean.ListBean.TpatientUserBean patient;
    public int issueId;
    /**
     * Null selects questionnaire mode. A value selects answered-details mode.
     */
    public Long onlinePatientId;
    private BaseAdapter optionsAdapter;
    private int pageIndex;
    private ArrayList<OnlineInquiryIssueDetailBean.TonlineIssueUserDetailsBean> issueUserDetails = new ArrayList<>();
    private ArrayList<OnlineInquiryQuestionsBean> questions = new ArrayList<>();

    /**
     * The three extra keys here must match the ones read back in initData. onlinePatientId travels
     * as a Serializable so that null survives the round trip.
     */
    public static void start(Activity activity, OnlineResultBean.ListBean.TpatientUserBean tPatientUser, int issueId, Long onlinePatientId) {
        Intent intent = new Intent(activity, InquiryIssueDetailActivity.class);
        intent.putExtra("issueId", issueId);
        intent.putExtra("onlinePatientId", onlinePatientId);
        intent.putExtra("OnlineResultBean.ListBean.TpatientUserBean", tPatientUser);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_inquiry_issue_detail;
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).keyboardEnable(true).init();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context, InquiryIssueDetailActivity.class.getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, InquiryIssueDetailActivity.class.getCanonicalName());
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backView = (LinearLayout) findViewById(R.id.back);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        titleView = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        packUpLayout = (LinearLayout) findViewById(R.id.ll_pack_up);
        avatarView = (RoundedImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        addressView = (TextView) findViewById(R.id.tv_address);
        packUpLayout.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        backView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        packUpLayout.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initData();
    }

    public void initData() {
        // A missing issueId extra reads as 0.
        issueId = getIntent().getIntExtra("issueId", 0);
        onlinePatientId = (Long) getIntent().getSerializableExtra("onlinePatientId");
        patient = getIntent().getParcelableExtra("OnlineResultBean.ListBean.TpatientUserBean");
        nameView.setText(patient.getUserName());
        // Appends the unit only when a weight is present. "60" becomes "60kg", and an empty weight
        // leaves the info ending in a trailing space after the age.
        String weight = TextUtils.isEmpty(patient.getUserWeight()) ? "" : patient.getUserWeight() + "kg";
        String info = patient.getSex() + " " + AppUtils2.getAgeFromBirthday(patient.getBirthday())
                + " " + weight;
        addressView.setText(info);
        // A remote avatar URL takes priority. Otherwise the built-in headmale drawable is used
        // when sex equals the literal compared below, and headfemale for any other value,
        // including null.
        if (!TextUtils.isEmpty(patient.getAvatar())) {
            ImageLoader.loadUrl(avatarView, patient.getAvatar());
        } else {
            if ("男".equals(patient.getSex())) {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headmale);
                avatarView.setImageBitmap(bmp);
            } else {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale);
                avatarView.setImageBitmap(bmp);
            }
        }
        // The mode decides both the adapter installed on recyclerView and the request made. The
        // init call must come first because each load callback notifies that adapter.
        if (onlinePatientId == null) {
            initOptionsList();
            loadQuestions();
        } else {
            initQuestionList();
            loadIssueDetail();
        }
    }

    private void loadIssueDetail() {
        // Requests the patient's saved answers, keyed by onlinePatientId and issueId.
        ApiRepository.getInstance().postInquiryIssueDetail(new ReqBodyInquiryIssueDetail(onlinePatientId, issueId), new ApiObserver<OnlineInquiryIssueDetailBean>(activity) {

            @Override
            public void onHandleSuccess(OnlineInquiryIssueDetailBean rootBean) {
                issueUserDetails.clear();
                // A null response empties the list instead of keeping stale answers.
                if (rootBean != null) {
                    issueUserDetails.addAll(rootBean.getTonlineIssueUserDetails());
                }
                questionAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initQuestionList() {
        questionAdapter = new BaseAdapter<OnlineInquiryIssueDetailBean.TonlineIssueUserDetailsBean, BaseViewHolder>(R.layout.item_inquiry_issue_detail, issueUserDetails) {

            @Override
            public void convert(BaseViewHolder helper, OnlineInquiryIssueDetailBean.TonlineIssueUserDetailsBean item) {
                // The number comes from the row's layout position plus one, so the first answer
                // row reads "1、" followed by the question name.
                helper.setText(R.id.tv_question_name, helper.getLayoutPosition() + 1 + "、" + item.getQuestionName());
                TextView tv_content = helper.getView(R.id.tv_content);
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText("" + item.getContent());
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(questionAdapter);
    }

    private void loadQuestions() {
        // Requests by issueId and uses only the first issue in the response. A null or empty
        // response leaves no questions.
        ApiRepository.getInstance().getInquiryIssues(UserManager.getInstance().getUserInfo().getId(), issueId, new ApiObserver<List<OnlineInquiryIssueBean>>(activity) {

            @Override
            public void onHandleSuccess(List<OnlineInquiryIssueBean> rootBean) {
                questions.clear();
                if (rootBean != null && !rootBean.isEmpty()) {
                    List<OnlineInquiryQuestionsBean> tonlineQuestions = rootBean.get(0).getTonlineQuestions();
                    questions.addAll(tonlineQuestions);
                }
                optionsAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initOptionsList() {
        // Each question row holds its own nested options list, so every bind sets up that row's
        // inner RecyclerView.
        optionsAdapter = new BaseAdapter<OnlineInquiryQuestionsBean, OptionsListViewHolder>(R.layout.item_issue_detail, questions) {
            @Override
            public void convert(OptionsListViewHolder holder, OnlineInquiryQuestionsBean item) {
                holder.setText(R.id.tv_question_name, holder.getLayoutPosition() + 1 + "、" + item.getName());
                RecyclerView recyclerView = holder.getView(R.id.rv_options);
                // Questions without options hide the nested list, so a recycled row does not keep
                // the previous question's options visible.
                if (item.getTonlineOptions().size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    FullyGridLayoutManager layoutManager =
                            new FullyGridLayoutManager(mContext, 3) {
                                @Override
                                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                                            RecyclerView.LayoutParams.WRAP_CONTENT);
                                }
                            };
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(holder.getOptionsAdapter());
                    // The option type is handed to the holder before the options themselves.
                    holder.setOptionType(item.getType());
                    holder.setOptions(item.getTonlineOptions());
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(optionsAdapter);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.ll_pack_up) {
            // Only hides the bar here; nothing is collapsed on this screen.
            packUpLayout.setVisibility(View.GONE);
        }
    }
}
