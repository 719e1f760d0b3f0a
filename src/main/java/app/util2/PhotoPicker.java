/*
 * Wraps PictureSelector to pick media from the gallery or camera, preview images or a video, and
 * play audio, from either an Activity or a Fragment host. Every public picker method passes a
 * fixed set of flags (selection mode, mime type, camera, crop, max count) to openSelector.
 * openSelector builds one configured selection model and launches it for a result tied to the
 * caller's request code. The preview and audio methods each create a selector from the host and
 * hand it the media or its path. Each private helper uses the Fragment when it is non-null and
 * otherwise the Activity, so callers pass one host and leave the other null.
 */
package app.util2;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.lanvilix.wenzt.R;

import java.util.List;

public class PhotoPicker {

    /**
     * Shared static limit that openSelector overwrites on every call, to 1 on the camera path or
     * to the passed maxNum on the gallery path, and then reads into maxSelectNum(). The default 9
     * only applies until the first call, and a value set from outside is replaced by the next
     * openSelector call.
     */
    public static int maxSelectNum = 9;
    public static int pictureStyleRes = R.style.picture_QQ_style;

    /**
     * Multi-selects images from the gallery with the camera button shown in the grid and no crop,
     * allows up to 9 items, and marks the entries of selectList as already chosen.
     */
    public static void startImageSelection(Activity act, List<LocalMedia> selectList, int chooseRequstCode) {
        openSelector(act, null, PictureConfig.MULTIPLE, PictureMimeType.ofImage(), false, true, false,
                9, chooseRequstCode, selectList);
    }

    public static void startImageSelection(Fragment fragment, List<LocalMedia> selectList, int chooseRequstCode) {
        openSelector(null, fragment, PictureConfig.MULTIPLE, PictureMimeType.ofImage(), false, true, false,
                9, chooseRequstCode, selectList);
    }

    /**
     * Same as the image picker, but the caller chooses the mime type, such as a PictureMimeType
     * constant for video or for all media.
     */
    public static void startSelection(Activity act, int pictureMimeType, List<LocalMedia> selectList, int chooseRequstCode) {
        openSelector(act, null, PictureConfig.MULTIPLE, pictureMimeType, false, true, false,
                9, chooseRequstCode, selectList);
    }

    public static void startSelection(Fragment fragment, int pictureMimeType, List<LocalMedia> selectList, int chooseRequstCode) {
        openSelector(null, fragment, PictureConfig.MULTIPLE, pictureMimeType, false, true, false,
                9, chooseRequstCode, selectList);
    }

    /**
     * When isCamera is true, this opens the camera directly, and openSelector forces single
     * selection and hides the camera button. When it is false, it behaves like startSelection.
     */
    public static void startSelectionWithCamera(Activity act, int pictureMimeType, boolean isCamera, List<LocalMedia> selectList, int chooseRequstCode) {
        openSelector(act, null, PictureConfig.MULTIPLE, pictureMimeType, isCamera, true, false,
                9, chooseRequstCode, selectList);
    }

    public static void startSelectionWithCamera(Fragment fragment, int pictureMimeType, boolean isCamera, List<LocalMedia> selectList, int chooseRequstCode) {
        openSelector(null, fragment, PictureConfig.MULTIPLE, pictureMimeType, isCamera, true, false,
                9, chooseRequstCode, selectList);
    }

    /**
     * Opens in single-choice mode with the image mime type and cropping turned on. The 9 passed as
     * maxNum is still written to maxSelectNum.
     */
    public static void startVideoSelection(Activity act, List<LocalMedia> selectList, int chooseRequstCode) {
        openSelector(act, null, PictureConfig.SINGLE, PictureMimeType.ofImage(), false, true, true,
                9, chooseRequstCode, selectList);
    }

    public static void startVideoSelection(Fragment fragment, List<LocalMedia> selectList, int chooseRequstCode) {
        openSelector(null, fragment, PictureConfig.SINGLE, PictureMimeType.ofImage(), false, true, true,
                9, chooseRequstCode, selectList);
    }

    /**
     * Single-choice with crop enabled, like the overload above, but the caller chooses the mime
     * type.
     */
    public static void startVideoSelection(Activity act, int pictureMimeType, List<LocalMedia> selectList, int chooseRequstCode) {
        openSelector(act, null, PictureConfig.SINGLE, pictureMimeType, false, true, true,
                9, chooseRequstCode, selectList);
    }

