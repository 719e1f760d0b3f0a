/*
 * Shows the chat input board's plugins as a ViewPager of grid pages, eight cells per page, with a
 * row of dot indicators that marks the current page. Plugins can be added before show, which
 * builds the pager from the list. After show, addPlugin and removePlugin also recompute the page
 * count, rebuild the pages and adjust the dots. The pager's page-change listener keeps currentPage
 * up to date, and both the dot highlight and the click handler read it to map a tapped cell back
 * to its plugin index. An optional extra view can be laid over the panel once the panel exists.
 */
package chat.extension;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvilix.wenzt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入版插件界面
 */
public class PluginPanel {

    private static final String TAG = "PluginAdapter";
    private ViewGroup panelView;
    private ViewPager viewPager;
    private PluginPageAdapter pageAdapter;
    private LayoutInflater inflater;
    /**
     * Cells per page; every page-count formula and each grid's start index use this value.
     */
    private int columns = 8;
    private LinearLayout indicatorLayout;
    private View extraView;
    /**
     * Page last reported by onPageSelected. It starts at 0 and is not reset when the pages are
     * rebuilt.
     */
    private int currentPage = 0;
    /**
     * Single list behind all cells; the grid adapters index into it directly and do not copy it.
     */
    private List<PluginModule> plugins = new ArrayList<>();
    private PluginClickListener clickListener;
    private boolean shown;

