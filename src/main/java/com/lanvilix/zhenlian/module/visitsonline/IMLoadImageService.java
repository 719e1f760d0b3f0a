/*
 * Uploads the image of an IM image message to object storage and reports the result over EventBus.
 * As an IntentService it hands each queued intent to onHandleIntent on a worker thread, which
 * picks the file suffix and calls uploadImage. The upload callback sets the message's URL on
 * success and posts IMAGE_UPLOAD_SUCCESS, or posts IMAGE_UPLOAD_FAILD on failure, both carrying
 * the same message.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.zhangwuji.im.imcore.entity.ImageMessage;
import com.zhangwuji.im.imcore.event.MessageEvent;
import com.zhangwuji.im.utils.FileUtil;
import com.zhangwuji.im.utils.Logger;
import com.lanvilix.zhenlian.application.SampleApplication;

import java.io.File;
import java.util.Date;

import app.session.UserManager;
import app.util2.OssUploader;
import org.greenrobot.eventbus.EventBus;

/**
 * 上传IM图片消息到OSS的服务
 */
public class IMLoadImageService extends IntentService {
    private static Logger logger = Logger.getLogger(IMLoadImageService.class);

    public static Logger getLogger() {
        return logger;
    }

    /**
     * No-argument constructor, which the platform needs to create the service from its manifest
     * entry.
     */
    public IMLoadImageService() {
        super("LoadImageService");
    }

    private String uploadTag = null;


    public IMLoadImageService(String name) {
        super(name);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        final ImageMessage messageInfo = (ImageMessage) intent.getSerializableExtra("com.zhangwuji.im.upload.image.intent");
        try {
            // Only an existing file whose extension is .gif keeps the .gif suffix; anything else,
            // including a missing file, is uploaded under .jpg. A missing message or path throws,
            // and the catch below only logs it.
            if (new File(messageInfo.getPath()).exists() && FileUtil.getExtensionName(messageInfo.getPath()).toLowerCase().equals(".gif")) {
                uploadImage(messageInfo, ".gif");

            } else {
                uploadImage(messageInfo, ".jpg");

            }
        } catch (Exception e) {
            logger.e(e.getMessage());
        }
    }


    /**
     * 上传图片到OSS,成功后为消息设置下载地址
     */
    private void uploadImage(ImageMessage messageInfo, String type) {
        // The object key joins the bucket name, /im/, the user id, -im-, the formatted current
        // time and the suffix, e.g. user 42 gives demo-bucket/im/42-im-<time>.jpg.
        final StringBuffer filename = new StringBuffer();
        filename.append("demo-bucket");
        filename.append("/im/");
        filename.append(UserManager.getInstance().getUserInfo().getId());
        filename.append("-im-");
        filename.append(OssUploader.getInstance(getBaseContext()).getDateFormat().format(new Date(System.currentTimeMillis())));
        filename.append(type);

        // The public URL is the bucket host followed by the whole key, so the key's leading bucket
        // name also appears in the path.
        final StringBuffer url = new StringBuffer();
        url.append("https://");
        url.append("demo-bucket");
        url.append(".");
        url.append("oss-cn-beijing.aliyuncs.com");
        url.append("/");
        url.append(filename);

        // 上传消息时图片的url
        Log.e("oss", "url:" + url.toString());
        OssUploader.getInstance(SampleApplication.getIntance()).upload(messageInfo.getPath() ,filename.toString() ,new OssUploader.UploadCallback() {
            @Override
            public void onSuccess(String info) {
                //获取上传的图片地址
                String imageUrl = url.toString();
                messageInfo.setUrl(imageUrl);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.IMAGE_UPLOAD_SUCCESS, messageInfo));
            }

            @Override
            public void onFailure(String errCode) {
                IMLoadImageService.getLogger().i("upload image faild,cause by result is empty/null");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.IMAGE_UPLOAD_FAILD, messageInfo));
            }
        });

    }


}
