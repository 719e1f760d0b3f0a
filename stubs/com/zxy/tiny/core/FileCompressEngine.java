// Stand-in for Tiny 1.1.x's com.zxy.tiny.core.FileCompressEngine: only the members this app calls.
package com.zxy.tiny.core;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Decodes the picture (down-sampled to at most 1280 px on the long side, or to the options' size),
 * writes it as JPEG at the options' quality (lowered until it fits options.size KB) to
 * options.outfile, or to a new file in the cache directory when that is empty or a directory,
 * and reports the path to the callback on the main thread.
 */
public class FileCompressEngine {
    private static final int DEFAULT_MAX_SIDE = 1280;
    private final File source;
    private Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

    FileCompressEngine(File source) {
        this.source = source;
    }

    public FileCompressEngine withOptions(Tiny.FileCompressOptions options) {
        if (options != null) this.options = options;
        return this;
    }

    public void compress(FileCallback callback) {
        String out = null;
        Throwable error = null;
        try {
            // Decoding, compressing and writing all run on the calling thread, and only the
            // callback is posted to the main thread; Tiny does the work on its own background
            // thread.
            out = compress();
        } catch (IOException | RuntimeException e) {
            error = e;
        }
        final String outfile = out;
        final Throwable t = error;
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.callback(t == null, outfile, t));
    }

    private String compress() throws IOException {
        if (source == null || !source.isFile()) throw new IOException("source file not found: " + source);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("not a picture: " + source);
        int maxW = options.width > 0 ? options.width : DEFAULT_MAX_SIDE;
        int maxH = options.height > 0 ? options.height : DEFAULT_MAX_SIDE;
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxW || bounds.outHeight / (sample * 2) >= maxH) sample *= 2;
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        decode.inPreferredConfig = options.config == null ? Bitmap.Config.ARGB_8888 : options.config;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), decode);
        if (bitmap == null) throw new IOException("cannot decode " + source);
        int quality = Math.max(1, Math.min(100, options.quality));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (options.size > 0 && bytes.size() > options.size * 1024 && quality > 10) {
            quality -= 6;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        File target = target();
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (OutputStream os = new FileOutputStream(target)) {
            bytes.writeTo(os);
        }
        return target.getAbsolutePath();
    }

    private File target() {
        String name = "tiny-" + System.currentTimeMillis() + "-" + System.nanoTime() % 100000 + ".jpg";
        if (options.outfile != null && !options.outfile.isEmpty()) {
            File f = new File(options.outfile);
            return f.isDirectory() || options.outfile.endsWith(File.separator) ? new File(f, name) : f;
        }
        return new File(new File(cacheDir(), "tiny"), name);
    }

    private static File cacheDir() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            Context c = app;
            if (c != null) return c.getCacheDir();
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // fall back to the JVM's temp directory
        }
        return new File(System.getProperty("java.io.tmpdir"));
    }
}
