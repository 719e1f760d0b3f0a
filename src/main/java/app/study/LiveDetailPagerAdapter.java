/*
 * Builds the tabs of a live course detail page, one fragment per title, each created from the same
 * VideoCourseInfo. All fragments are made eagerly in the constructor and kept in a list, so
 * getItem returns the same instance for a position every time.
 */
package app.study;

import androidx.fragment.app.Fragment;

import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.widget.FragmentLiveComment;
import com.lanvilix.zhenlian.module.study.widget.FragmentLiveCourse;
import com.lanvilix.zhenlian.module.study.widget.FragmentLiveIntroduce;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class LiveDetailPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private VideoCourseInfo videoInfo;
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles;

    public LiveDetailPagerAdapter(FragmentManager fm, VideoCourseInfo videoInfo, String[] array) {
        super(fm);
        this.fragmentManager = fm;
        this.videoInfo = videoInfo;
        titles = array;
        // Tab kind is fixed by index: 0 gets FragmentLiveIntroduce, 1 gets FragmentLiveCourse, and
        // every later index gets FragmentLiveComment, so four titles give introduce, course,
        // comment, comment.
        for (int i = 0; i < titles.length; i++) {
            Fragment fragment;
            if (i == 0) {
                fragment = FragmentLiveIntroduce.newInstance(videoInfo);
            } else if (i == 1) {
                fragment = FragmentLiveCourse.newInstance(videoInfo);
            } else {
                fragment = FragmentLiveComment.newInstance(videoInfo);
            }
            fragments.add(fragment);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        // The count comes from titles, which matches fragments because one fragment was built per
        // title.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
