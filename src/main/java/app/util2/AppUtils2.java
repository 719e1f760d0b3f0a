/*
 * Static helpers shared across the app for package and version lookups, network and keyboard
 * checks, Glide image loading, date and number formatting, preferences in the "user_config" file,
 * MaterialDialog builders, map coordinate conversion, distance text and payment launches. Most
 * methods are stateless and independent of each other. The exceptions are lastClickTime, which
 * throttles clicks for every caller at once, and the lazily cached debugFlag, which gates
 * logLongMessage. Background work such as writing the QR image or calling the pay SDKs runs on
 * Schedulers.io() and hands its result to the caller's Observer on the main thread. Several
 * methods reach the application through SampleApplication.getIntance() rather than taking a
 * Context.
 */
package app.util2;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import app.span.ColorClickSpan;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.user.setting.activity.LoginChooseActivity;
import com.lanvilix.zhenlian.user.taxi.activity.MainActivity;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.api.ApiRepository;
import app.constants.AppConfig;
import app.constants.AppConstants;
import com.lanvilix.zhenlian.utils.listener.DialogListener;
import com.lanvilix.zhenlian.utils.localtion.UpdateLocationUtils;
import app.dorrevik.WarmTipDialog;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.AbstractNextObserver;
import app.popup.DosagePopup;
import app.session.UserManager;
import app.visitstatus.ResumeFlag;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.schedulers.Schedulers;

/**
 * app工具类
 */
public class AppUtils2 {

    /**
     * Format used by getOrderHint when the order's isAppoint is 0; the single %s receives the
     * order's distance string.
     */
    private static final String realtimeOrderFormat = "您有实时订单 距您%s";
    /**
     * Format used by getOrderHint for every isAppoint value other than 0.
     */
    private static final String appointOrderFormat = "您有預約订单 距您%s";
    /**
     * Scale factor inside the small sine and cosine correction terms of gcjToBd09 and bd09ToGcj;
     * both methods must use the same value or a round trip drifts.
     */
    private static final double xPi = 52.35987755982988;
    private static final double degToRad = 0.01745329251994329;
    public final static int MAX_COUNT = 100;
    /**
     * Tags returned by getSystemType and compared in openAutoStartSettings; getSystemType returns
     * the empty string when none of them applies.
     */
    private static final String EMUI_TAG = "sys_emui";
    private static final String MIUI_TAG = "sys_miui";
    private static final String FLYME_TAG = "sys_flyme";
    /**
     * build.prop keys; if any one of the three is present, getSystemType reports MIUI_TAG, and
     * this check runs before the EMUI_TAG keys are tried.
     */
    private static final String MIUI_VERSION_CODE_KEY = "ro.miui.ui.version.code";
    private static final String MIUI_VERSION_NAME_KEY = "ro.miui.ui.version.name";
    private static final String MIUI_STORAGE_KEY = "ro.miui.internal.storage";
    /**
     * build.prop keys; any one of them present (and no MIUI_TAG key) makes getSystemType report
     * EMUI_TAG.
     */
    private static final String EMUI_API_LEVEL_KEY = "ro.build.hw_emui_api_level";
    private static final String EMUI_VERSION_KEY = "ro.build.version.emui";
    private static final String HW_SYSTEM_VERSION_KEY = "ro.confg.hw_systemversion";
    private static final double EARTH_RADIUS_KM = 6378.137;

    /**
     * 获取手机的唯一标识
     *
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        // No null check on the service; the whole lookup relies on the catch below.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        try {
            // Any exception from getDeviceId, such as a missing phone-state permission, is
            // swallowed and the method returns the empty string it started with; getDeviceId
            // itself may still return null.
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;

    }

    /**
     * 返回应用的包名
     *
     * @return 当前应用的包名
     */

    public static String getPackageName2(Context context) {
        // Fails fast with a clear message instead of a NullPointerException from getPackageName.
        if (context == null) {
            throw new IllegalArgumentException("Should not be null");
        }
        return context.getPackageName();
    }

    /**
     * Gets the application pkg info.
     *
     * @param context the context
     * @return the application pkg info
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Flags 0 ask for no extra sections. The app's own package is always installed, so the
            // null return after the catch is only a fallback.
            return pm.getPackageInfo(context.getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Judge is app running.
     *
     * @param context the context
     * @return true, if successful
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am
                .getRunningAppProcesses();
        // A process matches only when its name equals the package name exactly, so a secondary
        // process named "package:suffix" does not count.
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).processName.equals(getPackageName2(context))) {
                return true;

            }
        }
        return false;
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static int getVersionCode(Context context) {

        // Looks the package info up twice; the result is -1 only when the lookup failed.
        return getPackageInfo(context) != null ? getPackageInfo(context).versionCode
                : -1;

    }

    /**
     * 获取版本号名称
     *
     * @return 当前应用的版本号名称
     */
    public static String getVersionName(Context context) {
        // Same double lookup as getVersionCode, with null instead of -1 when the lookup fails.
        return getPackageInfo(context) != null ? getPackageInfo(context).versionName
                : null;
    }

    /**
     * 获取应用程序名称
     *
     * @return String 应用名称;如果没有获取成功那么返回null
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            // Resolves the label through its resource id with this context's resources, not
            // through PackageManager.getApplicationLabel.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String getDefaultAppName() {
        try {
            // Uses the application singleton, so it can be called without a Context; any failure
            // yields the empty string.
            return getString2(SampleApplication.getIntance(), R.string.app_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 判断网络状况.
     *
     * @param context
     * @return boolean 网络状况 true 有网络 false 没有网络 [参数说明]
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context or no active network yields false. isAvailable is tested, not
        // isConnected.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取网络连接管理的对象
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // 判断当前网络是否已经连接
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public static void hideKeyboard(final Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The decor view's window token belongs to the whole window, so the keyboard hides
                // whichever view inside it has focus.
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
                        .getWindowToken(), 0);
            }
        } catch (Exception e) {
            // ignore
        }

    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboardFromFocus(Activity mActivity) {
        // When nothing has focus, getCurrentFocus returns null. The NullPointerException that
        // follows is caught, so the call does nothing. HIDE_NOT_ALWAYS leaves open a keyboard that
        // the user opened explicitly.
        try {
            ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 根据包名启动app
     *
     * @param context
     * @param packageName
     */
    public void launchApp(Context context, String packageName) {
        // An instance method, unlike its neighbours, so it needs an AppUtils2 object. A null
        // launch intent, meaning the package is absent or has no launcher activity, makes it do
        // nothing.
        PackageManager manager = context.getPackageManager();
        Intent intent = manager.getLaunchIntentForPackage(packageName);
        if (null != intent) {
            context.startActivity(intent);
        }
    }

