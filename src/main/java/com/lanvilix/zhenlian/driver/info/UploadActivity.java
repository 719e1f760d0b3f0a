/*
 * Collects a front and an opposite photo of a driver's licence or a vehicle permit and hands their
 * paths back to the caller. Each tap on a capture area records which side it fills in photoType
 * and opens a bottom sheet. After the permission check, the user takes a camera shot or picks a
 * gallery image. The picture is compressed into a new cache file, which becomes that side's path
 * and its preview. The upload button returns both paths, front first, as a string list under the
 * extra key the caller passed as TAG.
 */
package com.lanvilix.zhenlian.driver.info;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.activity.ImageActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoLinearLayout;

import app.constants.AppConstants;
import app.util2.AppUtils2;
import app.util2.PermissionUtils;
import app.util2.ToastUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.zxy.tiny.callback.FileCallback;
import com.zxy.tiny.Tiny;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 驾驶证、行驶证通用图片上传
 */

public class UploadActivity extends BaseActivity
        implements EasyPermissions.PermissionCallbacks {
    public static final int UPLOAD = 0x100;
    public final static int SUCCESSFUL = 0x1000;
    public final static int ERROR = 0x10000;
    /**
     * Extra key whose string value becomes the key of the result list in onViewClicked.
     */
    public static final String TAG = "tag";
    public static final int CAMERA = 0x10;
    /**
     * Album request code.
     */
    public static final int READ_EXTERNAL_STORAGE = 0x01;
    /**
     * Extra key for the int that picks the title; its values are DRIVER_LICENCE and DRIVER_PERMIT.
     */
    public static final String TITLE = "title";
    /**
     * Extra key for an optional list of existing front and opposite paths.
     */
    public static final String FILE = "file";
    public static final String[] CAMERA_PERMISSION = {Manifest.permission.CAMERA};
    /**
     * 驾驶证
     */
    public static final int DRIVER_LICENCE = 0x01;
    /**
     * 行驶证
     */
    public static final int DRIVER_PERMIT = 0x10;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.prompt_front)
    public TextView tvPromptFront;
    @BindView(R.id.prompt_opposite)
    public TextView tvPromptOppsite;
    @BindView(R.id.layout_to_camera)
    public AutoLinearLayout layoutFront;
    @BindView(R.id.layout_to_camera_second)
    public AutoLinearLayout layoutOppsite;
    @BindView(R.id.photo_front)
    public ImageView ivFront;
    @BindView(R.id.photo_opposite)
    public ImageView ivOpposite;
    /**
     * 0 selects the front slot and 1 the opposite slot. It is set before the picker opens and read
     * again when compression finishes.
     */
    public int photoType = 0;
    public int uploadType = 0;
    private BottomSheetDialog mDlBottom;
    /**
     * Camera target file or gallery copy, deleted once its compressed version exists; null when
     * the gallery gave a direct file path.
     */
    private File mFile;
    /**
     * Path shown for each side: either the one passed in or the compressed output. Both must be
     * non-empty before upload.
     */
    private String frontString;
    private String oppositeString;
    /**
     * Scratch list, cleared and refilled for each viewer launch and for the result.
     */
    private ArrayList<String> mList = new ArrayList<>();
    /**
     * Key under which the result list is returned.
     */
    private String mTag;
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageType {
    }

    @Override
    public int getView() {
        return R.layout.activity_upload;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        int type = intent.getIntExtra(TITLE, DRIVER_LICENCE);
        String title;
        if (type == DRIVER_LICENCE) {
            title = "驾驶证";
        } else {
            title = "行驶证";
        }
        ArrayList<String> list = intent.getStringArrayListExtra(FILE);
        // A non-null list must hold at least two entries in front, opposite order, or get(1)
        // throws. Without a list both previews start blank.
        if (list != null) {
            frontString = list.get(0);
            oppositeString = list.get(1);
            AppUtils2.loadImagePath(this, ivFront, frontString);
            AppUtils2.loadImagePath(this, ivOpposite, oppositeString);
        } else {
            ivFront.setImageResource(R.drawable.bg_shape_white);
            ivOpposite.setImageResource(R.drawable.bg_shape_white);
        }
        mTag = intent.getStringExtra(TAG);
        tvTitle.setText(String.format(AppUtils2.getString2(this, R.string.driving_license_upload), title));
        tvPromptFront.setText(String.format(AppUtils2.getString2(this, R.string.driving_license_front_photo), title));
        tvPromptOppsite.setText(String.format(AppUtils2.getString2(this, R.string.driving_license_opposite_photo), title));
        // Ensures the camera target directory exists before getFile() places a file in it, and
        // the directory the compressed copies are written to.
        AppConstants.IMAGE_DIR.mkdirs();
        AppConstants.CACHE_DIR.mkdirs();
    }

    @OnClick({R.id.layout_to_camera, R.id.layout_to_camera_second, R.id.photo_front, R.id.photo_opposite, R.id.upload_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.photo_front:
                if (TextUtils.isEmpty(frontString)) {
                    return;
                }
                mList.clear();
                mList.add(frontString);
                startActivity(ImageActivity.createIntent(this, mList, ImageActivity.DEFAULT_TYPE, 0));
                break;
            case R.id.photo_opposite:
                if (TextUtils.isEmpty(oppositeString)) {
                    return;
                }
                mList.clear();
                mList.add(oppositeString);
                startActivity(ImageActivity.createIntent(this, mList, ImageActivity.DEFAULT_TYPE, 0));
                break;
            case R.id.upload_now:
                if (TextUtils.isEmpty(frontString) || TextUtils.isEmpty(oppositeString)) {
                    ToastUtils.show(this, "请先选择上传的图片");
                    return;
                }
                mList.clear();
                mList.add(frontString);
                mList.add(oppositeString);
                // The caller reads the list under its own TAG value, for example ["front.jpg",
                // "back.jpg"] at index 0 and 1.
                Intent intent = new Intent().putStringArrayListExtra(mTag, mList);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.layout_to_camera:
                // Must be set before the dialog opens, since the asynchronous compression callback
                // uses it to pick the slot.
                photoType = 0;
                showDialog();
                break;
            case R.id.layout_to_camera_second:
                photoType = 1;
                showDialog();
                break;
        }

    }

    /**
     * 显示底部选择窗口
     */
    private void showDialog() {
        // The sheet is inflated once and reused. tv_xc leads to the album request and tv_sxt to
        // the camera request.
        if (mDlBottom == null) {
            View vDialog = LayoutInflater.from(this).inflate(R.layout.bottom_popwindow, null);
            vDialog.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckPerms(READ_EXTERNAL_STORAGE);
                }
            });
            vDialog.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckPerms(CAMERA);
                }
            });
            mDlBottom = new BottomSheetDialog(this);
            mDlBottom.setContentView(vDialog);
        }
        mDlBottom.show();
    }

    /**
     * Dismisses the sheet before asking. Any code other than CAMERA requests storage reading. This
     * activity is passed as the callbacks, so onPermissionsGranted continues with the same code.
     */
    private void onCheckPerms(int requestCode) {
        mDlBottom.dismiss();
        // Choose from the local album
        if (requestCode != CAMERA) {
            PermissionUtils.requestPermissions(this, READ_EXTERNAL_STORAGE, "请允许读取本地图片", this, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            PermissionUtils.requestPermissions(this, CAMERA, "请允许使用摄像头", this, CAMERA_PERMISSION);
        }
    }

    @NonNull
    private File getFile() {
        return new File(AppConstants.IMAGE_DIR, UUID.randomUUID().toString() + ".jpg");
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The file is stored in mFile before the capture starts, because the CAMERA result carries
        // no path and onActivityResult reads mFile.
        if (requestCode == CAMERA) {
            // From camera
            mFile = getFile();
            AppUtils2.captureImage(this, mFile, CAMERA);
        } else if (requestCode == READ_EXTERNAL_STORAGE) {
            //  Select photos from the local album
            AppUtils2.pickImageFromGallery(this, READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album result is used only when it is OK and has data; cancelling leaves the current
        // previews unchanged.
        if (requestCode == READ_EXTERNAL_STORAGE && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            // A provider that exposes the DATA column gives the picture's own file. One that gives
            // no cursor or no path has the picture copied to a file of the app's own.
            Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
            String imagePath = null;
            if (c != null) {
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                if (c.moveToFirst() && columnIndex >= 0) {
                    imagePath = c.getString(columnIndex);
                }
                c.close();
            }
            File copy = null;
            if (imagePath == null) {
                copy = getFile();
                // Copies the stream in 8 KB chunks into a fresh file in IMAGE_DIR.
                try (InputStream in = getContentResolver().openInputStream(selectedImage);
                     OutputStream out = new FileOutputStream(copy)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    // Removes the partial copy so no half-written file stays behind.
                    copy.delete();
                    ToastUtils.show(this, "图片读取失败");
                    return;
                }
            }
            File file = copy == null ? new File(imagePath) : copy;
            showImage(file);
            // Cleared so that the compression callback does not delete the source image; a copy is
            // deleted once compressed, as a camera photo is.
            mFile = copy;
        } else if (requestCode == CAMERA && resultCode == RESULT_OK) {
            // Uses the file chosen in onPermissionsGranted.
            showImage(mFile);
        }
    }

    private void showImage(File file) {
        // Compresses the picture off the calling path. The callback runs later and writes the
        // output path into the slot photoType names at that moment. It then deletes mFile, which
        // is the camera photo or the gallery copy, and shows the output.
        Tiny.FileCompressOptions option = new Tiny.FileCompressOptions();
        // compress output image path: a new file for each picture, so the front and the
        // opposite copies never overwrite each other
        option.outfile = new File(AppConstants.CACHE_DIR, UUID.randomUUID().toString() + ".jpg").getPath();
        Tiny.getInstance().source(file).asFile().withOptions(option).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile, Throwable t) {
                if (photoType == 0) {
                    frontString = outfile;
                } else {
                    oppositeString = outfile;
                }
                if (mFile != null) {
                    mFile.delete();
                }
                AppUtils2.loadImagePath(UploadActivity.this, photoType == 0 ? ivFront : ivOpposite, outfile);
            }
        });
    }

    /**
     * Builds the launch intent. The list may be null for a first upload, or hold the front and
     * opposite paths in that order to show existing photos.
     */
    public static Intent getIntent(Context context, @ImageType int type, ArrayList<String> list, String tag) {
        Intent i = new Intent(context, UploadActivity.class);
        i.putExtra(TITLE, type);
        i.putExtra(TAG, tag);
        i.putStringArrayListExtra(FILE, list);
        return i;
    }
}
