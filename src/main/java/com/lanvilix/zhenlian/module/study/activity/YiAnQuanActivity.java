/*
 * Hosts a YiAnQuanFragment list of case-circle posts in one of three modes chosen from intent
 * extras. An "id" extra gives detail mode, function 0 gives search mode, and any other value gives
 * draft-picking mode. An ImageWatcher overlay, fed by Glide, is shared with the fragment to show
 * pictures full screen. The back key goes to the fragment first, then to the image watcher, then
 * to exitPage. Returning from the create page with OK, or from the message list, reloads the
 * fragment after a short delay.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.study.widget.YiAnQuanFragment;

import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.StatusBarUtils;

import image.GlideBitmapTarget;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 医案圈
 */
public class YiAnQuanActivity extends BaseActivity {

    public static final String TAG = YiAnQuanActivity.class.getSimpleName();

    @Override
    public int getView() {
        return R.layout.activity_yianquan;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // functionType is set in init. Any value other than 0, including the default -1, is
        // tracked as "CallDraftHelp".
        PageTracker.onPageStart(mContext, functionType == 0 ? "SearchHelp" : "CallDraftHelp");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, functionType == 0 ? "SearchHelp" : "CallDraftHelp");
    }

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.confirm)
    public TextView confirm;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.ll_message)
    public LinearLayout ll_message;
    @BindView(R.id.tv_msg)
    public TextView tv_msg;

    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    @BindView(R.id.rl_title)
    public LinearLayout rl_title;

    public ImageWatcher imageWatcher;
    public YiAnQuanFragment fragment;

    private String itemId;
    private int functionType;
    /**
     * Stays 1 unless init switches to draft mode, where it becomes 10. It is passed to the
     * fragment when the fragment is created.
     */
    private int listType = 1;
    public String searchKeyword = null;

    @Override
    public void init() {
        itemId = getIntent().getStringExtra("id");
        // A missing extra gives -1, which falls into the draft branch below.
        functionType = getIntent().getIntExtra("function", -1);
        // An item id takes priority over the function extra, which selects detail mode.
        if (!TextUtils.isEmpty(itemId)) {
            tv_title.setText("详情");
            confirm.setVisibility(View.GONE);
        } else {
            if (functionType == 0) {
                tv_title.setText("搜索医案圈");
                confirm.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
            } else {
                listType = 10;
                tv_title.setText("点击调用草稿");
                confirm.setVisibility(View.GONE);
            }
        }
        // The message row and the confirm button are hidden in every mode.
        ll_message.setVisibility(View.GONE);
        imageWatcher = findViewById(R.id.image_watcher);
        // The watcher is offset by the status bar height.
        imageWatcher.setTranslucentStatus(StatusBarUtils.getStatusBarHeight(mContext));
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);

        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView imageView, String url, int pos) {
                // 长按不做处理
            }
        });

        imageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, ImageWatcher.LoadCallback loadCallback) {
                // Glide decodes the URL to a bitmap, and GlideBitmapTarget hands the result to the
                // watcher's callback.
                Glide.with(context).asBitmap()
                        .load(url)
                        .into(new GlideBitmapTarget(loadCallback));
            }
        });
        // listType and itemId are the only arguments that vary here; the fragment is added to
        // fl_container straight afterwards.
        fragment = YiAnQuanFragment.newInstance(-1, -1, -1, -1, listType, itemId, null);
        //创建并适配Fragment容器
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_container, fragment)
                .commit();
        fragment.setTitleBarHeight(rl_title.getHeight() + ll_search.getHeight()); // +下方搜索框高度
        // The fragment gets the same watcher instance, so pictures it opens are shown in this
        // activity's overlay.
        fragment.setImageWatcher(imageWatcher);
    }

    private void requestCallPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, "因为功能需要，需要使用相关权限，请允许", 100, permissions);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated back key-down is offered to the fragment. If the fragment
        // consumes it, normal key handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (fragment.handleBackKey(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // 如果没有启动图片浏览器
        if (!imageWatcher.handleBackPressed()) {
            // exitPage runs only when no picture viewer was showing to take the back press.
            exitPage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The create page (9527) counts only with RESULT_OK, while the message list (9528) counts
        // with any result. In both cases the reload is posted 200 ms later on the application's
        // handler.
        if ((requestCode == 9527 && resultCode == Activity.RESULT_OK) ||
                requestCode == 9528) {
            SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment.reloadCircles();
                }
            }, 200);
        }
    }

    @OnClick({R.id.back, R.id.confirm, R.id.tv_search, R.id.tv_reset, R.id.ll_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                openCreatePage();
                break;
            case R.id.ll_message:
                openMessageList();
                break;
            case R.id.tv_reset:
                resetSearch();
                break;
            case R.id.tv_search:
                search();
                break;
            default:
                break;
        }
    }

    private void resetSearch() {
        et_search.setText("");
        // Clears the box but passes this fixed phrase to the fragment as the keyword, not an empty
        // string.
        searchKeyword = "搜索医案圈数据为空";
        fragment.setKeyWord(searchKeyword);
    }

    public void search() {
        AppUtils2.hideKeyboard(mActivity);
        // The current text is passed as-is, so an empty box sends an empty keyword.
        searchKeyword = et_search.getText().toString();
        fragment.setKeyWord(searchKeyword);
    }

    private void exitPage() {
        // Detail mode and draft mode both just finish. Draft mode is recognised by the title text
        // that init sets only in that branch.
        if (!TextUtils.isEmpty(itemId)) {
            finish();
        } else if ("点击调用草稿".equals(tv_title.getText().toString())) {
            finish();
        } else {
            // Search mode opens HomeActivity without finishing this page.
            startActivity(new Intent(mContext, HomeActivity.class));
        }
    }

    private void openCreatePage() {
        Intent intent = new Intent(mActivity, FaYiAnAcitivity.class);
        // The request code 9527 matches the reload check in onActivityResult.
        startActivityForResult(intent, 9527);
    }

    private void openMessageList() {
        Intent intent = new Intent(mActivity, CircleMessageListActivity.class);
        // The request code 9528 triggers a reload whatever result comes back.
        startActivityForResult(intent, 9528);
    }
}