    /**
     * 判断其它的app是否在前台
     *
     * @param context
     * @return
     */
    public static boolean isOtherAppOnTop(Context context) {
        ComponentName cn;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first (foreground) task is requested; its top activity's package is compared
        // with this app's package.
        List<ActivityManager.RunningTaskInfo> lsRunTask = am
                .getRunningTasks(1);
        if (lsRunTask != null) {
            cn = lsRunTask.get(0).topActivity;
            if (!cn.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 安装apk
     *
     * @param context
     * @param apkPath
     */
    public static void installApk(Context context,
                                  Uri apkPath) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the installer. The archive MIME
        // type routes the URI to the package installer.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(apkPath,
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 卸载app
     *
     * @param context
     * @param packageName
     */
    public static void uninstallApp(Context context,
                                    String packageName) {
        // The "package:" scheme names the app to remove, and ACTION_DELETE asks the system to show
        // its uninstall prompt.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(uninstallIntent);
    }

    /**
     * 获取签名信息
     *
     * @param context
     * @return
     */
    public static String getSignature(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // GET_SIGNATURES fills packageInfo.signatures; only the first entry is returned, in
            // toCharsString's hex character form.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return packageInfo.signatures[0].toCharsString();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取apk安装路径
     *
     * @param
     * @return
     */
    public static String getApkSourcePath(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // sourceDir is the filesystem path of the installed base APK.
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            return applicationInfo.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取apk文件的签名列表(十六进制)
     *
     * @param archiveFile
     * @return
     */
    public static List<String> getApkSignatures(File archiveFile) {
        // Returns an empty list rather than null whenever anything fails, including an unreadable
        // file or a missing manifest entry.
        List<String> sigs = new ArrayList<>();
        try {
            final JarFile jarFile = new JarFile(archiveFile);
            // Certificates are taken from the manifest entry alone; other entries are not checked.
            final JarEntry je = jarFile.getJarEntry("AndroidManifest.xml");
            final byte[] readBuffer = new byte[8192];
            // One 8192-byte buffer is reused for draining the entry; its contents are discarded.
            final Certificate[] certs = loadCertificates(jarFile, je, readBuffer);
            if (certs != null) {
                for (final Certificate c : certs) {
                    String sigs_str = bytesToHex(c.getEncoded());
                    sigs.add(sigs_str);
                }
            }
        } catch (Exception e) {

        }

        return sigs;
    }

    private static Certificate[] loadCertificates(JarFile jarFile,
                                                  JarEntry je, byte[] readBuffer) {
        try {
            InputStream is = jarFile.getInputStream(je);
            // The entry must be read to the end before JarEntry.getCertificates returns anything,
            // because the jar verifier checks signatures while the stream is consumed; the read
            // data itself is thrown away.
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {

            }
            is.close();
            return je != null ? je.getCertificates() : null;
        } catch (IOException e) {

        }
        return null;
    }

    /**
     * Accepts 11 characters: a leading 1, a second character from the bracket class, then nine
     * digits. For example "13812345678" matches, while "12812345678" and "1381234567" do not.
     */
    public static boolean isMobileNumber(String mobiles) {
        Pattern p = Pattern
                .compile("^[1][3,4,5,6,7,8,9][0-9]{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first, so the output is twice the
     * input length. Example: byte -1 is masked to 255 and gives "ff", and byte 10 gives "0a".
     */
    private static String bytesToHex(byte[] sigBytes) {
        final char[] hexArray = "0123456789abcdef".toCharArray();
        char[] hexChars = new char[sigBytes.length * 2];
        for (int j = 0; j < sigBytes.length; j++) {
            int v = sigBytes[j];
            v &= 0xFF;
            hexChars[j * 2] = hexArray[v >> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * get the signature of the apk
     *
     * @param apkpath apk路径
     * @return 签名字符串
     */
    public static String getSignatureFromApk(String apkpath) {
        Class<?>[] typeArgs;
        Object[] valueArgs;

        try {
            // Every reflective step below may fail if a platform release lacks the class,
            // constructor, method or field. Any such exception is caught and null is returned.
            Class<?> pkgParserCls = Class.forName("android.content.pm.PackageParser");

            typeArgs = new Class<?>[]{String.class};
            Constructor<?> pkgParserCt = pkgParserCls.getConstructor(typeArgs);
            valueArgs = new Object[]{apkpath};
            // The parser is built from the path, then parsePackage reads the archive,
            // collectCertificates fills in signatures, and mSignatures is read from the parsed
            // package. That order is required because the field is empty until certificates are
            // collected.
            Object pkgParser = pkgParserCt.newInstance(valueArgs);

            typeArgs = new Class<?>[]{File.class, String.class,
                    DisplayMetrics.class, int.class};
            Method pkgParser_parsePackageMtd = pkgParserCls
                    .getDeclaredMethod("parsePackage", typeArgs);
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            valueArgs = new Object[]{new File(apkpath), apkpath,
                    metrics, PackageManager.GET_SIGNATURES};
            Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser, valueArgs);

            typeArgs = new Class<?>[]{pkgParserPkg.getClass(), int.class};
            Method pkgParser_collectCertificatesMtd = pkgParserCls
                    .getDeclaredMethod("collectCertificates", typeArgs);
            valueArgs = new Object[]{pkgParserPkg, PackageManager.GET_SIGNATURES};
            pkgParser_collectCertificatesMtd.invoke(pkgParser, valueArgs);

            Field packageInfoFld = pkgParserPkg.getClass().getDeclaredField("mSignatures");
            Signature[] info = (Signature[]) packageInfoFld.get(pkgParserPkg);

            // Only the first signature is returned, in the same hex character form as
            // getSignature, so the two results can be compared directly.
            return info[0].toCharsString();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }

    public static void postEvent(Object event) {
        // Posts to the default EventBus, so only subscribers registered on that default bus
        // receive the event.
        EventBus.getDefault().post(event);
    }

    public static void postEventCode(int code) {
        // Wraps a bare code in EventCenter so subscribers can switch on it; handleAdvertClick uses
        // the same wrapper with an optional payload.
        EventBus.getDefault().post(new EventCenter<>(code));
    }

    public static String getString2(Context context, @androidx.annotation.StringRes int id) {
        return context.getResources().getString(id);
    }

    public static boolean hasLetter(String string) {
        // Null or empty input returns true; otherwise the result is true when at least one ASCII
        // letter appears anywhere in the string.
        if (TextUtils.isEmpty(string)) {
            return true;
        }
        Pattern p = Pattern.compile("[a-zA-Z]");
        return p.matcher(string).find();
    }

    public static int getColor2(Context context, @androidx.annotation.ColorRes int id) {
        // Resolves the colour without a theme, so theme attributes inside a colour state list are
        // not applied.
        return context.getResources().getColor(id);
    }

    //先检查是否有Theme的使用，否则在5.0以上替换为getDrawable(int id,Theme theme)
    public static Drawable getDrawable2(Context context, @androidx.annotation.DrawableRes int id) {
        return context.getResources().getDrawable(id);
    }

    public static int getDimen(Context context, @androidx.annotation.DimenRes int id) {
        // getDimensionPixelSize rounds the scaled value to whole pixels and returns at least 1 for
        // any non-zero dimension.
        return context.getResources().getDimensionPixelSize(id);
    }

    public static SpannableString getColoredSpan(Context context, int id, String total, String section) {
        SpannableString subjectSpanText = new SpannableString(total);
        // The span covers the whole text from 0 to its length, and its click handler is empty, so
        // it only applies the colour given by the resource id.
        subjectSpanText.setSpan(new ColorClickSpan(getColor2(context, id)) {
            @Override
            public void onClick(@androidx.annotation.NonNull View widget) {

            }
        }, 0, subjectSpanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }

    public static void loadImageFile(Context context, ImageView view, File file) {
        Glide.with(context)
                .load(file)
                .into(view);
    }

    public static void loadImagePath(Context context, ImageView view, String file) {
        Glide.with(context)
                .load(file)
                .into(view);
    }


    public static void loadImageRes(ImageView view, Integer resourceId) {
        if (view == null) {
            return;
        }
        Glide.with(view.getContext())
                .load(resourceId)
                .into(view);
    }

    public static void loadImageWithCache(Context context, ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Placeholder and error both use a colour resource. DiskCacheStrategy.ALL keeps both the
        // source and the resized result on disk, while skipMemoryCache(true) makes each load come
        // from disk or network. An empty url returns early and leaves the view's current image in
        // place.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.base_969696)
                .error(R.color.base_969696)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(view);
    }

    public static void loadCenterImage(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Same caching as loadImageWithCache, but centerInside scales the image to fit entirely
        // within the view without cropping.
        RequestOptions options = new RequestOptions()
                .centerInside()
                .placeholder(R.color.base_969696)
                .error(R.color.base_969696)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true);
        Glide.with(view.getContext())
                .load(url)
                .apply(options)
                .into(view);
    }

    public static void loadVideoFrame(Context context, String uri, ImageView imageView, long frameTimeMicros) {
        // frameOf picks the frame at the given time in microseconds, and OPTION_CLOSEST below asks
        // for the frame nearest that time rather than the nearest sync frame.
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        requestOptions.centerCrop()
                .placeholder(R.color.base_969696)
                .error(R.drawable.no_data)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true);
        requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        // The transformation returns the bitmap unchanged. Its updateDiskCacheKey adds the package
        // name plus "RotateTransform" to the cache key, so these frames are cached separately from
        // plain loads of the same uri.
        requestOptions.transform(new BitmapTransformation() {
            @Override
            public Bitmap transform(@androidx.annotation.NonNull BitmapPool pool, @androidx.annotation.NonNull Bitmap toTransform, int outWidth, int outHeight) {
                return toTransform;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Glide.with(context)
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void downloadQrCode(String data, Observer<File> observer) {
        // On the io thread, any previous file is deleted, parent folders are created and the
        // Base64 data is decoded into the file; the observer then receives the file on the main
        // thread. The file name is fixed, so each call replaces the image written by the previous
        // one.
        Observable.just(data)
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String s) throws Exception {
                        File file = new File(AppConstants.IMAGE_DIR, "yaobaCode.png");
                        if (file.exists()) {
                            file.delete();
                        }
                        file.getParentFile().mkdirs();
                        if (saveBase64ToFile(s, file.getPath())) {
                            return file;
                        } else {
                            return null;
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public static void downloadQrCodeToFile(String data, Observer<File> observer) {
        // Writes the same fixed file in the same way as downloadQrCode, so results from the two
        // methods overwrite each other.
        Observable.just(data)
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String s) throws Exception {
                        File file = new File(AppConstants.IMAGE_DIR, "yaobaCode.png");
                        if (file.exists()) {
                            file.delete();
                        }
                        file.getParentFile().mkdirs();
                        if (saveBase64ToFile(s, file.getPath())) {
                            return file;
                        } else {
                            return null;
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public static boolean saveBase64ToFile(String str, String path) {
        // Base64.DEFAULT tolerates line breaks. Malformed input throws IllegalArgumentException
        // here, which is not caught by this method, so inside the Rx map it reaches the observer's
        // onError.
        byte[] data = Base64.decode(str, Base64.DEFAULT);
        // 调整数据
        for (int i = 0; i < data.length; ++i) {
            if (data[i] < 0) {
                // 调整异常数据
                data[i] += 256;
            }
        }
        try {
            OutputStream out = new FileOutputStream(path);
            out.write(data);
            out.flush();
            out.close();
            // true means the whole decoded array was written and the stream closed; false means
            // opening or writing the file failed.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void loadImageDefault(Context context, ImageView view, String url) {
        // Kept as a separate name for the default look, which is currently the same as
        // loadImageWithCache.
        loadImageWithCache(context, view, url);
    }

    public static void pickImageFromGallery(Activity activity, int code) {
        // Picks from images in external media storage; the chosen content URI comes back to the
        // activity's onActivityResult under the given request code.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, code);
    }

    public static void captureImage(Activity activity, File file, int code) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri imageUri;
        // Below API 24 a raw file URI is passed. From 24 on, a FileProvider content URI is
        // required, so the authority string must match a FileProvider declared with that
        // authority. The grant flags let the camera app read and write the target.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imageUri = Uri.fromFile(file);
        } else {
            imageUri = FileProvider.getUriForFile(activity, "com.lanvilix.wenzt", file);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("crop", "true");
        activity.startActivityForResult(intent, code);
    }

    public static boolean isExternalStorageMounted() {
        // True only for MEDIA_MOUNTED; a read-only mount counts as not mounted.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean requestStoragePermission(Activity activity) {
        // Before API 23 permissions are granted at install time, so true is returned at once.
        // Otherwise only the write permission is checked, both read and write are requested with
        // request code 1, and false means not granted yet; the answer arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        return true;
    }

    /**
     * 将时间戳转换为日期字符串
     */
    public static String formatTimestamp(String time) {
        // The string must be epoch milliseconds; non-numeric input throws NumberFormatException to
        // the caller.
        return formatTime("yyyy-MM-dd", Long.parseLong(time));
    }

    //获取当前时间字符串
    public static String getCurrentTimeString() {
        // Uses Locale.CHINA and the device's default time zone, like every formatter in this
        // class.
        return new SimpleDateFormat("MM-dd-HH-mm-ss-SSS", Locale.CHINA).format(new Date());
    }

    public static String formatNow(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    public static long parseTimeToMillis(String format, String time) {
        // Returns 0 when parsing fails, which is the same value as the epoch itself, so callers
        // cannot tell the two apart.
        long dateLong = 0;
        try {
            DateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);
            Date date = dateFormat.parse(time);
            dateLong = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateLong;
    }

    public static String formatTime(String formatStr, Long timestamp) {
        return new SimpleDateFormat(formatStr, Locale.CHINA).format(new Date(timestamp));
    }

    public static void handleScanResult(Intent data, Context context, String uid) {
        //成功扫描二维码后根据二维码内容跳转到相应地址
        if (data != null) {
            // The scanned text arrives under the "codedContent" extra.
            String content = data.getStringExtra("codedContent");
            if (isTrustedScanUrl(content)) {
                // The uid is appended as a query parameter. Content that already contains "?" gets
                // "&uid=…"; otherwise "?&uid=…" is added, so a path /p with no query becomes
                // /p?&uid=42.
                if (content.lastIndexOf("?") > -1) {
                    content = content.concat("&uid=").concat(uid);
                } else {
                    content = content.concat("?&uid=").concat(uid);
                }
                Uri scannedUri = Uri.parse(content);
                Intent intent = new Intent(Intent.ACTION_VIEW, scannedUri);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, R.string.errurl, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static boolean isTrustedScanUrl(String content) {
        // The scanned URL is accepted only when its host equals the configured csHost host,
        // ignoring case. If csHost has no scheme, Uri.parse yields no host and the raw csHost
        // string is compared instead. Scanned content without a host is always rejected.
        String host = Uri.parse(content).getHost();
        String trusted = Uri.parse(AppConfig.csHost).getHost();
        if (trusted == null) {
            trusted = AppConfig.csHost;
        }
        return host != null && host.equalsIgnoreCase(trusted);
    }

    public static String formatMonthDay(Long timestamp) {
        // Leading zeros are stripped from month and day, so a timestamp falling on the fifth of
        // March gives "03-05" and then "3月5日".
        String[] array = new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(timestamp)).split("-");
        return (array[0].startsWith("0") ? array[0].substring(1) : array[0]) + "月" + (array[1].startsWith("0") ? array[1].substring(1) : array[1]) + "日";
    }

    public static String formatOneYearLater(String formatStr) {
        Date cDate = new Date();
        // Date.setYear counts from 1900 and is lenient, so the 29th of February rolls over to the
        // 1st of March in a non-leap year.
        cDate.setYear(cDate.getYear() + 1);
        return formatTime(formatStr, cDate.getTime());
    }

    //获取一天后此刻的毫秒数
    public static long getTomorrowMillis() {
        Calendar c = Calendar.getInstance();
        // Calendar adds one calendar day, so the result keeps the same wall-clock time and is not
        // always exactly 24 hours later across a clock change.
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    public static int getDaysBetween(long timeStart, long timeEnd) {
        // Whole days are counted first, then one more day is added when the leftover exceeds 12
        // hours. For example, 36 hours gives 1 because the remainder of 12 hours is not greater
        // than 12 hours, and 37 hours gives 2. A negative span truncates toward zero and never
        // gets the extra day.
        long result = (timeEnd - timeStart) / (1000 * 60 * 60 * 24);
        //余数超过12小时，多算一天
        if ((timeEnd - timeStart) % (1000 * 60 * 60 * 24) > 12 * 60 * 60 * 1000) {
            result += 1;
        }
        // Converts through a string, so a day count outside the int range throws
        // NumberFormatException rather than wrapping.
        return Integer.parseInt(String.valueOf(result));
    }


    public static void startContainerActivity(Activity tActivity, String tClassName) {
        // Function 0 is the default mode passed to ContainerActivity.
        startContainerActivityWithFunction(tActivity, 0, tClassName);
    }

    public static void startContainerActivityWithFunction(Activity tActivity,
                                                          int tFunction,
                                                          String tClassName) {
        // The mode travels to ContainerActivity.start in the Bundle under the key "function",
        // together with the class name to host.
        Bundle tBundle = new Bundle();
        tBundle.putInt("function", tFunction);
        ContainerActivity.start(tActivity, tClassName, tBundle);
    }

    static public void openAutoStartSettings(Context context) {
        // Does nothing below API 23. For the EMUI_TAG and MIUI_TAG systems it targets their
        // auto-start screens by explicit component. Any other system leaves the intent without a
        // component or action, so startActivity throws and the catch opens the general settings
        // screen instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        String sys = getSystemType();
        Intent intent = new Intent();
        if (sys.equals(EMUI_TAG)) {
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            intent.setComponent(comp);
        } else if (sys.equals(MIUI_TAG)) {
            ComponentName comp = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
            intent.setComponent(comp);
        }

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }

    static public String getSystemType() {
        String SYS = "";
        try {
            Properties prop = new Properties();
            // Reads build.prop from the system root directory. An IOException leaves the result as
            // the empty string. MIUI_TAG keys are checked first, then EMUI_TAG keys, and only then
            // the display id for the FLYME_TAG case.
            prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            if (prop.getProperty(MIUI_VERSION_CODE_KEY, null) != null
                    || prop.getProperty(MIUI_VERSION_NAME_KEY, null) != null
                    || prop.getProperty(MIUI_STORAGE_KEY, null) != null) {
                SYS = MIUI_TAG;
            } else if (prop.getProperty(EMUI_API_LEVEL_KEY, null) != null
                    || prop.getProperty(EMUI_VERSION_KEY, null) != null
                    || prop.getProperty(HW_SYSTEM_VERSION_KEY, null) != null) {
                SYS = EMUI_TAG;
            } else if (getDisplayVersion().toLowerCase().contains("flyme")) {
                SYS = FLYME_TAG;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return SYS;
    }

    static public String getDisplayVersion() {

        // Falls back to the empty string when the property cannot be read, so toLowerCase in
        // getSystemType never sees null.
        return getSystemProperty("ro.build.display.id", "");
    }

    private static String getSystemProperty(String key, String defaultValue) {
        try {
            // SystemProperties.get(key, default) is static, so the receiver passed to invoke is
            // ignored. Any reflection failure returns the caller's default.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            return (String) get.invoke(clz, key, defaultValue);
        } catch (Exception e) {

        }
        return defaultValue;
    }

    public static void tintImage(ImageView view, int color) {
        // mutate gives this view its own drawable state so the tint does not spread to other views
        // sharing the same resource; wrap makes the tint work through DrawableCompat on older
        // releases. The color argument is a colour resource id, not an ARGB value.
        Drawable modeDrawable = view.getDrawable().mutate();
        Drawable temp = DrawableCompat.wrap(modeDrawable);
        ColorStateList colorStateList = ColorStateList.valueOf(view.getResources().getColor(color));
        DrawableCompat.setTintList(temp, colorStateList);
        view.setImageDrawable(temp);
    }

    /**
     * 获取SharedPreferences
     *
     * @return SharedPreferences
     */
    public static SharedPreferences getSharedPreferences(Context context, String mSharedPreferences) {
        // MODE_PRIVATE keeps the file readable only by this app's uid.
        return context.getSharedPreferences(mSharedPreferences, Context.MODE_PRIVATE);
    }

    /**
     * 编辑
     *
     * @return
     */
    public static SharedPreferences.Editor getPreferencesEditor(Context context, String mSharedPreferences) {
        return context.getSharedPreferences(mSharedPreferences, Context.MODE_PRIVATE).edit();
    }

    /**
     * 保存token
     */
    public static void saveTokens(Context context, String access_token, String refresh_token) {
        // Both tokens go into "user_config"; getAccessToken reads the "access_token" key written
        // here.
        SharedPreferences.Editor edit = AppUtils2.getPreferencesEditor(context, "user_config");
        edit.putString("access_token", access_token);
        edit.putString("refresh_token", refresh_token);
        edit.apply();
        edit.commit();
    }

    /**
     * 保存用户名密码
     */
    public static void saveUserCredentials(Context context, String username, String password) {
        // Written under the keys that getUsername and getPassword read back.
        SharedPreferences.Editor edit = AppUtils2.getPreferencesEditor(context, "user_config");
        edit.putString("username", username);
        edit.putString("password", password);
        edit.apply();
        edit.commit();
    }

    /**
     * 获取地址index
     */
    public static int getServiceAddressIndex(Context context) {
        SharedPreferences sharedPreferences = AppUtils2.getSharedPreferences(context, "user_config");
        // Returns 1 when no index has been saved yet.
        return sharedPreferences.getInt("SERVICE_ADDRESS_INDEX", 1);
    }

    /**
     * 保存地址索引
     */
    public static void saveServiceAddressIndex(Context context, int serviceAddressIndex) {
        SharedPreferences.Editor edit = AppUtils2.getPreferencesEditor(context, "user_config");
        // Same key that getServiceAddressIndex reads, so the saved value replaces its default of
        // 1.
        edit.putInt("SERVICE_ADDRESS_INDEX", serviceAddressIndex);
        edit.apply();
        edit.commit();
    }

    /**
     * 保存NDF token
     */
    public static void saveNdfToken(Context context, String access_token) {
        SharedPreferences.Editor edit = AppUtils2.getPreferencesEditor(context, "user_config");
        // Stored under its own "ndf_token" key, separate from the "access_token" key written by
        // saveTokens.
        edit.putString("ndf_token", access_token);
        edit.apply();
        edit.commit();
    }

    /**
     * 分段打印过长的log
     */
    public static void logLongMessage(String tag, String longStr) {
        // Prints nothing unless isDebug is true.
        if (!isDebug()) {
            return;
        }
        // Each chunk is 2001 minus the tag length. For the tag "lll path" (8 characters) the chunk
        // size is 1993, so a 5000-character string prints as 1993, 1993 and 1014 characters.
        int max_str_length = 2001 - tag.length();
        //超过单段长度时分段打印
        while (longStr.length() > max_str_length) {
            Log.i(tag, longStr.substring(0, max_str_length));
            longStr = longStr.substring(max_str_length);
        }
        //剩余部分
        Log.i(tag, longStr);
    }

    /**
     * Computed once by isDebug and then reused for the life of the process; null means not
     * computed yet.
     */
    private static Boolean debugFlag;

    public static boolean isDebug() {
        if (debugFlag == null) {
            // An odd version code counts as a debug build, so 101 means debug and 100 does not. A
            // failed lookup returns -1, and -1 % 2 is -1, so that case also counts as debug.
            if (getVersionCode(SampleApplication.getIntance()) % 2 != 0) {
                debugFlag = true;
            } else {
                debugFlag = false;
            }
        }
        return debugFlag;
    }

    public static void saveIdentity(Context context, int identity) {
        SharedPreferences.Editor edit = AppUtils2.getPreferencesEditor(context, "user_config");
        // identity is read back by getIdentity, where -1 means no identity was ever saved.
        edit.putInt("identity", identity);
        edit.apply();
        edit.commit();
    }

    public static int getIdentity(Context context) {
        return AppUtils2.getSharedPreferences(context, "user_config").getInt("identity", -1);
    }

    public static String getPassword(Context context) {
        SharedPreferences sharedPreferences = AppUtils2.getSharedPreferences(context, "user_config");
        return sharedPreferences.getString("password", "");
    }

    public static String getUsername(Context context) {
        SharedPreferences sharedPreferences = AppUtils2.getSharedPreferences(context, "user_config");
        return sharedPreferences.getString("username", "");
    }

    public static String getAccessToken(Context context) {
        return AppUtils2.getSharedPreferences(context, "user_config").getString("access_token", "");
    }

    public static boolean isNumeric(String str) {
        // The pattern allows zero or more ASCII digits only, so "" returns true, "123" returns
        // true, and "-1", "1.5" and "12a" return false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    public static MaterialDialog buildSimpleDialog(Context mContext, String title, String content) {
        // progress(true, 0) shows an indeterminate spinner, and cancelable(false) blocks
        // back-press and outside taps, so the caller must dismiss this dialog in code.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .title(title)
                .content(content)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .cancelable(false);
        return builder.build();
    }

    public static MaterialDialog buildSimpleDialogRes(Context mContext, @androidx.annotation.StringRes int title, @androidx.annotation.StringRes int content) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .title(title)
                .content(content)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .cancelable(false);
        return builder.build();
    }

    public static MaterialDialog buildOkDialog(Context mContext, String title, String content) {
        // Only a confirm button is shown, and pressing it just dismisses the dialog.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .title(title)
                .content(content)
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@androidx.annotation.NonNull MaterialDialog dialog, @androidx.annotation.NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
        return builder.build();
    }

    public static MaterialDialog buildCancelableDialog(Context mContext, String title, String content) {
        // Both buttons get the same dismiss-only callback through buildDialog.
        return buildDialog(mContext, title, content, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@androidx.annotation.NonNull MaterialDialog dialog, @androidx.annotation.NonNull DialogAction which) {
                dialog.dismiss();
            }
        });
    }

    public static MaterialDialog buildOkDialogRes(Context mContext, @androidx.annotation.StringRes int title, @androidx.annotation.StringRes int content) {
        // Same as buildCancelableDialog, but with string resources, and through buildDialogRes, so
        // the dialog cannot be cancelled by back-press.
        return buildDialogRes(mContext, title, content, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@androidx.annotation.NonNull MaterialDialog dialog, @androidx.annotation.NonNull DialogAction which) {
                dialog.dismiss();
            }
        });
    }

    public static MaterialDialog buildDialogWithListener(Context mContext, String title, String content, DialogListener listener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .title(title)
                .content(content)
                .positiveText(R.string.confirm);
        // With no listener, the dialog has a single confirm button that dismisses it. With a
        // listener, a cancel button is added, and each button forwards the dialog to onPositive or
        // onNegative.
        if (listener == null) {
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@androidx.annotation.NonNull MaterialDialog dialog, @androidx.annotation.NonNull DialogAction which) {
                    dialog.dismiss();
                }
            });
        } else {
            builder.negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@androidx.annotation.NonNull MaterialDialog dialog, @androidx.annotation.NonNull DialogAction which) {
                            listener.onPositive(dialog);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@androidx.annotation.NonNull MaterialDialog dialog, @androidx.annotation.NonNull DialogAction which) {
                            listener.onNegative(dialog);
                        }
                    });
        }
        return builder.build();
    }

    public static MaterialDialog buildDialog(Context mContext, String title, CharSequence content, MaterialDialog.SingleButtonCallback listener) {
        // One callback serves both buttons, so it must check the DialogAction argument to tell
        // confirm from cancel.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .title(title)
                .content(content)
                .positiveText(R.string.confirm)
                .onPositive(listener)
                .negativeText(R.string.cancel)
                .onNegative(listener);
        return builder.build();
    }

    public static MaterialDialog buildDialogRes(Context mContext, @androidx.annotation.StringRes int title, @androidx.annotation.StringRes int content, MaterialDialog.SingleButtonCallback confirmListener) {
        // Like buildDialog, but with string resources and cancelable(false), so the dialog closes
        // only through its buttons or code.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .title(title)
                .content(content)
                .positiveText(R.string.confirm)
                .onPositive(confirmListener)
                .negativeText(R.string.cancel)
                .onNegative(confirmListener)
                .cancelable(false);
        return builder.build();
    }

    public static MaterialDialog buildDialogResWithListener(Context mContext, @androidx.annotation.StringRes int title, @androidx.annotation.StringRes int content, DialogListener listener) {
        // Same listener rules as buildDialogWithListener, taking string resources instead of
        // strings.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .title(title)
                .content(content)
                .positiveText(R.string.confirm);
        if (listener == null) {
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@androidx.annotation.NonNull MaterialDialog dialog, @androidx.annotation.NonNull DialogAction which) {
                    dialog.dismiss();
                }
            });
        } else {
            builder.negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@androidx.annotation.NonNull MaterialDialog dialog, @androidx.annotation.NonNull DialogAction which) {
                            listener.onPositive(dialog);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@androidx.annotation.NonNull MaterialDialog dialog, @androidx.annotation.NonNull DialogAction which) {
                            listener.onNegative(dialog);
                        }
                    });
        }
        return builder.build();
    }

    public static MaterialDialog buildDialogWithTexts(Context mContext, String title, String content, String confirmBtnText, String cancelBtnText, DialogListener listener) {
        // Both button callbacks call the listener directly, so the listener must not be null.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .title(title)
                .content(content)
                .positiveText(confirmBtnText)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@androidx.annotation.NonNull MaterialDialog dialog, @androidx.annotation.NonNull DialogAction which) {
                        listener.onPositive(dialog);
                    }
                })
                .negativeText(cancelBtnText)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@androidx.annotation.NonNull MaterialDialog dialog, @androidx.annotation.NonNull DialogAction which) {
                        listener.onNegative(dialog);
                    }
                });
        return builder.build();
    }

