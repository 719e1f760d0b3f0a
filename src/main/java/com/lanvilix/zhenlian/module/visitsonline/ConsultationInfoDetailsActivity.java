/*
 * Shows a patient's consultation details taken from the launching Intent: the patient bean, a list
 * of image URLs and a description text. bindUI finds the views, sets up a five-column image grid
 * with its adapter, and then sets up the ImageWatcher viewer. initData then fills the text fields,
 * picks an avatar and feeds the URLs to the grid. Tapping a grid image opens the viewer over the
 * ImageViews collected as the grid binds, together with the URL list from the Intent.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;

import java.util.ArrayList;
import java.util.List;

import app.consult.presenter.ConsultationDetailsPresenter;
import app.image.ImageLoader;
import app.util2.StatusBarUtils;
import app.util3.ScreenUtils;
import app.util2.AppUtils2;

import lib.itkr.comm.mvp.XActivity;

import glide.GlideBitmapTarget;

public class ConsultationInfoDetailsActivity extends XActivity<ConsultationDetailsPresenter> {

    private ImageView avatarView;
    private TextView nameText;
    private TextView genderText;
    private TextView ageText;
    private TextView weightText;
    private TextView allergyText;
    private TextView pastHistoryText;
    private TextView descriptionText;
    private RecyclerView picRecyclerView;
    private BaseAdapter adapter;
    /**
     * initData replaces this list with the Intent's list, which may be null; the adapter and the
     * viewer both read that same list.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * The adapter's convert fills this list, one entry per bind, and it is passed to the viewer
     * together with imageUrls.
     */
    private ArrayList<ImageView> imageViews = new ArrayList<>();
    private TextView imageTipText;
    private ImageView backImage;
    private TextView backTextView;
    private ImageWatcher imageWatcher;
    private OnlineResultBean.ListBean consultation;
    private OnlineResultBean.ListBean.TpatientUserBean patientUser;
    private String description = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_consultation_info;
    }

    @Override
    public ConsultationDetailsPresenter createPresenter() {
        return new ConsultationDetailsPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nameText = (TextView) findViewById(R.id.tv_name);
        genderText = (TextView) findViewById(R.id.tv_user_gender);
        ageText = (TextView) findViewById(R.id.tv_user_age);
        weightText = (TextView) findViewById(R.id.tv_user_weight);
        allergyText = (TextView) findViewById(R.id.tv_allergy_history);
        pastHistoryText = (TextView) findViewById(R.id.tv_past_medical_history);
        descriptionText = (TextView) findViewById(R.id.tv_interview_description);
        picRecyclerView = (RecyclerView) findViewById(R.id.rv_pic);
        imageTipText = (TextView) findViewById(R.id.rv_image_tip);
        backImage = (ImageView) findViewById(R.id.iv_back);
        backTextView = (TextView) findViewById(R.id.tv_back);
        backTextView.setOnClickListener(this::onBackClick);
        backImage.setOnClickListener(this::onBackImageClick);

        GridLayoutManager manager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picRecyclerView.setNestedScrollingEnabled(false);
        (adapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_image_view, null) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                ImageView iv_picture = helper.getView(R.id.iv_picture);
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(mContext).load(item).apply(options).into(iv_picture);
                // The click handler looks up this list by adapter position, so entries are
                // expected in bind order.
                imageViews.add(iv_picture);
                // Registers the picture as a child-click target so that taps reach the
                // OnItemChildClickListener below.
                helper.addOnClickListener(R.id.iv_picture);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // imageWatcher is assigned by initImageWatcher, which bindUI calls after the
                // adapter is set.
                if (imageWatcher != null) {
                    imageWatcher.show(imageViews.get(position), imageViews, imageUrls);
                }
            }
        });
        picRecyclerView.setAdapter(adapter);

        initImageWatcher();
    }


    private void onBackClick(View view) {
        closeActivity();
    }

    private void onBackImageClick(View view) {
        closeActivity();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // All three values come from the launching Intent; patientUser is used directly below, so
        // the Intent must carry it.
        patientUser = getIntent().getParcelableExtra("user_consultation");
        imageUrls =  getIntent().getStringArrayListExtra("user_consultation_image");
        description = getIntent().getStringExtra("consultation_desc");
        // Avatar choice: a non-empty avatar URL is loaded. Otherwise, a sex value equal to the
        // literal below picks headmale, and any other value, null included, picks headfemale.
        if (!TextUtils.isEmpty(patientUser.getAvatar())) {
            ImageLoader.loadUrl(avatarView, patientUser.getAvatar());
        } else if ("男".equals(patientUser.getSex())) {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headmale);
            avatarView.setImageBitmap(bmp);
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale);
            avatarView.setImageBitmap(bmp);
        }
        nameText.setText(patientUser.getUserName());
        // Only an exactly empty birthday shows the placeholder text; any other value, null
        // included, is passed to getAgeFromBirthday.
        if (!"".equals(patientUser.getBirthday())) {
            ageText.setText(AppUtils2.getAgeFromBirthday(patientUser.getBirthday()));
        } else {
            ageText.setText("暂无");
        }

        String weight;
        if (TextUtils.isEmpty(patientUser.getUserWeight())) {
            weight = "暂无";
        } else {
            // For example, a weight of "65" is shown as "65kg"; a null or empty weight shows the
            // placeholder.
            weight = patientUser.getUserWeight() + "kg";
        }
        weightText.setText(weight);
        if (!TextUtils.isEmpty(patientUser.getAllergy())) {
            // The allergy text is shown with a fixed suffix added; an empty value shows a fixed
            // no-allergy text instead.
            allergyText.setText(patientUser.getAllergy() + "过敏史");
        } else {
            allergyText.setText("无过敏史");
        }

        if (!TextUtils.isEmpty(patientUser.getPastHistory())) {
            pastHistoryText.setText(patientUser.getPastHistory());
        } else {
            pastHistoryText.setText("暂无");
        }
        descriptionText.setText(description);

        // With no images, the grid is hidden and the tip view is shown. Otherwise the tip is
        // hidden and the adapter takes the same list object held in imageUrls.
        if (imageUrls == null || imageUrls.isEmpty()) {
            picRecyclerView.setVisibility(View.GONE);
            imageTipText.setVisibility(View.VISIBLE);

        } else {
            imageTipText.setVisibility(View.GONE);
            adapter.setNewData(imageUrls);
        }
    }


    private void initImageWatcher() {
        imageWatcher = (ImageWatcher) findViewById(R.id.image_watcher);
        // The viewer is given the status bar height for its translucent-status layout, and
        // error_picture as the image for pictures that fail to load.
        imageWatcher.setTranslucentStatus(ScreenUtils.getInstance(context).getStatusBarHeight());
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView imageView, final String uri, int pos) {
            }
        });
        // The viewer loads each URL through Glide as a Bitmap into a GlideBitmapTarget that wraps
        // the viewer's LoadCallback.
        imageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, final ImageWatcher.LoadCallback loadCallback) {
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(new GlideBitmapTarget(loadCallback));
            }
        });
    }

    public void closeActivity() {
        finish();
    }
}