    public static void startVideoSelection(Fragment fragment, int pictureMimeType, List<LocalMedia> selectList, int chooseRequstCode) {
        openSelector(null, fragment, PictureConfig.SINGLE, pictureMimeType, false, true, true,
                9, chooseRequstCode, selectList);
    }

    /**
     * Single-choice with crop enabled. isCamera chooses between opening the camera directly and
     * opening the gallery.
     */
    public static void startVideoSelectionWithCamera(Activity act, int pictureMimeType, boolean isCamera, List<LocalMedia> selectList, int chooseRequstCode) {
        openSelector(act, null, PictureConfig.SINGLE, pictureMimeType, isCamera, true, true,
                9, chooseRequstCode, selectList);
    }

    public static void startVideoSelectionWithCamera(Fragment fragment, int pictureMimeType, boolean isCamera, List<LocalMedia> selectList, int chooseRequstCode) {
        openSelector(null, fragment, PictureConfig.SINGLE, pictureMimeType, isCamera, true, true,
                9, chooseRequstCode, selectList);
    }

    /**
     * Always takes the camera branch with maxNum 1 and no preselected list, so the user takes one
     * photo, which is cropped only if enableCrop is true.
     */
    public static void startImageCrop(Activity act, boolean enableCrop, int chooseRequstCode) {
        openSelector(act, null, PictureConfig.SINGLE, PictureMimeType.ofImage(), true, false, enableCrop,
                1, chooseRequstCode, null);
    }

