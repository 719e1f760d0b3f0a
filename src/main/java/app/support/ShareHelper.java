/*
 * Shares a web link through the social share library, attaching a title, a description and a
 * thumbnail. shareWebToPlatform sends the share straight to one platform. shareWebToPlatforms
 * opens a chooser panel limited to the given platforms. shareWeb is a shortcut that always uses a
 * drawable resource as the thumbnail.
 */
package app.support;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareHelper {

     /**
      * The web object built here is attached to the ShareAction along with platform and
      * callback; the share itself runs directly without a chooser.
      */
     public static void shareWebToPlatform(Activity act, String url, String title, String desc, String imgUrl, int imgId, SHARE_MEDIA share_media, UMShareListener umShareListener){
          UMWeb image = new UMWeb(url);
          image.setTitle(title);
          image.setDescription(desc);//描述
          // A non-empty imgUrl takes priority for the thumbnail, and imgId is used only when the
          // URL is null or empty. For example, imgUrl "" with imgId R.drawable.x produces a
          // thumbnail from that resource.
          if(!TextUtils.isEmpty(imgUrl)){
               UMImage thumb =  new UMImage(act, imgUrl);
               image.setThumb(thumb);
          }else{
               UMImage thumb =  new UMImage(act, imgId);//res是资源文件
               image.setThumb(thumb);
          }
          new ShareAction(act)
               .withMedia(image)
               .setPlatform(share_media)
               .setCallback(umShareListener)
               .share();
     }

     public static void shareWebToPlatforms(Activity act, String url, String title, String desc, String imgUrl, int imgId, SHARE_MEDIA[] share_medias, UMShareListener umShareListener){
          UMWeb image = new UMWeb(url);
          image.setTitle(title);
          image.setDescription(desc);//描述
          // The thumbnail rule is the same as in shareWebToPlatform: the URL wins when it is
          // non-empty, otherwise the resource id is used.
          if(!TextUtils.isEmpty(imgUrl)){
               UMImage thumb =  new UMImage(act, imgUrl);
               image.setThumb(thumb);
          }else{
               UMImage thumb =  new UMImage(act, imgId);//res是资源文件
               image.setThumb(thumb);
          }
          // setDisplayList limits the panel to the given platforms, and open() shows the panel
          // instead of sharing at once, so the listener reports on whichever platform the user
          // picks.
          new ShareAction(act)
               .withMedia(image)
               .setDisplayList(share_medias)
               .setCallback(umShareListener)
               .open();
     }

     public static void shareWeb(Activity act, String url, String title, String desc,int imgId, SHARE_MEDIA[] share_medias, UMShareListener umShareListener){
         // Passing an empty imgUrl makes shareWebToPlatforms always fall back to imgId for the
         // thumbnail.
         shareWebToPlatforms(act,url,title,desc,"",imgId,share_medias,umShareListener);
     }
}
