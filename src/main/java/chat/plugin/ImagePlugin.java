/*
 * Chat-input plugin that picks one picture, plus a static builder that turns a picked LocalMedia
 * into an outgoing ImageMessage. launch saves the session state and activity and checks storage
 * permission on API 23 and above. Only when that permission is held does it open the picker
 * without cropping. An OK result with request code 123 is placed on the activity with setIntent
 * and announced with a PLUGINCOMPLETE event rather than sent here. CameraPlugin also calls
 * buildImageMessage to build its messages.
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
import android.net.Uri;
import android.os.Build;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhangwuji.im.DB.entity.PeerEntity;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.imcore.entity.ImageMessage;
import com.zhangwuji.im.imcore.event.MessageEvent;
import com.lanvilix.wenzt.R;

import app.util2.AppUtils2;
import app.util2.PhotoPicker;
import chat.extension.PluginModule;
import chat.extension.PluginSessionState;
import org.greenrobot.eventbus.EventBus;

/**
 * 选择一张图片
 */

public class ImagePlugin implements PluginModule {

    public PluginSessionState pluginData = null;

    public static final int REQUEST_CODE = 101;

    public Activity activity = null;

    @Override
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ext_plugin_image);
    }

    @Override
    public String getTitle(Context context) {
        return "照片";
    }

    @Override
    public void launch(Activity currentActivity, PluginSessionState pluginData, int position) {
        this.pluginData = pluginData;
        activity = currentActivity;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The check covers read access only, while both requests below ask for read and write
            // together.
            int checkCallPhonePermission = currentActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                if (currentActivity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                ) {
                    currentActivity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE);
                    return;
                } else {
                    // This dialog has no cancel button, and its confirm button repeats the
                    // request. On neither path is the picker opened until launch runs again.
                    new AlertDialog.Builder(currentActivity)
                            .setMessage("您需要在设置里打开储存权限。")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            REQUEST_CODE);
                                }
                            }).create().show();
                    return;
                }
            }
        }
        //有权限，调用方法
        openImagePicker(PictureMimeType.ofImage(),false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if(requestCode == 123){
            // The result intent is put on the activity before the event is posted, so it is
            // already there when PLUGINCOMPLETE is delivered.
            activity.setIntent(data);
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setEvent(MessageEvent.Event.PLUGINCOMPLETE);
            EventBus.getDefault().post(messageEvent);
        }
    }

    /**
     * openImagePicker
     * 打开图片
     */
    private void openImagePicker(int chooseMod, boolean cropFlag) {
        PhotoPicker.startSelectionWithCamera(
                activity,                   //  上下文
                chooseMod,                       //  图片类型  ofAll() ofAudio() ofImage() ofVideo()
                cropFlag,                      //  是否裁剪
                null,
                188
        );
    }

    /**
     * Needs non-null media, loginUser and peerEntity; the context is used only to resolve an
     * original path that is not a file path.
     */
    public static ImageMessage buildImageMessage(Context context, LocalMedia media, User loginUser, PeerEntity peerEntity) {
        ImageMessage sendMessage = new ImageMessage();

        String path;
        // Path choice: a cut but uncompressed image uses the cut path, any compressed image uses
        // the compressed path, and the rest use the original. For example, a cut and compressed
        // image fails the first test and takes the compressed path.
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            path = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = media.getCompressPath();
        } else {
            // 原图
            path = media.getPath();
            // An original path not starting with "file" is parsed as a Uri and turned into a
            // filesystem path by AppUtils2.
            if(!path.startsWith("file")) {
                path = AppUtils2.getRealPathFromUri(context,Uri.parse(media.getPath()));
            }
        }

        sendMessage.setPath(path);
        sendMessage.setW(media.getWidth());
        sendMessage.setH(media.getHeight());
        // The content is built from the dimensions set just above, so those setters must run
        // first.
        sendMessage.setContent(ImageMessage.buildUrlJson("", sendMessage.getW(), sendMessage.getH()));
        // Milliseconds are divided down to whole seconds before the int cast, so 1,234,567,890,123
        // ms becomes 1,234,567,890; created and updated share this value.
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        sendMessage.setFromId(loginUser.getPeerId());
        sendMessage.setToId(peerEntity.getPeerId());
        sendMessage.setCreated(nowTime);
        sendMessage.setUpdated(nowTime);
        sendMessage.setDisplayType(2);
        sendMessage.setMsgType(1);
        sendMessage.setSessionType(peerEntity.getType());
        sendMessage.setStatus(1);
        sendMessage.setLoadStatus(1);
        sendMessage.buildSessionKey(true);
        return sendMessage;
    }
}
