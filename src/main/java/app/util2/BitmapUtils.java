/*
 * Renders views to bitmaps and saves bitmaps as PNG files in the app's pictures directory, falling
 * back to internal storage. getBitmap reuses an ImageView's own bitmap when there is one and
 * renders the view otherwise. captureView and saveToAlbum simply delegate.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片：取控件的图像，保存为 PNG 文件
 */
public class BitmapUtils {

    /** 把控件当前的样子画成图片 */
    public static Bitmap viewToBitmap(View view) {
        // createBitmap rejects zero sizes, so a view not yet laid out gives a 1x1 bitmap instead
        // of an exception.
        int w = Math.max(view.getWidth(), 1);
        int h = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap captureView(View view) {
        return viewToBitmap(view);
    }

    /** ImageView 显示的图片 */
    public static Bitmap getBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap held by the drawable itself, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return viewToBitmap(imageView);
    }

    /** 保存到应用的图片目录，返回文件；失败为 null */
    public static File saveBitmap(Context context, Bitmap bitmap, String name) {
        // getExternalFilesDir returns null when shared storage is unavailable; the app-private
        // files directory is used then.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        // Saving again under the same name overwrites the earlier file.
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // For lossless PNG the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public static File saveToAlbum(Context context, Bitmap bitmap, String name) {
        return saveBitmap(context, bitmap, name);
    }
}
