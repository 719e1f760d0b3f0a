/*
 * Bridges a generic ResultCallback result to the com.zxy.tiny Callback family by unpacking Bitmap,
 * ResultItem or ResultBatch values into each interface's own parameter list.
 */
package callback;

import android.graphics.Bitmap;

import com.zxy.tiny.callback.Callback;
import com.zxy.tiny.callback.FileCallback;

import result.ResultBatch;
import result.ResultItem;

/**
 * Adapts one result to whichever Callback subtype was given. The first matching instanceof
 * branch wins, so an object implementing several interfaces gets exactly one call. Unknown
 * subtypes get nothing.
 */
public class CallbackDispatcher<T> implements ResultCallback<T> {

    /**
     * Held as the base Callback type so one dispatcher can serve any of the supported subtypes.
     */
    private Callback callback;

    public CallbackDispatcher(Callback cb) {
        this.callback = cb;
    }

    @Override
    public void onResult(T t, Throwable tr) {
        // With no callback the result is dropped silently.
        if (callback == null) {
            return;
        }
        // Success is reported only when t is a Bitmap; any other value, or null, becomes a failure
        // carrying tr, which may itself be null.
        if (callback instanceof BitmapCallback) {
            if (t != null && (t instanceof Bitmap)) {
                ((BitmapCallback) callback).callback(true, (Bitmap) t, null);
            } else {
                ((BitmapCallback) callback).callback(false, null, tr);
            }
        } else if (callback instanceof BitmapBatchCallback) {
            // Same rule as the single bitmap, but t must be a Bitmap array.
            if (t != null && (t instanceof Bitmap[])) {
                ((BitmapBatchCallback) callback).callback(true, (Bitmap[]) t, null);
            } else {
                ((BitmapBatchCallback) callback).callback(false, null, tr);
            }
        } else if (callback instanceof FileCallback) {
            // A ResultItem passes its own success flag, path and error, so tr is ignored even when
            // it is non-null.
            if (t != null && (t instanceof ResultItem)) {
                ((FileCallback) callback).callback(((ResultItem) t).success, ((ResultItem) t).path, ((ResultItem) t).error);
            } else {
                ((FileCallback) callback).callback(false, null, tr);
            }
        } else if (callback instanceof FileWithBitmapCallback) {
            // Like the file branch, but the item's bitmap is passed as well.
            if (t != null && (t instanceof ResultItem)) {
                ((FileWithBitmapCallback) callback).callback(((ResultItem) t).success, ((ResultItem) t).bitmap, ((ResultItem) t).path, ((ResultItem) t).error);
            } else {
                ((FileWithBitmapCallback) callback).callback(false, null, null, tr);
            }
        } else if (callback instanceof FileBatchCallback) {
            // A batch with a null items array is treated as a failure using tr.
            if (t != null && (t instanceof ResultBatch) && ((ResultBatch) t).items != null) {
                String[] str = new String[((ResultBatch) t).items.length];
                for (int i = 0; i < str.length; i++) {
                    ResultItem cr = ((ResultBatch) t).items[i];
                    // Paths stay aligned with items, and null items leave gaps; items [a, null, c]
                    // give paths [a.path, null, c.path].
                    str[i] = cr == null ? null : cr.path;
                }
                ((FileBatchCallback) callback).callback(((ResultBatch) t).success, str, ((ResultBatch) t).error);
            } else {
                ((FileBatchCallback) callback).callback(false, null, tr);
            }
        } else if (callback instanceof FileWithBitmapBatchCallback) {

            // Success and error come from the batch as a whole, not from individual items.
            if (t != null && (t instanceof ResultBatch) && ((ResultBatch) t).items != null) {
                Bitmap[] bitmaps = new Bitmap[((ResultBatch) t).items.length];
                String[] paths = new String[((ResultBatch) t).items.length];
                for (int i = 0; i < bitmaps.length; i++) {
                    ResultItem cr = ((ResultBatch) t).items[i];
                    // Both arrays share one index, so bitmaps[i] and paths[i] always describe the
                    // same item.
                    bitmaps[i] = cr == null ? null : cr.bitmap;
                    paths[i] = cr == null ? null : cr.path;
                }
                ((FileWithBitmapBatchCallback) callback).callback(((ResultBatch) t).success, bitmaps, paths, ((ResultBatch) t).error);
            } else {
                ((FileWithBitmapBatchCallback) callback).callback(false, null, null, tr);
            }
        }
    }
}
