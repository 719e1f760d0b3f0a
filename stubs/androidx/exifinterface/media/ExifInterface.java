// Stand-in for androidx.exifinterface 1.2.0's media.ExifInterface (Glide reads image orientation through it): the platform's reader.
package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

/** Reads an image's EXIF tags from a stream through android.media.ExifInterface. */
public class ExifInterface {
    private final android.media.ExifInterface exif;

    public ExifInterface(InputStream in) throws IOException {
        exif = new android.media.ExifInterface(in);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