    /**
     * showOrHideCamera and chooseMode are overridden on the camera path. maxNum must be positive
     * there, or nothing opens and no result arrives for chooseRequstCode.
     */
    private static void openSelector(Activity act, Fragment fragment, int chooseMode, int pictureMimeType,
                                     boolean isCamera, boolean showOrHideCamera, boolean enableCrop,
                                     int maxNum, int chooseRequstCode, List<LocalMedia> selectList) {

        PictureSelectorUIStyle mSelectorUIStyle = PictureSelectorUIStyle.ofDefaultStyle();

        PictureSelector pictureSelector;
        if (fragment != null) {
            pictureSelector = PictureSelector.create(fragment);
        } else {
            pictureSelector = PictureSelector.create(act);
        }
        PictureSelectionModel pictureSelectionModel;
        if (isCamera) {
            // A non-positive maxNum on the camera path is logged and the method returns early, so
            // no selector is launched and the caller's result handler never fires for this request
            // code.
            if (maxNum <= 0) {
                Log.e("selectImage", "openCamera maxNum only one");
                return;
            }
            // 拍照时只取一张，单选且不显示拍照按钮
            maxSelectNum = 1;
            showOrHideCamera = false;
            chooseMode = PictureConfig.SINGLE;
            pictureSelectionModel = pictureSelector.openCamera(pictureMimeType);
        } else {
            // On the gallery path, maxSelectNum takes the caller's limit, for example 9 from the
            // picker methods or 1 from startImageCrop when isCamera is false.
            pictureSelectionModel = pictureSelector.openGallery(pictureMimeType);
            maxSelectNum = maxNum;
        }
        // && binds tighter than ?:, so compress is false only when the device runs API 29 (Q) or
        // later and RomDetector reports the ROM name "emui". For example, API 30 on emui gives
        // false, while API 28 on emui or API 30 on another ROM gives true.
        boolean compress = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && "emui".equals(RomDetector.getInstance().getRomName()) ? false : true;
        // The chain reads the static maxSelectNum set just above. It ties all crop-frame options
        // to enableCrop and leaves images under 100 KB uncompressed when compress is on. It ends
        // with forResult, which launches the picker with chooseRequstCode.
        pictureSelectionModel.imageEngine(ImageEngineProvider.getInstance())
                .setPictureUIStyle(mSelectorUIStyle)//主题样式设置
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())//相册启动退出动画
                .isWeChatStyle(false)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .isPageStrategy(true)// 是否开启分页策略
                .setRecyclerAnimationMode(1)// 列表动画效果
                .isWithVideoImage(true) // 是否可同时选择视频+图片
                .isMaxSelectEnabledMask(false) // 选择数到了时候是否开启遮罩效果
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1) // 视频最大可选数量
                .imageSpanCount(4)// 列表每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .isAndroidQTransform(false)// 是否需要处理Android Q 拷贝至应用沙盒的操作
                .setRequestedOrientation(-1)// 设置相册Activity方向 -1:重力感应
                .isOriginalImageControl(false)// 是否显示原图控制按钮
                .selectionMode(chooseMode)// 多选 or 单选
                .isSingleDirectReturn(false)// 单选模式下是否直接返回
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(false)// 是否可预览视频
                .isEnablePreviewAudio(false) // 是否可播放音频
                .isCamera(showOrHideCamera)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(enableCrop)// 是否裁剪
                .isCompress(compress)// 是否压缩
                .synOrAsy(false)//同步true或异步false 压缩
                .withAspectRatio(0, 0)// 裁剪比例
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(enableCrop)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(enableCrop)// 是否显示裁剪矩形边框
                .showCropGrid(enableCrop)// 是否显示裁剪矩形网格
                .isOpenClickSound(false)// 是否开启点击声音
                .selectionData(selectList)// 传入已选图片
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(chooseRequstCode);//结果回调onActivityResult code
    }


    /**
     * 外部预览图片
     */
    public static void previewImages(Activity mActivity, int position, List<LocalMedia> mediaList) {
        openExternalPreview2(mActivity, null, position, mediaList);
    }

    /**
     * 外部预览图片
     */
    public static void previewImages(Fragment fragment, int position, List<LocalMedia> mediaList) {
        openExternalPreview2(null, fragment, position, mediaList);
    }

    /**
     * Opens a full-screen preview of mediaList starting at the item at index position, using the
     * default picture theme, so position must fall within mediaList.
     */
    private static void openExternalPreview2(Activity mActivity, Fragment fragment, int position, List<LocalMedia> mediaList) {
        PictureSelectorUIStyle mSelectorUIStyle = PictureSelectorUIStyle.ofDefaultStyle();
        PictureSelector pictureSelector;
        if (fragment != null) {
            pictureSelector = PictureSelector.create(fragment);
        } else {
            pictureSelector = PictureSelector.create(mActivity);
        }
        pictureSelector.themeStyle(R.style.picture_default_style)
                .setPictureUIStyle(mSelectorUIStyle)//主题样式设置
                .setRequestedOrientation(-1)// 设置相册Activity方向 -1:重力感应
                .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                .imageEngine(ImageEngineProvider.getInstance())
                .openExternalPreview(position, mediaList);
    }

    /**
     * 外部音频播放
     */
    public static void playAudio(Activity mActivity, LocalMedia media) {
        playAudioInternal(mActivity, null, media);
    }

    public static void playAudio(Fragment fragment, LocalMedia media) {
        playAudioInternal(null, fragment, media);
    }

    private static void playAudioInternal(Activity mActivity, Fragment fragment, LocalMedia media) {
        PictureSelectorUIStyle.ofDefaultStyle();
        PictureSelector pictureSelector;
        if (fragment != null) {
            pictureSelector = PictureSelector.create(fragment);
        } else {
            pictureSelector = PictureSelector.create(mActivity);
        }
        // A content-scheme path is replaced by the AndroidQ path when that path is non-empty. Any
        // other path is played as it is. media must be non-null because its getters are called
        // directly.
        pictureSelector.externalPictureAudio(PictureMimeType.isContent(media.getPath()) && !TextUtils.isEmpty(media.getAndroidQToPath())
                ? media.getAndroidQToPath() : media.getPath());
    }

    /**
     * 外部预览视频
     */
    public static void previewVideo(Activity mActivity, LocalMedia media) {
        previewVideoInternal(mActivity, null, media);
    }

    public static void previewVideo(Fragment fragment, LocalMedia media) {
        previewVideoInternal(null, fragment, media);
    }

    private static void previewVideoInternal(Activity mActivity, Fragment fragment, LocalMedia media) {
        PictureSelectorUIStyle mSelectorUIStyle = PictureSelectorUIStyle.ofDefaultStyle();
        PictureSelector pictureSelector;
        if (fragment != null) {
            pictureSelector = PictureSelector.create(fragment);
        } else {
            pictureSelector = PictureSelector.create(mActivity);
        }
        // Unlike the audio case, the AndroidQ path is used whenever it is non-empty, whatever the
        // scheme of getPath(), and media must be non-null.
        pictureSelector.themeStyle(R.style.picture_default_style)
                .setPictureUIStyle(mSelectorUIStyle)//主题样式设置
                .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
    }
}
