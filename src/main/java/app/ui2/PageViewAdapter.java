package app.ui2;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed set of prebuilt views, each of which serves as its own page key.
 */
public class PageViewAdapter extends PagerAdapter {
	private List<String> titles = new ArrayList<String>();
	private List<View> views  = new ArrayList<View>();

	public PageViewAdapter(List<View> tViews, List<String> tTitles) {
		// Both lists are copied, so later changes to the caller's lists do not reach the pager.
		titles.addAll(tTitles);
		views.addAll(tViews);
	}

	public PageViewAdapter(List<View> tViews) {
		this(tViews, new ArrayList());
	}


	@Override
	public CharSequence getPageTitle(int position) {
		// With no titles, every page gets an empty title; otherwise one title per view is expected
		// at the same index.
		if(this.titles.isEmpty()) {
			return "";
		}

		return this.titles.get(position);
	}


	@Override
	public int getCount() {
		return this.views.size();
	}

	/* 使从ViewGroup中移出当前View */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	
	/* 返回一个对象，这个对象表明了PagerAdapter适配器选择哪个对象放在当前的ViewPager中 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(this.views.get(position));
		// The view itself is the page key, which lets isViewFromObject compare by identity.
		return this.views.get(position);
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
}
