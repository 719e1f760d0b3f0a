/*
 * Shows a full-screen, swipeable gallery of images passed in through the launching Intent, with a
 * "current/total" counter above it. createIntent packs a list of image paths, a load type and a
 * start index into extras, and init reads them back. init then builds an ImagePagerAdapter, jumps
 * to the start index and attaches a page listener that keeps the counter in step. Each page is a
 * PhotoView that closes the activity when tapped. TYPE_LOCAL picks one image loader and every
 * other type value picks another.
 */
package com.lanvilix.zhenlian.utils.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;

import com.github.chrisbanes.photoview.OnPhotoTapListener;

public class ImageActivity extends BaseActivity {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageTypeDef {
    }

    public static final int TYPE_LOCAL = 1;
    /**
     * Used when EXTRA_TYPE is absent; because it differs from TYPE_LOCAL, a missing type sends
     * every page through loadImagePath.
     */
    public static final int DEFAULT_TYPE = 16;
    public static final String EXTRA_FILE = "file";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_INDEX = "index";

    @BindView(R.id.vp_pager)
    public ViewPager mVpPager;
    @BindView(R.id.tv_number)
    public TextView mTvNumber;

    @Override
    public int getView() {
        return R.layout.activity_image;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    /**
     * An inner class rather than a static one, so the tap listener can call the enclosing
     * activity's finish().
     */
    public class ImagePagerAdapter extends PagerAdapter {
        private List<String> mFiles;
        private int mType;

        public ImagePagerAdapter(List<String> files, int type) {
            mType = type;
            this.mFiles = files;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The view is inflated with attachToRoot false and added to the container by hand
            // below, so it is attached exactly once. The same object is returned as the page key,
            // which is why isViewFromObject can compare by identity.
            PhotoView photoView = (PhotoView) LayoutInflater.from(container.getContext()).inflate(
                    R.layout.image_item, container, false);
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    finish();
                }
            });

            // Only the exact value TYPE_LOCAL uses loadImageDefault; any other type, including
            // DEFAULT_TYPE, uses loadImagePath.
            if (mType == TYPE_LOCAL) {
                AppUtils2.loadImageDefault(photoView.getContext(), photoView, mFiles.get(position));
            } else {
                AppUtils2.loadImagePath(photoView.getContext(), photoView, mFiles.get(position));
            }
            container.addView(photoView);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public int getCount() {
            // The list must be non-null, because init hands the extra straight to the adapter and
            // also calls size() on it.
            return mFiles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    @Override
    public void init() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true).statusBarColor(R.color.text_color_000)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();
        Intent intent = getIntent();
        // EXTRA_FILE must be present; init calls files.size() without a null check.
        List<String> files = intent.getStringArrayListExtra(EXTRA_FILE);
        int type = intent.getIntExtra(EXTRA_TYPE, DEFAULT_TYPE);
        // Defaults to the first page. setCurrentItem is called only after setAdapter, so the pager
        // has pages to jump to.
        int index = intent.getIntExtra(EXTRA_INDEX, 0);
        mVpPager.setAdapter(new ImagePagerAdapter(files, type));
        //设置图像的索引
        mVpPager.setCurrentItem(index);
        // Example: index 2 in a list of 5 paths shows "3/5". With an empty list the counter keeps
        // its layout text.
        if (files.size() > 0) {
            mTvNumber.setText((index + 1) + "/" + files.size());
        }

        addPageChangeListener(files);
    }

    private void addPageChangeListener(final List<String> files) {

        // No listener is added for an empty list. Otherwise onPageSelected turns the 0-based
        // position into a 1-based label, so position 0 of 4 reads "1/4".
        if (files.size() > 0) {
            mVpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mTvNumber.setText((position + 1) + "/" + files.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * The list is an ArrayList because putStringArrayListExtra requires one. The type should be
     * TYPE_LOCAL for paths meant for loadImageDefault.
     */
    public static Intent createIntent(Context context,
                                      ArrayList<String> files,
                                      int type, int index) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putStringArrayListExtra(EXTRA_FILE, files);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_INDEX, index);
        return intent;
    }

}
