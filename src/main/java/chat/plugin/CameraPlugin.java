/*
 * Chat-input plugin that takes a photo and sends it as an image message. launch saves the session
 * state and activity, checks the camera permission on API 23 and above, and opens the picker with
 * cropping on only when the permission is held. An OK result with request code 123 goes to
 * sendCapturedImage. That method builds the message through ImagePlugin.buildImageMessage, sends
 * it through the IM service's message manager and posts a SENDPUSHLIST event, so launch must have
 * set pluginData and activity first.
 */
package chat.plugin;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhangwuji.im.imcore.entity.ImageMessage;
import com.zhangwuji.im.imcore.event.MessageEvent;
import com.lanvilix.wenzt.R;

import java.util.ArrayList;
import java.util.List;

import app.util2.PhotoPicker;
import chat.extension.PluginModule;
import chat.extension.PluginSessionState;
import org.greenrobot.eventbus.EventBus;

public class CameraPlugin implements PluginModule {

    public PluginSessionState pluginData = null;

    public static final int REQUEST_CODE = 101;

    public Activity activity = null;
    public String tag = "";

    @Override
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_online_camera);
    }

    @Override
    public String getTitle(Context context) {
        return "拍照";
    }

    @Override
    public void launch(Activity currentActivity, PluginSessionState pluginData, int position) {
        this.pluginData = pluginData;
        // Assigned before the permission checks because the dialog's click handler reads this
        // field, not the parameter.
        activity = currentActivity;

        // Runtime permissions exist only from API 23 (M); on older versions the camera opens
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = currentActivity.checkSelfPermission(Manifest.permission.CAMERA);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // If the system says a rationale should be shown, the permission is requested at
                // once. Otherwise a dialog says to enable it in settings; its confirm button
                // requests it again and 取消 just closes it.
                if (currentActivity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                ) {
                    currentActivity.requestPermissions(new String[]{Manifest.permission.CAMERA},
                            REQUEST_CODE);
                    // Both permission paths return without opening the camera; nothing in this
                    // class opens it after a grant, so the plugin has to be launched again.
                    return;
                } else {
                    new AlertDialog.Builder(currentActivity)
                            .setMessage("您需要在设置里打开相机权限。")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    activity.requestPermissions(new String[]{Manifest.permission.CAMERA},
                                            REQUEST_CODE);
                                }
                            }).setNegativeButton("取消", null).create().show();
                    return;
                }
            }
        }
        //有权限，调用方法
        openCamera(PictureMimeType.ofImage(), true);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Only request code 123 reaches sendCapturedImage; any other OK result is dropped.
        if (requestCode == 123) {
            sendCapturedImage(data);
        }
    }

    private void sendCapturedImage(Intent data) {
        // The image is the photo the picker returns in the data intent, and pluginData must
        // already be set by a click.
        LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
        ImageMessage imageMessage = ImagePlugin.buildImageMessage(activity, media, pluginData.getLoginUser(), pluginData.getPeerEntity());
        List<ImageMessage> sendList = new ArrayList<>(1);
        sendList.add(imageMessage);
        pluginData.getImService().getMessageManager().sendImages(sendList);
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setEvent(MessageEvent.Event.SENDPUSHLIST);
        messageEvent.setMessageEntity(imageMessage);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * openCamera
     * 打开相机
     */
    private void openCamera(int chooseMod, boolean cropFlag) {
        // launch passes cropping on, so the returned media may hold a cut path, which
        // buildImageMessage prefers when the image is not compressed.
        PhotoPicker.startSelectionWithCamera(
                activity, //  上下文
                chooseMod,  //  图片类型  ofAll() ofAudio() ofImage() ofVideo()
                cropFlag,  //  是否裁剪
                null,
                188
        );
    }
}
