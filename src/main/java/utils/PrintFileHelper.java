/*
 * Saves text, HTML and images as files in the app's cache directory and hands them, or inline
 * text, to the app the user picks from the system share chooser. Each save method returns its
 * file, and the matching print method wraps it in a FileProvider URI with read permission granted.
 * The MIME type passed on must match how the file was written.
 */
package utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lanvilix.zhenlian.application.SampleApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 打印：把文字、网页、图片存成缓存文件，交给打印服务（系统的分享选择）
 */
public class PrintFileHelper {

    public static boolean hasStoragePermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(Activity activity) {
        // Uses request code 1; the result reaches the given activity's onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    private static File newFile(String ext) {
        // Files are named print_<milliseconds>.<ext> directly under the cache directory.
        return new File(SampleApplication.getIntance().getCacheDir(), "print_" + System.currentTimeMillis() + "." + ext);
    }

    public static File savePicture(Picture picture) {
        // Size is clamped to at least 1x1, because createBitmap rejects a zero width or height, as
        // an empty picture gives.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, picture.getWidth()), Math.max(1, picture.getHeight()), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawPicture(picture);
        try {
            // On a write failure the error is printed and null is returned, so callers must check
            // it before printing.
            return saveBitmap(bitmap, Bitmap.CompressFormat.PNG);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static File saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format) throws IOException {
        // Any format but PNG gets the jpg extension, as printBitmapFile gets image/jpeg.
        File file = newFile(format == Bitmap.CompressFormat.PNG ? "png" : "jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100: PNG ignores it, and JPEG keeps the most detail.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    public static File saveText(String text) throws IOException {
        return write(newFile("txt"), text);
    }

    public static File saveHtml(String html) throws IOException {
        return write(newFile("html"), html);
    }

    private static File write(File file, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    public static void printPictureFile(Context context, File file) {
        // Always image/png, matching the PNG file that savePicture writes.
        printFile(context, file, "image/png");
    }

    public static void printBitmapFile(Context context, File file, Bitmap.CompressFormat format) {
        printFile(context, file, format == Bitmap.CompressFormat.PNG ? "image/png" : "image/jpeg");
    }

    public static void printTextFile(Context context, File file) {
        printFile(context, file, "text/plain");
    }

    public static void printHtmlFile(Context context, File file) {
        printFile(context, file, "text/html");
    }

    public static void printText(Context context, String text) {
        // No file: the text itself travels in EXTRA_TEXT.
        send(context, new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text));
    }

    public static void printHtml(Context context, String html) {
        send(context, new Intent(Intent.ACTION_SEND).setType("text/html").putExtra(Intent.EXTRA_TEXT, html));
    }

    public static void printUrl(Context context, String url) {
        send(context, new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url));
    }

    private static void printFile(Context context, File file, String type) {
        // The authority must match a FileProvider declared for the app whose paths cover the cache
        // directory, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, "com.lanvilix.wenzt", file);
        send(context, new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    private static void send(Context context, Intent intent) {
        // NEW_TASK lets a non-activity context start the chooser, and a null title leaves the
        // system's default.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
