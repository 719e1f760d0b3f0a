package app.util2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

/**
 * Static helpers around the Umeng share API. No state is kept between calls; each call builds a
 * new ShareAction.
 */
public class ShareUtils {

    /**
     * Shares a web page to the single platform `media`, without a chooser. `listener` receives the
     * share result.
     */
    public static void shareWebPage(Activity activity, String url, String urlTitle, String testContet, String imgUrl, int default_img, SHARE_MEDIA media, UMShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(urlTitle);//标题
        web.setDescription(testContet);//描述
        // A null or empty image URL falls back to the drawable resource `default_img`, so a
        // thumbnail is always set.
        if (TextUtils.isEmpty(imgUrl)) {
            web.setThumb(new UMImage(activity, default_img));  //缩略图
        } else {
            web.setThumb(new UMImage(activity, imgUrl));  //缩略图
        }
        // share() sends to the given platform directly. The display-list variants below call
        // open(), which shows a chooser instead.
        new ShareAction(activity).setPlatform(media)
                .withMedia(web)
                .setCallback(listener)
                .share();
    }

    /**
     * 分享图片
     *
     * @param activity
     * @param bitmap
     * @param text
     * @param displays
     * @param listener
     */
    public static void shareBitmap(Activity activity, Bitmap bitmap, String text, SHARE_MEDIA[] displays, UMShareListener listener) {
        UMImage tUMImage = new UMImage(activity, bitmap);
        new ShareAction(activity).withMedia(tUMImage)
                .setDisplayList(displays)
                .withText(text)
                .setCallback(listener)
                .open();
    }


    /**
     * 分享图片
     *
     * @param activity
     * @param file
     * @param text
     * @param displays
     * @param listener
     */
    public static void shareImageFile(Activity activity, File file, String text, SHARE_MEDIA[] displays, UMShareListener listener) {
        UMImage tUMImage = new UMImage(activity, file);
        // The same file backs both the image and its thumbnail. Only the thumbnail is
        // SCALE-compressed, so the preview stays small.
        UMImage thumb = new UMImage(activity, file);
        thumb.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，适合普通很大的图
        tUMImage.setThumb(thumb);
        new ShareAction(activity).withMedia(tUMImage)
                .setDisplayList(displays)
                .withText(text)
                .setCallback(listener)
                .open();
    }


    /**
     * 分享网页
     * @param activity
     * @param url
     * @param urlTitle
     * @param testContet
     * @param imgUrl
     * @param default_img
     * @param displays
     * @param listener
     */
    public static void shareWebWithDisplays(Activity activity, String url, String urlTitle, String testContet, String imgUrl, int default_img, SHARE_MEDIA[] displays, UMShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(urlTitle);//标题
        web.setDescription(testContet);//描述
        if (TextUtils.isEmpty(imgUrl)) {
            web.setThumb(new UMImage(activity, default_img));  //缩略图
        } else {
            web.setThumb(new UMImage(activity, imgUrl));  //缩略图
        }
        // Opens a chooser limited to `displays`. The callback set here receives the result of
        // whichever platform is picked.
        new ShareAction(activity)
                .withMedia(web)
                .setDisplayList(displays)
                .setCallback(listener)
                .open();
    }


    /**
     * 分享网页,有默认图片
     *
     * @param activity
     * @param url
     * @param urlTitle
     * @param testContet
     * @param default_img
     * @param displays
     * @param listener
     */
    public static void shareWebByImageId(Activity activity, String url, String urlTitle, String testContet, int default_img, SHARE_MEDIA[] displays, UMShareListener listener) {
        // Passing "" forces the `default_img` branch in shareWebWithDisplays.
        shareWebWithDisplays(activity, url, urlTitle, testContet, "", default_img, displays, listener);
    }

    /**
     * 分享网页,使用图片地址
     *
     * @param activity
     * @param url
     * @param urlTitle
     * @param testContet
     * @param imgUrl
     * @param displays
     * @param listener
     */
    public static void shareWebByImageUrl(Activity activity, String url, String urlTitle, String testContet, String imgUrl, SHARE_MEDIA[] displays, UMShareListener listener) {
        // The resource id 0 is used only when `imgUrl` is empty, so callers of this method must
        // pass a non-empty URL.
        shareWebWithDisplays(activity, url, urlTitle, testContet, imgUrl, 0, displays, listener);
    }

}