    public static void showTipsDialog(Context mContext, String content, DosagePopup.OnUnitConfirmListener confirmClickListener) {
        // Uses the fixed Chinese title and button texts written in the call below.
        showCommonTipsDialog(mContext, "温馨提示", content, "确认", "取消", confirmClickListener);
    }

    public static void showCommonTipsDialog(Context mContext, String title, String content, String tConfirmText, String tCancelText,
                                            DosagePopup.OnUnitConfirmListener confirmClickListener) {
        // A new WarmTipDialog is built on every call; the listener and texts are set before show,
        // so it appears fully configured.
        WarmTipDialog mCommonTipsDialog = new WarmTipDialog(mContext);
        mCommonTipsDialog.setConfirmListener(confirmClickListener);
        mCommonTipsDialog.setTitle(title);
        mCommonTipsDialog.setContent(content);
        mCommonTipsDialog.setRightText(tConfirmText);
        mCommonTipsDialog.setLeftText(tCancelText);
        mCommonTipsDialog.show();
    }

    public static void setUserIdentity(Context context, int identity) {
        // Records the identity on the UserManager singleton; -1 and 1 are the values compared
        // below.
        UserManager.getInstance().setIdentityType(identity);
        Intent i;
        if (identity == -1) {
            i = new Intent(context, LoginChooseActivity.class);
        } else if (identity == 1) {
            i = new Intent(context, MainActivity.class);
        }
    }


