/*
 * Lets a chat session pick images to send. onClick stores the activity and session state in
 * fields, checks storage read permission on Android 6.0 and later, and then either asks for
 * permission or opens a multi-select image gallery. onActivityResult passes a result on by setting
 * it as the activity's intent and posting a plugin-complete event. buildForSend is static, uses no
 * fields, and turns one picked media item into an outgoing image message.
 */
package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.moudle;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhangwuji.im.DB.entity.PeerEntity;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.imcore.entity.ImageMessage;
import com.zhangwuji.im.imcore.event.MessageEvent;
import com.lanvilix.zhenlian.R;
import chat.extension.PluginSessionState;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.IPluginModule;

import org.greenrobot.eventbus.EventBus;

public class TakePhotoPlugin implements IPluginModule{
	/**
	 * Request code sent with the storage permission request, so the activity can match the
	 * permission result to it.
	 */
	public static final int REQUEST_CODE_ASK_PERMISSIONS = 101;
	@Override
	public Drawable obtainDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.rc_ext_plugin_image);
	}

	@Override
	public String obtainTitle(Context context) {
		return "照片";
	}
	
	/**
	 * Both fields are set by onClick. curActivity is read by commonAction and onActivityResult, so
	 * those must not run before the first click.
	 */
	public PluginSessionState pluginData=null;
	public Activity curActivity=null;
	@Override
	public void onClick(Activity curActivity, PluginSessionState pluginData, int index) {
		this.pluginData = pluginData;
		this.curActivity = curActivity;
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// Runtime permissions exist only from API 23. Below that, and when permission is already
		// granted, the gallery opens directly.
		if (currentapiVersion >= Build.VERSION_CODES.M) {
			int hasReadPermission = curActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
			if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
				// When the system says a rationale should be shown, permissions are requested at
				// once. Otherwise a dialog is shown first, and the request is made only when its
				// button is pressed. In both cases this call returns without opening the gallery.
				if (curActivity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
					curActivity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
					return;
				}else {
					new AlertDialog.Builder(curActivity)
							.setMessage("您需要在设置里打开储存权限。")
							.setPositiveButton("确认", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
										curActivity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
								}
							}).create().show();
					return;
				}
			}else {
				commonAction(PictureMimeType.ofImage(),false);
			}
		}else {
			commonAction(PictureMimeType.ofImage(),false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are dropped before the request code is checked.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			// Only request code 123 is handled here; results for any other code are ignored.
			case 123:{
				// The result data is stored as the activity's intent before the event is posted,
				// so it is already in place when the event goes out.
				curActivity.setIntent(data);
				MessageEvent messageEvent = new MessageEvent();
				messageEvent.setEvent(MessageEvent.Event.PLUGINCOMPLETE);
				EventBus.getDefault().post(messageEvent);
				break;
			}
		}
	}
	/**
	 * Builds the picture-selector request on curActivity and starts it with result code 188. With
	 * isopenCamera false the gallery opens in multi-select mode for 1 to 6 items, with compression
	 * on and a camera button in the grid. Images under 100 KB are not compressed.
	 */
	private void commonAction(int pictureMimeType,boolean isopenCamera){
		PictureSelector selector = PictureSelector.create(curActivity);
		PictureSelectionModel pictureSelectionModel;
		if (isopenCamera) {
			pictureSelectionModel = selector.openCamera(pictureMimeType);
		}else{
			pictureSelectionModel = selector.openGallery(pictureMimeType);
		}
		pictureSelectionModel.theme(R.style.picture_QQ_style)//主题样式
				.maxSelectNum(6)// 最大图片选择数量 int
				.minSelectNum(1)// 最小选择数量 int
				.imageSpanCount(3)//每行显示个数 int
				.selectionMode(PictureConfig.MULTIPLE)//单选、多选
				.previewImage(true)//预览图片 true or false
				.previewVideo(true)//预览视频 true or false
				.enablePreviewAudio(true)//预览音频 true or false
				.isCamera(true)//是否显示拍照 按钮 true or false
				.isZoomAnim(true)//图片列表点击 缩放效果
				.enableCrop(false)//是否 裁剪 true or false
				.compress(true)//是否压缩  true or false
				.synOrAsy(true)//同步true或异步false 压缩
				.glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
				.withAspectRatio(0, 0)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
				.hideBottomControls(true)// 是否显示uCrop工具栏 true or false
				.isGif(false)// 是否显示gif图片 true or false
				.freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
				.circleDimmedLayer(false)// 是否圆形裁剪 true or false
				.showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
				.showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
				.openClickSound(true)// 是否开启点击声音 true or false
				.minimumCompressSize(100)// 小于100kb的图片不压缩
				.recordVideoSecond(10)//视频秒数录制 int
				.forResult(188);
	}

	/**
	 * Chooses the file path from the selection state: compressed wins over cropped, and cropped
	 * wins over original. For example, cut true with compressed true gives the compress path; cut
	 * true with compressed false gives the cut path; both false gives the original path. Width and
	 * height come from the media item, and the content JSON is built with an empty URL.
	 */
	public static ImageMessage buildForSend(LocalMedia imagePath, User loginUser, PeerEntity peerEntity) {
		ImageMessage imageMessage = new ImageMessage();
		String path = null;
		if(imagePath.isCut()&&!imagePath.isCompressed()){
			// 裁剪
			path = imagePath.getCutPath();
		}else if(!imagePath.isCompressed()){
			// 原图
			path = imagePath.getPath();
		}else{
			// 压缩
			path = imagePath.getCompressPath();
		}
		imageMessage.setPath(path);
		imageMessage.setW(imagePath.getWidth());
		imageMessage.setH(imagePath.getHeight());
		String urlContent = ImageMessage.buildUrlJson("", imageMessage.getW(), imageMessage.getH());
		imageMessage.setContent(urlContent);

		// 基本固定部分
		int nowTime = (int) (System.currentTimeMillis() / 1000);
		imageMessage.setFromId(loginUser.getPeerId());
		imageMessage.setToId(peerEntity.getPeerId());
		imageMessage.setCreated(nowTime);
		imageMessage.setUpdated(nowTime);

		// 显示类部分
		imageMessage.setDisplayType(2);
		// Session type is copied from the peer, while the display, message, status and load fields
		// are fixed constants.
		int sessionType = peerEntity.getType();
		imageMessage.setMsgType(1);
		imageMessage.setSessionType(sessionType);
		imageMessage.setStatus(1);
		imageMessage.setLoadStatus(1);
		
		// 设置会话相关的key值
		imageMessage.buildSessionKey(true);
		
		return imageMessage;
	}
}
