package app.util2;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads picked photos and videos to the file store under the object key the caller builds
 * ("bucket-folder/name"); callers show them by the URL host + "/" + key. The store is the folder
 * named by the system property "oss.dir" (default: the app's files/oss), which the backend
 * stand-in serves at "/" + key. Uploads run one at a time off the main thread.
 */
public class OssUploader {

    public interface UploadCallback {
        void onSuccess(String info);

        void onFailure(String errCode);
    }

    private static OssUploader instance;
    private final Context context;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
    private ExecutorService executor;

    private OssUploader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized OssUploader getInstance(Context context) {
        if (instance == null) {
            instance = new OssUploader(context);
        }
        return instance;
    }

    public static OssUploader get(Context context) {
        return getInstance(context);
    }

    /** Time part of the object keys. */
    public SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    public synchronized void init() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    /** Readies the uploader ahead of the first upload. */
    public void upload() {
        init();
    }

    public synchronized void release() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    public void upload(String localPath, String objectKey, UploadCallback callback) {
        init();
        executor.execute(() -> {
            try {
                File target = new File(storeDir(), objectKey);
                target.getParentFile().mkdirs();
                try (InputStream in = new FileInputStream(localPath); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                callback.onSuccess(objectKey);
            } catch (Exception e) {
                callback.onFailure(String.valueOf(e.getMessage()));
            }
        });
    }

    private File storeDir() {
        String dir = System.getProperty("oss.dir");
        return dir != null ? new File(dir) : new File(context.getFilesDir(), "oss");
    }
}
