/*
 * Writes a bitmap to a uniquely named JPEG in the app cache. It then offers a file to other apps
 * through a chooser, using a FileProvider content URI with read permission granted to whichever
 * app receives it.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.lanvilix.zhenlian.application.SampleApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件：把图片存成文件，交给别的应用（打印、分享）
 */
public class FileUtils {

    /** 存到缓存目录的 JPEG 文件；失败为 null */
    public static File saveBitmap(Bitmap bitmap) {
        // The millisecond timestamp keeps names apart between calls. Nothing here deletes the
        // files.
        File file = new File(SampleApplication.getIntance().getCacheDir(), "print_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 选一个应用（打印服务等）接收这个图片文件 */
    public static void shareFile(Context context, File file) {
        if (file == null) {
            return;
        }
        // The authority must match a FileProvider declared for the app, and the file must lie in a
        // path it exposes; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, "com.lanvilix.wenzt", file);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null title gives the system's default chooser heading. NEW_TASK lets a context that is
        // not an Activity start it.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
