/*
 * Shows a course's introduction HTML in a WebView, along with the lecturer's avatar, name and
 * title. The course comes either from the newInstance arguments, read in initView, or later from
 * setCourseInfo. Both paths end in showCourse, which does nothing until a course and the WebView
 * are both present.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.module.study.bean.FamousTeacherInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;

import app.util2.AppUtils2;

/**
 * 课程简介页：课程介绍（网页内容）和主讲专家。
 */
public class FragmentLiveIntroduce extends BaseFragment {
    WebView webView;
    ImageView iv_avatar;
    TextView tv_name;
    TextView tv_phone;
    TextView tv_good_at;
    TextView tv_focus;
    private VideoCourseInfo courseInfo;

    public static FragmentLiveIntroduce newInstance(VideoCourseInfo courseInfo) {
        FragmentLiveIntroduce fragment = new FragmentLiveIntroduce();
        Bundle bundle = new Bundle();
        // The key "videoListBean" must match the one initView reads back.
        bundle.putParcelable("videoListBean", courseInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_introduce;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void initView() {
        // Arguments are used only when setCourseInfo has not already supplied a course, so a later
        // update is not replaced by the original argument.
        if (courseInfo == null && getArguments() != null) {
            courseInfo = getArguments().getParcelable("videoListBean");
        }
    }

    @Override
    public void initData() {
        showCourse();
    }

    @Override
    protected void lazyInitData() {
    }

    /** 课程详情加载完成后由课程页更新 */
    public void setCourseInfo(VideoCourseInfo courseInfo) {
        this.courseInfo = courseInfo;
        showCourse();
    }

    private void showCourse() {
        if (courseInfo == null || webView == null) {
            return;
        }
        // A null synopsis is passed as an empty string, so the page shows blank instead of
        // receiving null.
        webView.loadDataWithBaseURL(null, courseInfo.getSynopsis() == null ? "" : courseInfo.getSynopsis(),
                "text/html", "utf-8", null);
        FamousTeacherInfo expert = courseInfo.getTexpert();
        if (expert != null) {
            AppUtils2.loadImageWithCache(mContext, iv_avatar, expert.getPic());
            tv_name.setText(expert.getName());
            tv_good_at.setText(expert.getTitle());
        } else {
            tv_name.setText(courseInfo.getExpertName());
        }
    }
}
