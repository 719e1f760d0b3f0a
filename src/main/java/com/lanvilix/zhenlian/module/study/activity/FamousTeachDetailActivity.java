/*
 * Shows one lecturer passed in as a Parcelable extra, then fills a list with that lecturer's video
 * courses. start puts the page type and the FamousTeacherInfo into the Intent. init reads the
 * teacher back, fills the header views and attaches the adapter to the shared courses list. It
 * calls loadCourses last, so the adapter already exists when results arrive. loadCourses queries
 * by the expert id of the teacher's hotTcourse and refills that same list in its callback.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.study.adapter.PayVideoAdapter;
import com.lanvilix.zhenlian.module.study.bean.FamousTeacherInfo;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoCourse;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoResultBean;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;

/**
 * 名师详情：名师头像、姓名、头衔和他的全部视频课程（pageType 0）。
 */
public class FamousTeachDetailActivity extends BaseActivity {
    public ImageView avatarImage;
    public TextView nameText;
    public TextView titleText;
    public RecyclerView courseList;
    public PayVideoAdapter courseAdapter;
    /**
     * The same instance is given to the adapter, so loadCourses refills it in place (clear, then
     * addAll) instead of assigning a new list.
     */
    public List<VideoCourseInfo> courses = new ArrayList<>();
    public FamousTeacherInfo teacher;

    /**
     * init reads the teacher back under the key "FamousTeacherInfo", so the key here and the key
     * there must stay in step.
     */
    public static void start(Activity activity, int pageType, FamousTeacherInfo teacher) {
        Intent intent = new Intent(activity, FamousTeachDetailActivity.class);
        intent.putExtra("pageType", pageType);
        intent.putExtra("FamousTeacherInfo", teacher);
        activity.startActivity(intent);
    }

    public static void opan(Activity activity, int pageType, FamousTeacherInfo teacher) {
        start(activity, pageType, teacher);
    }

    @Override
    public int getView() {
        return R.layout.activity_famous_teach_detail;
    }

    @Override
    public Toolbar getToolbar() {
        return (AutoToolbar) findViewById(R.id.tool_bar);
    }

    @Override
    public void init() {
        // The teacher extra is required, because every later line in init and in loadCourses
        // dereferences it.
        teacher = getIntent().getParcelableExtra("FamousTeacherInfo");
        ((TextView) findViewById(R.id.tv_title)).setText(teacher.getName());
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        nameText = (TextView) findViewById(R.id.tv_name);
        titleText = (TextView) findViewById(R.id.tv_good_at);
        courseList = (RecyclerView) findViewById(R.id.rv_live);
        AppUtils2.loadImageWithCache(mContext, avatarImage, teacher.getPic());
        nameText.setText(teacher.getName());
        titleText.setText(teacher.getTitle());

        courseAdapter = new PayVideoAdapter(courses);
        AppUtils2.setEmptyView(mContext, courseAdapter);
        courseList.setLayoutManager(new LinearLayoutManager(mContext));
        courseList.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        courseList.setAdapter(courseAdapter);
        // Runs after setAdapter, so the success callback's notifyDataSetChanged always refreshes
        // an adapter that is already attached.
        loadCourses();
    }

    /** 名师的课程：按其课程上的专家 id 查询 */
    public void loadCourses() {
        // Without a hot course there is no expert id to query by, so the list stays empty and no
        // request is made.
        if (teacher.getHotTcourse() == null) {
            return;
        }
        ReqBodyVideoCourse reqBody = new ReqBodyVideoCourse();
        reqBody.expertId = teacher.getHotTcourse().getExpertId();
        reqBody.sortColumn = "create_time";
        reqBody.sortTag = "desc";
        // Requests only page 1 with a page size of 100, newest first by create_time. A lecturer
        // with 150 courses would show just the first 100.
        ApiRepository.getInstance().loadVideoCoursePage(1, 100, reqBody, new ApiObserver<VideoResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(VideoResultBean data) {
                // Clearing first makes a repeated call replace the list rather than append to it.
                // If the response, its page info or its list is null, the list ends up empty and
                // the adapter still refreshes.
                courses.clear();
                if (data != null && data.getPageInfo() != null && data.getPageInfo().getList() != null) {
                    courses.addAll(data.getPageInfo().getList());
                }
                courseAdapter.notifyDataSetChanged();
            }
        });
    }
}
