package app.dialog2;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One TextItemView page per title, created up front in the constructor, so the page count and
 * fragments always match the title list.
 */
public class TitlePagerAdapter extends w1.k_2 {
    private List<String> titles;

    private List<Fragment> fragments = new ArrayList<>();
    public TitlePagerAdapter(w1.g_2 fm, List<String> title) {
        super(fm);
        this.titles = title;
        // Titles must be non-null; the list is kept by reference, and adding titles later makes
        // getCount larger than the fragment list.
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
    public Fragment a(int position) {
        return fragments.get(position);
    }
}
