// Stand-in for Tiny 1.1.x's com.zxy.tiny.Tiny: only the members this app calls.
package com.zxy.tiny;

import android.graphics.Bitmap;

import com.zxy.tiny.core.CompressEngine;

import java.io.File;

/** Picture compressor: Tiny.getInstance().source(file).asFile().withOptions(o).compress(callback). */
public final class Tiny {
    private static final Tiny INSTANCE = new Tiny();

    private Tiny() {
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public CompressEngine source(File file) {
        return new CompressEngine(file);
    }

    public CompressEngine source(String filePath) {
        return new CompressEngine(filePath == null ? null : new File(filePath));
    }

    /** Decoding limits: a 0 width/height lets the picture keep its size, up to the default maximum. */
    public static class BitmapCompressOptions {
        public int width;
        public int height;
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }

    /** Where and how hard to compress: quality 0-100, size the wanted maximum in KB (0 = any). */
    public static class FileCompressOptions extends BitmapCompressOptions {
        public int quality = 76;
        public float size;
        public String outfile;
    }
}
