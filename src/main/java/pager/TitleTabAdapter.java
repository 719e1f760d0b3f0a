/*
 * PagerAdapter whose count and titles come straight from the list passed in, which is held by
 * reference. Each page is a bare View that is added to and removed from the container.
 */
package pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager that only carries tab titles: each page is an empty view, so a tab strip bound to it
 * reports which title is picked.
 */
public class TitleTabAdapter extends PagerAdapter {
    private final List<String> titles;

    public TitleTabAdapter(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // Changes to the caller's list need notifyDataSetChanged before the pager sees a new
        // count.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the match test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = new View(container.getContext());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
