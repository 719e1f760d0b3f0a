/*
 * Builds share content for the share library, either a web link with a thumbnail or an image, and
 * hands it to a ShareAction with the caller's listener for result callbacks. shareWithoutPanel
 * sends straight to one platform through share(), and the other methods open a panel limited to
 * the given platforms through open(). The two shorter share overloads delegate to the
 * eight-argument share, which takes the thumbnail from imgUrl when it is non-empty and from the
 * imgRes resource otherwise.
 */
package com.lanvilix.zhenlian.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class ShareUtils {
    /**
     * 分享到指定平台，不显示分享面板
     * @param url 内容跳转链接
     * @param title 内容标题
     * @param content 内容描述
     * @param imgUrl 缩略图链接
     * @param imgRes 缩略图资源
     * @param share_media 需要分享的平台
     * @param shareListener 分享事件回调
     */
    public static void shareWithoutPanel(Activity activity, String url, String title, String content,
                                         String imgUrl, final int imgRes, SHARE_MEDIA share_media,
                                         final UMShareListener shareListener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        // TextUtils.isEmpty is true for null or "", so in either case the thumbnail comes from
        // imgRes.
        if(TextUtils.isEmpty(imgUrl)){
            web.setThumb(new UMImage(activity,imgRes));
        }else{
            web.setThumb(new UMImage(activity, imgUrl));
        }

        // share() sends to share_media at once, with no platform panel shown.
        new ShareAction(activity)
                .setPlatform(share_media)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     *分享图片
     * @param bitmap 分享的图片
     * @param title 内容标题
     * @param mediaList 需要分享的平台
     * @param shareListener 分享事件回调
     */
    public static void shareBitmap(Activity activity,Bitmap bitmap,String title,SHARE_MEDIA[] mediaList,
                                   final UMShareListener shareListener){
        // The bitmap is wrapped as the shared image, and title goes along as the accompanying text
        // through withText.
        UMImage image = new UMImage(activity, bitmap);
        new ShareAction(activity)
                .withMedia(image)
                .setDisplayList(mediaList)
                .withText(title)
                .setCallback(shareListener)
                .open();
    }

    public static void shareFile(Activity activity,File file,String title,SHARE_MEDIA[] mediaList,
                                   final UMShareListener shareListener){
        UMImage image = new UMImage(activity, file);//本地文件
        // The thumbnail is built from the same local file as the image itself.
        UMImage thumb =  new UMImage(activity, file);
        image.setThumb(thumb);
        // SCALE compression is set on the thumbnail only; the main image keeps its default
        // compression.
        thumb.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，适合普通很大的图
        new ShareAction(activity)
                .withMedia(image)
                .setDisplayList(mediaList)
                .withText(title)
                .setCallback(shareListener)
                .open();
    }


    /**
     *
     * @param url 内容跳转链接
     * @param title 标题
     * @param content 内容
     * @param imgUrl 缩略图链接
     * @param imgRes 缩略图资源
     * @param mediaList 分享平台列表
     * @param shareListener 分享事件回调
     */
    public static void share(Activity activity, String url, String title, String content,
                             String imgUrl, final int imgRes,SHARE_MEDIA[] mediaList,final UMShareListener shareListener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        // Same rule as shareWithoutPanel: a non-empty imgUrl wins, otherwise imgRes is used.
        if(TextUtils.isEmpty(imgUrl)){
            web.setThumb(new UMImage(activity,imgRes));
        }else{
            web.setThumb(new UMImage(activity, imgUrl));
        }

        new ShareAction(activity)
                .withMedia(web)
                .setDisplayList(mediaList)
                .setCallback(shareListener)
                .open();
    }

    /**
     * 无缩略图链接时，使用缩略图资源
     */
    public static void share(Activity activity, String url, String title, String content,
                             final int imgRes,SHARE_MEDIA[] mediaList,final UMShareListener shareListener) {
        // Passing "" makes the isEmpty branch choose imgRes.
        share(activity,url,title,content,"",imgRes,mediaList,shareListener);
    }

    /**
     * imgRes为空时，设置网络图片
     */
    public static void share(Activity activity, String url, String title, String content,
                             String imgUrl,SHARE_MEDIA[] mediaList,final UMShareListener shareListener) {
        // The 0 passed as imgRes is reached only when imgUrl is null or empty.
        share(activity,url,title,content,imgUrl,0,mediaList,shareListener);
    }
}
