/*
 * Feeds a FragmentPagerAdapter from a list of fragments and an optional parallel list of titles,
 * both held by reference. addFragment and replaceFragments change the fragment list in place and
 * call notifyDataSetChanged so the pager counts its pages again.
 */
package app.ui2;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabsAdapter extends FragmentPagerAdapter {
	private List<String> titles = null;
	private List<Fragment> fragments = null;

	public FragmentTabsAdapter(FragmentManager fm) {
		// The shorter constructors supply new empty ArrayLists, so with them the add and replace
		// methods always have a list they can change.
		this(fm, new ArrayList<Fragment>());
	}

	public FragmentTabsAdapter(FragmentManager fm, List<Fragment> fragments) {
		this(fm, new ArrayList<String>(), fragments);
	}

	public FragmentTabsAdapter(FragmentManager fm, List<String> titles,
			List<Fragment> fragments) {
		super(fm);
		this.titles = titles;
		this.fragments = fragments;
	}

	public void addFragment(Fragment fragment) {
		this.fragments.add(fragment);
		this.notifyDataSetChanged();
	}

	public void replaceFragments(List<Fragment> newFragments) {
		this.fragments.clear();
		this.fragments.addAll(newFragments);
		this.notifyDataSetChanged();
	}
	
	/**
	 * 设置每项标题，当使用tablayout时
	 */
	@Override
	public @Nullable
	CharSequence getPageTitle(int position) {
		// Titles are not kept the same length as fragments; a position without a title has no
		// page title.
		return position >= 0 && position < this.titles.size() ? this.titles.get(position) : null;
	}

	@Override
	public Fragment getItem(int position) {
		// There is no bounds check here; the pager asks only for positions below getCount.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
}
