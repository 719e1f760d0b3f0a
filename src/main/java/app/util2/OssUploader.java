/*
 * Keeps one lazily created instance and a single-thread executor that init creates on demand and
 * release shuts down. Any later upload call creates a new executor, so release only stops work
 * until the next upload. Each upload streams the local file as the body of an HTTP PUT. On a 200
 * reply it reports the object key; otherwise it reports the exception message. Both callbacks run
 * on the executor thread.
 */
package app.util2;

import android.content.Context;

import app.constants.AppConfig;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads picked photos and videos to the file store under the object key the caller builds
 * ("bucket-folder/name"); callers show them by the URL host + "/" + key. The store is the file
 * service at the API host (the system property clinic.api.host, read by AppConfig: the backend
 * stand-in), which serves each file back at "/" + key. Uploads run one at a time off the main
 * thread.
 */
public class OssUploader {

    /**
     * onSuccess receives the object key and onFailure receives the error message; both are called
     * off the main thread.
     */
    public interface UploadCallback {
        void onSuccess(String info);

        void onFailure(String errCode);
    }

    private static OssUploader instance;
    /**
     * Formats a time as 17 digits, from year down to millisecond.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
    private ExecutorService executor;

    private OssUploader() {
    }

    /**
     * The Context is not kept, and all callers share the one instance.
     */
    public static synchronized OssUploader getInstance(Context context) {
        if (instance == null) {
            instance = new OssUploader();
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

    /**
     * Synchronized with release so the executor is never being created and shut down at the same
     * moment.
     */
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
            // shutdown lets queued uploads finish but takes no new ones. Nulling the field lets
            // the next init build a fresh executor.
            executor.shutdown();
            executor = null;
        }
    }

    public void upload(String localPath, String objectKey, UploadCallback callback) {
        init();
        executor.execute(() -> {
            try {
                // The target is the API host joined to the key by a slash: key "a/b.jpg" goes to
                // host + "/a/b.jpg".
                HttpURLConnection put = (HttpURLConnection) new URL(AppConfig.csHost + "/" + objectKey).openConnection();
                put.setRequestMethod("PUT");
                put.setDoOutput(true);
                // Both streams close before the response code is read, so the whole body has been
                // written by then.
                try (InputStream in = new FileInputStream(localPath); OutputStream out = put.getOutputStream()) {
                    byte[] buf = new byte[8192];
                    // Copies in 8 KB chunks; read returns -1 at the end of the file, which ends
                    // the loop.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                // Any status other than 200, even another 2xx such as 201 or 204, counts as a
                // failure.
                if (put.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + put.getResponseCode());
                }
                callback.onSuccess(objectKey);
            } catch (Exception e) {
                // String.valueOf turns a null message into the text "null".
                callback.onFailure(String.valueOf(e.getMessage()));
            }
        });
    }
}
