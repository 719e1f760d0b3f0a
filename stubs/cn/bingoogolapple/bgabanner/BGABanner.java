// Stand-in for BGABanner 2.2.x's cn.bingoogolapple.bgabanner.BGABanner: only the members this app calls.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.transformer.TransitionEffect;

import java.util.ArrayList;
import java.util.List;

/** A banner: a ViewPager of ImageViews filled through an Adapter, clicks told to a Delegate, optional auto play. */
public class BGABanner extends RelativeLayout {
    /** Fills one page's view with its model. */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    /** Told when a page is clicked. */
    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    private final ViewPager viewPager;
    private final List<View> views = new ArrayList<>();
    private List<?> models = new ArrayList<>();
    private Adapter adapter;
    private Delegate delegate;
    private boolean autoPlayAble = true;
    private boolean playing;
    private static final int AUTO_PLAY_INTERVAL = 3000;
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (!playing || views.size() < 2) return;
            // Wraps from the last page to the first by scrolling back across all pages, unlike the
            // library, which keeps scrolling forward through an endless page count when auto play
            // is on.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No indicator points or tip text are added under the pager here, unlike the library, which
     * draws them.
     */
    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    /** One ImageView page per model; the captions (tips) are not shown. */
    public void setData(List<? extends Object> models, List<String> tips) {
        List<View> pages = new ArrayList<>();
        if (models != null) {
            for (int i = 0; i < models.size(); i++) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                pages.add(image);
            }
        }
        setData(pages, models, tips);
    }

    /** One ImageView page per drawable resource; these pages have no models and skip the Adapter. */
    public void setData(BGALocalImageSize localImageSize, ImageView.ScaleType scaleType, int... resIds) {
        List<View> pages = new ArrayList<>();
        if (resIds != null) {
            for (int resId : resIds) {
                ImageView image = new ImageView(getContext());
                if (scaleType != null) image.setScaleType(scaleType);
                if (localImageSize != null) {
                    image.setAdjustViewBounds(true);
                    image.setMaxWidth(localImageSize.maxWidth);
                    image.setMaxHeight(localImageSize.maxHeight);
                }
                image.setImageResource(resId);
                pages.add(image);
            }
        }
        setData(pages, null, null);
    }

    public void setData(List<View> views, List<? extends Object> models, List<String> tips) {
        stopAutoPlay();
        this.views.clear();
        if (views != null) this.views.addAll(views);
        this.models = models == null ? new ArrayList<>() : models;
        for (int i = 0; i < this.views.size(); i++) {
            final int position = i;
            View page = this.views.get(i);
            page.setOnClickListener(v -> {
                if (delegate != null) delegate.onBannerItemClick(this, v, getModel(position), position);
            });
            fill(i);
        }
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        if (autoPlayAble && isAttachedToWindow()) startAutoPlay();
    }

    private Object getModel(int position) {
        return position < models.size() ? models.get(position) : null;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        for (int i = 0; i < views.size(); i++) fill(i);
    }

    private void fill(int position) {
        if (adapter != null && position < models.size()) adapter.fillBannerItem(this, views.get(position), models.get(position), position);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        if (!autoPlayAble) stopAutoPlay();
    }

    public void startAutoPlay() {
        stopAutoPlay();
        if (!autoPlayAble || views.size() < 2) return;
        playing = true;
        postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        playing = false;
        removeCallbacks(autoPlayTask);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public int getItemCount() {
        return views.size();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setTransitionEffect(TransitionEffect effect) {
        // Default, Rotate, Flip and Accordion leave pages untransformed, and the zoom, depth and
        // stack effects all share one scale-and-fade, unlike the library, which has its own page
        // transformer for each effect.
        viewPager.setPageTransformer(true, (page, position) -> {
            float abs = Math.min(1f, Math.abs(position));
            page.setTranslationX(0);
            page.setAlpha(1f);
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setRotationY(0);
            switch (effect) {
                case Alpha: case Fade: page.setAlpha(1f - abs); break;
                case Cube:
                    page.setPivotX(position < 0 ? page.getWidth() : 0);
                    page.setPivotY(page.getHeight() * 0.5f);
                    page.setRotationY(90f * Math.max(-1f, Math.min(1f, position)));
                    break;
                case Zoom: case ZoomFade: case ZoomCenter: case ZoomStack: case Depth: case Stack:
                    page.setScaleX(1f - 0.25f * abs);
                    page.setScaleY(1f - 0.25f * abs);
                    page.setAlpha(1f - 0.5f * abs);
                    break;
                default: break;
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlayAble) startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
