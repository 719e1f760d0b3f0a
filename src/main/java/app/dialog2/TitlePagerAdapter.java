/*
 * Feeds a pager one TextItemView page per title, building all pages up front. The page count and
 * titles are read from the title list, and getItem returns the page built for that position.
 */
package app.dialog2;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TitlePagerAdapter extends FragmentPagerAdapter {
    private List<String> titles;

    private List<Fragment> fragments = new ArrayList<>();
    public TitlePagerAdapter(FragmentManager fm, List<String> title) {
        super(fm);
        this.titles = title;
        // One page per title is created at construction; the page list does not grow or shrink
        // afterwards.
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(new TextItemView());
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


    @Override
    public int getCount() {
        return titles.size();
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
