// Stand-in for ImageWatcher 1.1.x's ch.ielse.view.imagewatcher.ImageWatcher: only the members this app calls.
package ch.ielse.view.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen picture viewer laid over the page: show() pages through the URLs, fetched by the
 * Loader, starting at the tapped thumbnail. A tap or the back key closes it.
 */
public class ImageWatcher extends FrameLayout {
    /** Fetches a picture and reports it to the callback. */
    public interface Loader {
        void load(Context context, String url, LoadCallback lc);
    }

    /** What a Loader reports. */
    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    /** Told when a shown picture is long-pressed. */
    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, String url, int pos);
    }

    private final ViewPager pager;
    private final List<String> urls = new ArrayList<>();
    private Loader loader;
    private OnPictureLongPressListener longPressListener;
    private int errorImageRes;
    private boolean showing;

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setVisibility(GONE);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String url = urls.get(position);
                image.setOnClickListener(v -> handleBackPressed());
                image.setOnLongClickListener(v -> {
                    if (longPressListener != null) longPressListener.onPictureLongPress(image, url, position);
                    return longPressListener != null;
                });
                container.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                load(image, url);
                return image;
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

    private void load(ImageView image, String url) {
        if (loader == null) return;
        loader.load(getContext(), url, new LoadCallback() {
            @Override
            public void onResourceReady(Drawable resource) {
                image.setImageDrawable(resource);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                if (placeholder != null) image.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (errorDrawable != null) image.setImageDrawable(errorDrawable);
                else if (errorImageRes != 0) image.setImageResource(errorImageRes);
            }
        });
    }

    /** Keeps the pictures clear of a translucent status bar of this height. */
    public void setTranslucentStatus(int statusBarHeight) {
        setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
    }

    public void setErrorImageRes(int resErrorImage) {
        errorImageRes = resErrorImage;
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        longPressListener = listener;
    }

    /** Opens the viewer on urlList, at the picture of the tapped thumbnail i. */
    public void show(ImageView i, List<ImageView> imageGroupList, List<String> urlList) {
        // The viewer appears and closes at once, with no zoom out of the tapped thumbnail or back
        // into it, and its pictures cannot be pinch-zoomed or dragged down to close, unlike the
        // library, which animates between thumbnail and full picture and supports both gestures.
        if (i == null || imageGroupList == null || urlList == null || urlList.isEmpty()) {
            throw new NullPointerException("i[ImageView] imageGroupList[List<ImageView>] urlList[List<String>] can not be null or empty");
        }
        int index = imageGroupList.indexOf(i);
        if (index < 0) throw new IllegalArgumentException("imageGroupList must contain i");
        urls.clear();
        urls.addAll(urlList);
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(Math.min(index, urls.size() - 1), false);
        pager.setVisibility(VISIBLE);
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        bringToFront();
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }

    /** Closes the viewer if it is open; returns whether it was. */
    public boolean handleBackPressed() {
        if (!showing) return false;
        showing = false;
        pager.setVisibility(GONE);
        setBackgroundColor(Color.TRANSPARENT);
        setClickable(false);
        urls.clear();
        pager.getAdapter().notifyDataSetChanged();
        return true;
    }
}