    public void setClickListener(PluginClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public boolean isShown() {
        return shown;
    }

    public int indexOfPlugin(PluginModule pluginModule) {
        return plugins.indexOf(pluginModule);
    }

    /**
     * Returns null instead of throwing for an index outside the list, for example the -1 that
     * indexOfPlugin gives for an absent plugin.
     */
    public PluginModule getPlugin(int index) {
        return index >= 0 && index < plugins.size() ? plugins.get(index) : null;
    }

    public List<PluginModule> getPlugins() {
        return plugins;
    }

    /**
     * A null list adds nothing. Only the list changes here; the pager picks up the new count when
     * show builds it.
     */
    public void addPlugins(List<PluginModule> plugins) {
        for (int i = 0; plugins != null && i < plugins.size(); i++) {
            this.plugins.add(plugins.get(i));
        }
    }

    public void addPlugin(PluginModule pluginModule) {
        plugins.add(pluginModule);
        int count = plugins.size();

        // The pager and the dots exist only after show, so before that the plugin is just stored.
        if (pageAdapter != null && count > 0 && indicatorLayout != null) {
            int extra = 0;
            if (count % columns > 0) {
                extra = 1;
            }
            // Ceiling division: 10 plugins give 10 / 8 = 1 full page, plus 1 for the remainder of
            // 2, so 2 pages; 16 plugins give exactly 2.
            int pageCount = count / columns + extra;
            pageAdapter.setPageCount(pageCount);
            pageAdapter.setItemCount(count);
            pageAdapter.notifyDataSetChanged();

            // All dots are rebuilt, then the dot for currentPage is lit; -1 tells
            // highlightIndicator there is no old dot to clear.
            indicatorLayout.removeAllViews();
            addIndicators(pageCount, indicatorLayout);
            highlightIndicator(-1, currentPage);
        }
    }

    public void removePlugin(PluginModule pluginModule) {
        // Removes the first equal entry. Once the pager is built, a nonempty list is re-paged the
        // same way as in addPlugin.
        plugins.remove(pluginModule);
        if (pageAdapter != null && viewPager != null) {
            int count = plugins.size();

            if (count > 0) {
                int extra = 0;
                if (count % columns > 0) {
                    extra = 1;
                }
                int pageCount = count / columns + extra;
                pageAdapter.setPageCount(pageCount);
                pageAdapter.setItemCount(count);
                pageAdapter.notifyDataSetChanged();
                // Drops at most one dot per call, and only while there are more dots than pages.
                removeIndicator(pageCount, indicatorLayout);
            }
        }

    }

    /**
     * Creates the panel, pager and dots, so setVisibility has no effect until this runs, and
     * addExtraView needs it first. Each call inflates another panel and adds it to parent.
     */
    public void show(ViewGroup parent) {
        shown = true;
        Context context = parent.getContext();
        initPanel(context, parent);
    }

    private void initPanel(Context cxt, ViewGroup parent) {
        inflater = LayoutInflater.from(cxt);
        // The view is inflated without a root, so its layout params are set by hand next: full
        // width and the board height from resources, as RelativeLayout params.
        panelView = (ViewGroup) (inflater.inflate(R.layout.rc_ext_plugin_pager, null));
        int height = (int) cxt.getResources().getDimension(R.dimen.rc_extension_board_height);
        panelView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        parent.addView(panelView);

        viewPager = (ViewPager) panelView.findViewById(R.id.rc_view_pager);
        indicatorLayout = (LinearLayout) panelView.findViewById(R.id.rc_indicator);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The old page's dot is cleared before currentPage moves to the new position.
                highlightIndicator(currentPage, position);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Same ceiling division as in addPlugin; an empty list gives 0 pages and no dots.
        int pageCount = 0;
        int count = plugins.size();
        if (count > 0) {
            int extra = 0;
            if (count % columns > 0) {
                extra = 1;
            }
            pageCount = count / columns + extra;
        }
        pageAdapter = new PluginPageAdapter(pageCount, count);
        viewPager.setAdapter(pageAdapter);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        addIndicators(pageCount, indicatorLayout);
        // Lights dot 0, with no previous dot to clear.
        highlightIndicator(-1, 0);
    }

    /**
     * Any visibility value, including VISIBLE, also hides the extra view. Before show there is no
     * panel and nothing happens.
     */
    public void setVisibility(int visibility) {
        if (panelView != null) {
            panelView.setVisibility(visibility);
            if (extraView != null) {
                extraView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reports GONE until show has created the panel.
     */
    public int getVisibility() {
        if (panelView != null) {
            return panelView.getVisibility();
        } else {
            return View.GONE;
        }
    }

    /**
     * Dots are appended, not replaced, so callers clear the layout first when rebuilding. With one
     * page the row becomes INVISIBLE and keeps its space; with zero pages its visibility is left
     * unchanged.
     */
    private void addIndicators(int pageCount, LinearLayout linearLayout) {
        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = (ImageView) inflater.inflate(R.layout.rc_ext_indicator, null);
            imageView.setImageResource(R.drawable.rc_ext_indicator);
            linearLayout.addView(imageView);

            if (pageCount <= 1) {
                linearLayout.setVisibility(View.INVISIBLE);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes only the last dot, and only when the row has more dots than pages. For example, 2
     * dots and 1 page leave 1 dot and hide the row.
     */
    private void removeIndicator(int pageCount, LinearLayout linearLayout) {

        int index = linearLayout.getChildCount();
        if (index <= pageCount) return;

        if (index - 1 >= 0) {
            linearLayout.removeViewAt(index - 1);
            highlightIndicator(index, index - 1);
            if (pageCount <= 1) {
                linearLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Resets the old dot to normal and sets the new one to hover. The whole call is skipped if
     * either index is at or past the child count, and a negative value skips only that side.
     */
    private void highlightIndicator(int previous, int index) {
        int childCount = indicatorLayout.getChildCount();
        if (childCount > 0 && previous < childCount && index < childCount) {
            if (previous >= 0) {
                ImageView previousView = (ImageView) indicatorLayout.getChildAt(previous);
                previousView.setImageResource(R.drawable.rc_ext_indicator);
            }
            if (index >= 0) {
                ImageView currentView = (ImageView) indicatorLayout.getChildAt(index);
                currentView.setImageResource(R.drawable.rc_ext_indicator_hover);
            }
        }
    }

    /**
     * Needs show first, because it adds to panelView. The view fills the panel and is centered in
     * it, and only the latest view passed in is kept in extraView.
     */
    public void addExtraView(View v) {
        extraView = v;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        panelView.addView(v, params);
    }

    public View getExtraView() {
        return extraView;
    }

    /**
     * Ignores any view other than the current extra view.
     */
    public void removeExtraView(View v) {
        if (extraView != null && extraView == v) {
            panelView.removeView(v);
            extraView = null;
        }
    }

    /**
     * 输入栏界面Adapter
     */
    public class PluginPageAdapter extends PagerAdapter {

        public PluginPageAdapter(int pageCount, int itemCount) {
            this.pageCount = pageCount;
            this.itemCount = itemCount;
        }

        public int pageCount;
        public int itemCount;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new grid whose adapter starts at position * columns; for example,
            // page 1 starts at plugin 8.
            GridView newGridView = (GridView) inflater.inflate(R.layout.rc_ext_plugin_grid_view, null);
            newGridView.setAdapter(new PluginGridAdapter(position * columns, itemCount));
            container.addView(newGridView);
            return newGridView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so each
            // grid picks up the new item count.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the grid itself, so each page's key is its own view.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View layout = (View) object;
            container.removeView(layout);
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }
    }

    public class PluginGridAdapter extends BaseAdapter {

        public int itemCount;
        public int startIndex;

        public PluginGridAdapter(int startIndex, int itemCount) {
            // Clamps the cell count to the page: with 10 plugins, page 1 (start 8) gets min(8, 10
            // - 8) = 2 cells, and full pages get 8.
            this.itemCount = Math.min(columns, itemCount - startIndex);
            this.startIndex = startIndex;
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            PluginItemViewHolder holder;
            // A new cell is inflated and tagged with its holder only when no recycled view is
            // given; the tag read below serves both paths.
            if (convertView == null) {
                holder = new PluginItemViewHolder();
                convertView = inflater.inflate(R.layout.rc_ext_plugin_item, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.rc_ext_plugin_icon);
                holder.title = (TextView) convertView.findViewById(R.id.rc_ext_plugin_title);
                convertView.setTag(holder);
            }
            //设置选择监听
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index comes from currentPage, set by onPageSelected, not from this
                    // grid's startIndex. The listener is replaced on each bind, so a recycled cell
                    // reports its new position. clickListener is called without a null check, so
                    // it must be set before any tap.
                    PluginModule pluginModule = plugins.get(currentPage * columns + position);
                    clickListener.onPluginClick(pluginModule, currentPage * columns + position);
                }
            });

            holder = (PluginItemViewHolder) convertView.getTag();
            // Binding uses startIndex, so each page shows its own slice of the list whichever page
            // is current.
            PluginModule pluginModule = plugins.get(startIndex + position);
            holder.icon.setImageDrawable(pluginModule.getIcon(context));
            holder.title.setText(pluginModule.getTitle(context));

            return convertView;
        }

        public class PluginItemViewHolder {
            public ImageView icon;
            public TextView title;
        }
    }
}