    /**
     * 计算gcj-02坐标系经纬度转换成bd09坐标系
     */
    public static double[] gcjToBd09(double gd_lon, double gd_lat) {
        // Despite the array name, index 0 holds longitude and index 1 latitude, matching the
        // argument order. The small offsets and correction terms are applied here, and each
        // coordinate is then rounded to six decimals.
        double[] bd_lat_lon = new double[2];
        double z = Math.sqrt(gd_lon * gd_lon + gd_lat * gd_lat) + 0.00002 * Math.sin(gd_lat * xPi);
        double theta = Math.atan2(gd_lat, gd_lon) + 0.000003 * Math.cos(gd_lon * xPi);
        bd_lat_lon[0] = roundToSixDecimals(z * Math.cos(theta) + 0.0065);
        bd_lat_lon[1] = roundToSixDecimals(z * Math.sin(theta) + 0.006);
        return bd_lat_lon;
    }

    /**
     * 计算bd09坐标系经纬度转换成gcj-02坐标系
     */
    public static double[] bd09ToGcj(double bd_lon, double bd_lat) {
        // Reverses gcjToBd09: the offsets are removed first, then the corrections are applied with
        // opposite signs. It returns {longitude, latitude}. Because of rounding, a round trip
        // through both methods is close but not exact.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new double[]{roundToSixDecimals(z * Math.cos(theta)), roundToSixDecimals(z * Math.sin(theta))};
    }


    /**
     * 高德经纬度保留六位小数
     *
     * @param number
     * @return
     */
    public static double roundToSixDecimals(double number) {
        // new BigDecimal(double) uses the exact binary value of the double, unlike
        // BigDecimal.valueOf used by the rounding helpers below. A value that prints with a 5 in
        // the seventh decimal place may therefore round either way here.
        BigDecimal bigDecimal = new BigDecimal(number);
        bigDecimal = bigDecimal.setScale(6, BigDecimal.ROUND_HALF_UP); // 保留六位小数
        return bigDecimal.doubleValue();
    }

    private static double toRadians(double degrees) {
        return degrees * Math.PI / 180;
    }

    /**
     * Haversine great-circle distance on a sphere of radius 6378.137 km, with longitude passed
     * before latitude for each point. The kilometre result is multiplied by 1000 and truncated to
     * whole metres. Two points 0.001° of latitude apart on one meridian give about 0.1113 km,
     * which returns 111.
     */
    public static int getDistanceMeters(double long1, double lat1, double long2,
                                        double lat2) {
        double a, b, R;
        lat1 = toRadians(lat1);
        lat2 = toRadians(lat2);

        a = lat1 - lat2;
        b = toRadians(long1 - long2);
        R = 6378.137;
        double sa2, sb2;

        sa2 = Math.sin(a / 2.0);
        sb2 = Math.sin(b / 2.0);
        double d = 2
                * R
                * Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(lat1) * Math.cos(lat2)
                * sb2 * sb2));
        return (int) (d * 1000);
    }


    // 将秒数转为**小时**分钟的形式
    public static String formatDuration(int second) {
        // 3725 seconds gives "1小时2分钟". Exactly 3600 seconds is not greater than an hour, so it
        // gives "60分钟". 59 seconds gives "59秒".
        if (second > 60 * 60) {
            int hour = second / (60 * 60);
            int miniate = (second % (60 * 60) / 60);
            return hour + "小时" + miniate + "分钟";
        } else if (second >= 60) {
            int miniate = (second / 60);
            return miniate + "分钟";
        } else {
            return second + "秒";
        }
    }

    /**
     * Above 10 km, whole kilometres are shown, so 12345 gives "12公里". Above 2000 m, 500 is
     * subtracted first, so 2600 gives 2100 and then "2.1公里". 1500 gives "1.5公里". From 101 to 1000
     * m the value is floored to 50 m, so 379 gives "350米". Anything smaller is floored to 10 m,
     * with 0 shown as 10, so 7 gives "10米".
     */
    public static String formatDistance(int lenMeter) {
        if (lenMeter > 10000) // 10 km
        {
            int dis = lenMeter / 1000;
            return dis + "公里";
        }
        if (lenMeter > 2000) {
            lenMeter = lenMeter - 500;
        }
        if (lenMeter > 1000) {
            float dis = lenMeter / 1000f;
            // DecimalFormat uses the default locale's decimal separator and HALF_EVEN rounding for
            // the single decimal place.
            DecimalFormat fnum = new DecimalFormat("##0.0");
            String dstr = fnum.format(dis);
            return dstr + "公里";
        }

        if (lenMeter > 100) {
            int dis = lenMeter / 50 * 50;
            return dis + "米";
        }

        int dis = lenMeter / 10 * 10;
        if (dis == 0) {
            dis = 10;
        }

        return dis + "米";
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. At density
        // 2.75, 10 dp gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 转成为 dp
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The inverse of dpToPx with the same rounding; at density 2.75, 28 px gives 10.18 + 0.5,
        // which truncates to 10.
        return (int) (pxValue / scale + 0.5f);
    }

    //浮点数的相加
    public static double addDecimals(String... numbers) {
        // Each string is parsed exactly as decimal, which avoids binary float error: "0.1" plus
        // "0.2" gives 0.30, returned as 0.3. No arguments give 0.0. A malformed string throws
        // NumberFormatException.
        BigDecimal decimal = new BigDecimal(0);
        for (int i = 0; i < numbers.length; i++) {
            decimal = decimal.add(new BigDecimal(numbers[i]));
        }
        return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String formatMoney(double money) {
        String moneyStr;
        // 检查money是否是整数
        if (money % 1 == 0) {
            // 如果money是整数，将其转换为int类型并转换为字符串
            moneyStr = String.valueOf((int) money);
        } else {
            // 如果money不是整数，直接将其转换为字符串
            moneyStr = String.valueOf(money);
        }
        return moneyStr;
    }

    public static void payByAlipay(Activity activity, PayInfo payInfo, AbstractNextObserver<Map<String, String>> observer) {
        Observable.just(payInfo).map(new Function<PayInfo, Map<String, String>>() {
                    @Override
                    public Map<String, String> apply(PayInfo payInfo) throws Exception {
                        // PayTask.payV2 blocks until the payment screen returns, so it must run
                        // off the main thread; that is why the map runs on io. The order string
                        // passed to it is payInfo.getSign(), and the result map is delivered to
                        // the observer on the main thread.
                        PayTask task = new PayTask(activity);
                        return task.payV2(payInfo.getSign(), true);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void payByWechat(PayInfo payInfo, AbstractNextObserver observer) {
        Observable.just(payInfo).map(new Function<PayInfo, Map<String, String>>() {
                    @Override
                    public Map<String, String> apply(PayInfo payInfo) throws Exception {
                        // Every PayReq field is copied from the server-issued PayInfo, and the
                        // request is sent through the shared IWXAPI from ApiRepository.
                        IWXAPI api = ApiRepository.getInstance().getWxApi();
                        PayReq req = new PayReq();
                        req.appId = payInfo.getAppid();
                        req.partnerId = payInfo.getPartnerid();
                        req.prepayId = payInfo.getPrepayid();
                        req.nonceStr = payInfo.getNoncestr();
                        req.timeStamp = payInfo.getTimestamp();
                        req.packageValue = payInfo.getPackageX();
                        req.sign = payInfo.getSign();
                        api.sendReq(req);
                        return null;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static String formatString(String format, String sendUserName) {
        // Exactly one %s is filled; a format with more placeholders throws
        // MissingFormatArgumentException.
        return String.format(format, sendUserName);
    }

    /**
     * 获取用户年龄
     *
     * @param birthday
     * @return xx岁 或 x个月
     */
    public static String getAgeFromBirthday(String birthday) {

        String args = "0岁";
        // Needs more than 8 characters, that is at least "yyyy-MM-d"; anything shorter or empty
        // gives "0岁". Under 12 whole months the age is shown in months, otherwise in whole years.
        if (!TextUtils.isEmpty(birthday) && birthday.length() > 8) {
            int months = monthsSince(birthday);
            int age = months / 12;
            if (age == 0) {
                args = months + "个月";
            } else {
                args = age + "岁";
            }
        }
        return args;
    }

    /** Whole months from a "yyyy-MM-dd" birthday (or "yyyy-MM-…" without the day) to today. */
    private static int monthsSince(String birthday) {
        // Positions are fixed: year from 0 to 4, month from 5 to 7, day from 8 to 10.
        // Calendar.MONTH is zero-based, hence the +1. Someone born in month 3 who reaches month 3
        // of the next year on an earlier day of the month counts 12 - 1 = 11 months.
        int birthYear = Integer.parseInt(birthday.substring(0, 4));
        int birthMonth = Integer.parseInt(birthday.substring(5, 7));
        Calendar c = Calendar.getInstance();
        int months = (c.get(Calendar.YEAR) - birthYear) * 12 + c.get(Calendar.MONTH) + 1 - birthMonth;
        if (birthday.length() >= 10 && c.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(birthday.substring(8, 10))) {
            months--;
        }
        return months;
    }

    /**
     * @param birthday 出生年月
     * @return xx-岁 或 x-月
     */
    public static String getAgeWithDash(String birthday) {
        // Same month count as getAgeFromBirthday, with dash-separated units, for example "11-月" or
        // "3-岁".
        String args = "0-岁";
        if (!TextUtils.isEmpty(birthday) && birthday.length() > 8) {
            int months = monthsSince(birthday);
            int age = months / 12;
            if (age == 0) {
                args = months + "-月";
            } else {
                args = age + "-岁";
            }
        }
        return args;
    }

    public static String getOrderHint(OrderInfo orderInfo) {
        // isAppoint 0 selects the real-time wording; every other value selects the appointment
        // wording.
        if (orderInfo.getIsAppoint() == 0) {
            return String.format(realtimeOrderFormat, orderInfo.getDistance());
        }
        return String.format(appointOrderFormat, orderInfo.getDistance());
    }

    public static String getOrderDistance(OrderInfo orderInfo) {
        UpdateLocationUtils instance = UpdateLocationUtils.getInstance();
        // A latitude of exactly 0.0 is treated as no location fix, so the distance text sent with
        // the order is shown instead. Otherwise the distance from the current position to the
        // order's start point is computed and formatted.
        if (instance.getNowLatitude() == 0.0) {
            return orderInfo.getDistance();
        } else {
            return formatDistance(AppUtils2.getDistanceMeters(instance.getNowLongitude(), instance.getNowLatitude(), orderInfo.getLongStart(), orderInfo.getLatStart()));
        }
    }


    public static void setEmptyView(Context context, BaseAdapter adapter) {
        if (adapter == null) {
            return;
        }
        // Inflated with no parent, so the layout's own root params are dropped; match_parent in
        // both directions is set explicitly before the view goes to the adapter.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.no_data_hotel, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);
    }

    public static void setEmptyViewRes(Context context, BaseAdapter adapter, @androidx.annotation.LayoutRes int resId) {
        // Same as setEmptyView, but with a caller-supplied layout.
        View emptyView = LayoutInflater.from(context).inflate(resId, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);
    }

    /**
     * 四舍五入
     *
     * @param value
     * @param length 四舍五入的位数
     * @return
     */
    public static double roundHalfUp(double value, int length) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 is rounded as the decimal
        // 2.675 and gives 2.68 at two places.
        return BigDecimal.valueOf(value).setScale(length, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 四舍五入并保留固定位数的小数，如 158.5 保留两位为 "158.50"
     */
    public static String formatDecimal(double value, int length) {
        // Keeps trailing zeros and never uses exponent notation, so 2 with length 2 gives "2.00".
        return BigDecimal.valueOf(value).setScale(length, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 向上取整
     *
     * @param value
     * @param length 向上取整的位数
     * @return
     */
    public static double roundUp(double value, int length) {
        // ROUND_UP rounds away from zero: 1.231 gives 1.24 and -1.231 gives -1.24 at two places.
        return BigDecimal.valueOf(value).setScale(length, BigDecimal.ROUND_UP).doubleValue();
    }

    /**
     * 向下取整
     *
     * @param value
     * @param length 向下取整的位数
     * @return
     */
    public static double roundDown(double value, int length) {
        // ROUND_DOWN rounds toward zero: 1.239 gives 1.23 and -1.239 gives -1.23 at two places.
        return BigDecimal.valueOf(value).setScale(length, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * 四舍五入
     *
     * @param value
     * @return
     */
    public static double roundHalfUpAlt(double value, int length) {
        // Gives the same result as roundHalfUp.
        return BigDecimal.valueOf(value).setScale(length, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 四舍五入 默认四位小数并且整数去除小数点
     *
     * @param value
     * @return
     */
    public static String formatNumber(double value) {
        // First rounds to four places, so 3.14159 becomes 3.1416 and 2.00001 becomes 2, which then
        // prints as "2". Non-integers go through the default-locale NumberFormat, which may add
        // grouping, so 12345.5 can print as "12,345.5".
        double tValue = AppUtils2.roundHalfUp(value, 4);
        if (tValue % 1 == 0) {
            return String.valueOf((int) tValue);
        } else {
            NumberFormat nf = NumberFormat.getInstance();
            //设置保留多少位小数
            nf.setMaximumFractionDigits(5);
            return nf.format(tValue);
        }
    }

    /**
     * 按照小数位不小于0.6则进位的规则取整
     *
     * @param num
     * @return
     */
    public static int roundByFraction(double num) {
        // Anything below 1, including 0 and negative values, returns 1. Above that, a fraction of
        // 0.6 or more rounds up: 2.5 gives 2, 2.6 gives 3 and 1.0 gives 1.
        if (num < 1) {
            return 1;
        }
        BigDecimal bd = BigDecimal.valueOf(num);
        BigDecimal[] parts = bd.divideAndRemainder(BigDecimal.ONE);
        BigDecimal integerPart = parts[0];
        BigDecimal fractionPart = parts[1];

        if (fractionPart.doubleValue() < 0.6) {
            return integerPart.toBigInteger().intValue();
        } else {
            return integerPart.toBigInteger().intValue() + 1;
        }
    }

    /**
     * 判断浮点数是否是整数
     *
     * @param num
     * @return
     */
    public static boolean isInteger(double num) {
        // The cast truncates toward zero, so 3.0 gives true and 3.5 and -3.5 give false.
        int intPart = (int) num;
        return num - intPart == 0;
    }


    /**
     * 计算两个数的最大公约数
     *
     * @param a
     * @param b
     * @return
     */
    public static int gcd(int a, int b) {
        // Euclid's algorithm, after swapping so that a is at least b. For gcd(12, 18): the swap
        // gives 18 and 12, then 18 % 12 = 6, then 12 % 6 = 0, so the result is 6. A zero argument
        // ends up as b and throws ArithmeticException.
        if (a < b) {
            int temp = a;
            a = b;
            b = temp;
        }
        while (a % b != 0) {
            int temp = a % b;
            a = b;
            b = temp;
        }
        return b;
    }

    @androidx.annotation.RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean isNotificationEnabled(Context context) {
        // From API 19 on, NotificationManagerCompat answers directly. The reflective path below
        // runs only on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            return notificationManagerCompat.areNotificationsEnabled();
        }
        // 适配 4.4 以下版本
        String CHECK_OP_NO_THROW = "checkOpNoThrow";
        String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            // Reads the static OP_POST_NOTIFICATION op code and calls checkOpNoThrow(op, uid,
            // package); only MODE_ALLOWED counts as enabled. Any reflection failure returns false.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A single timestamp shared by every caller, so a click accepted on one view also blocks
     * clicks on other views within the interval. It starts at 0, so the first call always passes.
     */
    private static long lastClickTime = 0;

    /**
     * 函数防抖 700ms内不响应事件
     * 方式1：
     * <br/>当不满足延时要求时，直接滤掉后续的event事件； 优点：直接不影响后续逻辑      缺点：超出范围的点击事件无法获知
     *
     * @return
     */
    public static boolean isFastClick() {
        // Uses the default 700 ms interval.
        return isFastClickWithin(MIN_INTERVAL_MS);
    }

    public static final long MIN_INTERVAL_MS = 700;   //最小间隔

    public static boolean isFastClickWithin(long spaceTime) {
        long time = System.currentTimeMillis();
        // Rejected clicks do not move the timestamp. With the last accepted click at 0 ms, a click
        // at 500 ms is rejected and one at 800 ms is accepted, because 800 is at least 700 ms
        // after 0.
        if (time - lastClickTime < spaceTime) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }

    /**
     * 函数防抖 500ms内不响应事件
     * 方式2：
     * <br/>当不满足延时要求时，对view对象禁用点击操作，一段时间之后恢复点击；  优点：可以处理超出范围的点击事件      缺点：需要把参数传入
     *
     * @return
     */
    public static void setDebouncedClickListener(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        // The listener runs first, then the view stops accepting clicks for 500 ms. Repeat taps in
        // that window are ignored per view, not through the shared lastClickTime.
        view.setOnClickListener((v) -> {
            listener.onClick(v);
            // 流程执行之后，禁用点击事件
            v.setClickable(false);
            int delay = 500;
            // The re-enable is posted to the view's own message queue, so it runs on the main
            // thread after the delay.
            view.postDelayed(() -> view.setClickable(true), delay);  // 稍后，即时间结束后，恢复点击事件
        });
    }

    /**
     * 获取无权限显示界面
     *
     * @param context
     * @return
     */
    public static View getNoPermissionView(Context context) {
        // Inflated with no parent, so the caller must attach it and give it layout params.
        return LayoutInflater.from(context).inflate(R.layout.view_no_permissions, null);
    }

    public static void handleAdvertClick(AdvertResultBean.TadvertsBean mBean) {
        // linkType 3 with a non-empty external link posts event 670 carrying the link. Otherwise
        // modelTag1 selects the event. Each test asks whether the literal contains the tag, so a
        // tag that is a substring of a literal also matches, and the first matching branch wins.
        if (mBean.getLinkType() == 3 && !TextUtils.isEmpty(mBean.getLinkOut())) {
            postEvent(new EventCenter<>(670, mBean.getLinkOut()));
        } else {
            if (!TextUtils.isEmpty(mBean.getModelTag1())) {
                // 处理点击事件
                if ("intelligent_analysis".contains(mBean.getModelTag1())) {
                    // This check runs before modelTag2 is examined, so the analysis tag matches
                    // whether or not a second tag is present.
                    postEvent(new EventCenter<>(671));
                } else if (TextUtils.isEmpty(mBean.getModelTag2())) {
                    if ("\":\"prescription".contains(mBean.getModelTag1())) {
                        postEvent(new EventCenter<>(653));
                    } else if ("history_of_prescription".contains(mBean.getModelTag1())) {
                        postEvent(new EventCenter<>(654));
                    } else if ("agreement_on_the_prescription".contains(mBean.getModelTag1())) {
                        postEvent(new EventCenter<>(655));
                    } else if ("sell_drugs".contains(mBean.getModelTag1())) {
                        postEvent(new EventCenter<>(656));
                    } else if ("cashier".contains(mBean.getModelTag1())) {
                        postEvent(new EventCenter<>(657));
                    } else if ("pharmacy_management".contains(mBean.getModelTag1())) {
                        postEvent(new EventCenter<>(658));
                    } else if ("the_dispensing_management".contains(mBean.getModelTag1())) {
                        postEvent(new EventCenter<>(659));
                    } else if ("enters_sells_saves".contains(mBean.getModelTag1())) {
                        postEvent(new EventCenter<>(660));
                    } else if ("drug_warehouse".contains(mBean.getModelTag1())) {
                        postEvent(new EventCenter<>(661));
                    } else if ("supplier_maintenance".contains(mBean.getModelTag1())) {
                        postEvent(new EventCenter<>(662));
                    } else if ("staff_info_set".contains(mBean.getModelTag1())) {
                        postEvent(new EventCenter<>(663));
                    } else if ("shared_medicine".contains(mBean.getModelTag1())) {
                        postEvent(new EventCenter<>(664));
                    } else if ("interrogation".contains(mBean.getModelTag1())) {
                        postEvent(new EventCenter<>(665));
                    } else if ("the_course_of_management".contains(mBean.getModelTag1())) {
                        postEvent(new EventCenter<>(675));
                    } else if ("shopping_mall".contains(mBean.getModelTag1())) {
                        // Mall and store events carry linkThirdId so the receiver can open a
                        // specific item.
                        postEvent(new EventCenter<>(666, mBean.getLinkThirdId()));
                    } else if ("drug_store".contains(mBean.getModelTag1())) {
                        postEvent(new EventCenter<>(693, mBean.getLinkThirdId()));
                    } else if ("learning_center".contains(mBean.getModelTag1())) {
                        postEvent(new EventCenter<>(672));
                    }

                } else {
                    // When modelTag2 is present, only the mall, store and learning-center tags
                    // act. The learning center then needs a video, meeting or live match on
                    // modelTag2, and anything else posts nothing.
                    if ("shopping_mall".contains(mBean.getModelTag1())) {
                        postEvent(new EventCenter<>(666, mBean.getLinkThirdId()));
                    } else if ("drug_store".contains(mBean.getModelTag1())) {
                        postEvent(new EventCenter<>(693, mBean.getLinkThirdId()));
                    } else if ("learning_center".contains(mBean.getModelTag1())) {
                        if ("online_video".contains(mBean.getModelTag2())) {
                            postEvent(new EventCenter<>(667, mBean.getLinkThirdId()));
                        } else if ("online_meeting".contains(mBean.getModelTag2())) {
                            postEvent(new EventCenter<>(668, mBean.getLinkThirdId()));
                        } else if ("online_live".contains(mBean.getModelTag2())) {
                            postEvent(new EventCenter<>(669, mBean.getLinkThirdId()));
                        }
                    }
                }

            }
        }

    }

    //获取宽度
    public static int getScreenWidth(Context context) {
        WindowManager mWindow = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Returns the default display's width in pixels from the deprecated Display.getWidth.
        return mWindow.getDefaultDisplay().getWidth();
    }

    /**
     * 提交邀请码
     *
     * @param invitationCode
     * @param context
     */
    public static void submitCode(String invitationCode, Activity context) {
        //提交邀请码
        ApiRepository.getInstance().verifyCode(invitationCode, new ApiObserver<String>(context) {
            @Override
            public void onHandleSuccess(String res) {
            }

            @Override
            public void onHandleErrorHint(String errorHint) {
            }
        });
    }

    /**
     * 在没有activity的情况下提交邀请码
     *
     * @param invitationCode
     */
    public static void submitCodeNoActivity(String invitationCode) {
        //提交邀请码
        ApiRepository.getInstance().verifyCode(invitationCode, new ApiObserver<String>() {
            @Override
            public void onHandleSuccess(String res) {
            }

            @Override
            public void onHandleErrorHint(String errorHint) {
            }
        });
    }


    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Reads the DATA column of the first row. Any failure returns the empty string, and
            // the cursor is closed in finally on every path.
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    public static String getExternalAppPath(Context context) {
        // Builds "<external storage>/ZL_<third package segment>/"; for the package
        // "com.lanvilix.wenzt" that segment is "wenzt". A null context leaves the path ending in
        // "ZL_/". The path is logged only in debug builds.
        StringBuffer pathSb = new StringBuffer(Environment.getExternalStorageDirectory() + "/ZL_");
        if (context != null) {
            pathSb.append(context.getApplicationContext().getPackageName().split("\\.")[2]);
        }
        pathSb.append("/");
        String path = pathSb.toString();
        AppUtils2.logLongMessage("lll path", path);
        return path;
    }
    public static String getDownloadPath(Context context) {
        // Same naming rule as getExternalAppPath, rooted in the public Downloads folder.
        StringBuffer pathSb = new StringBuffer(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/ZL_");
        if (context != null) {
            pathSb.append(context.getApplicationContext().getPackageName().split("\\.")[2]);
        }
        pathSb.append("/");
        String path = pathSb.toString();
        AppUtils2.logLongMessage("lll path", path);
        return path;
    }

    public static void exitApp() {
        // EventBus delivers synchronously to subscribers that run on the posting thread, so those
        // see ResumeFlag before the process is killed.
        AppUtils2.postEvent(new ResumeFlag());
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static void main(String[] args) {
        String str = "11111111";
        // A string without commas splits into one element, so this prints a length of 1 and then
        // the whole string.
        String[] split = str.split(",");
        System.out.println(" split   length = " + split.length);
        for (int i = 0; i < split.length; i++) {
            System.out.println(i + " = " + split[i]);
        }

    }
}
