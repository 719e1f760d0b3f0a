/*
 * Handles app upgrades in two ways: a version check against a remote JSON endpoint, and a direct
 * update prompt from an already-known UpDateBean. checkVersion asks the version-check library to
 * fetch and parse the version info and returns UIData only when a newer version with a URL exists.
 * downloadApk skips the request and downloads a given URL. Both configure the same notification,
 * custom dialog, cancel, force-update and install-on-success listeners. showUpdateDialog's confirm
 * button goes through updateByStore, which opens an installed vendor app store when one is found
 * and otherwise falls back to downloadApk.
 */
package app.util2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.core.http.HttpHeaders;
import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.utils.AppUtils;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.bean.UpDateBean;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.constants.AppConfig;

import dialog.BaseDialog;

public class UpdateChecker {

    /**
     * Process-wide flag shared by all builders. The download-failed cancel listener sets it to
     * true, and the force-update listener reads it. Only setDownloadCancelled changes it.
     */
    private static boolean downloadCancelled = false;

    public static void goToUpdate(Context context, UpDateBean upDateBean) {
        updateByStore(context, upDateBean);
    }

    public static boolean isDownloadCancelled() {
        return downloadCancelled;
    }

    /**
     * Returns the value just stored, not the previous one.
     */
    public static boolean setDownloadCancelled(boolean downloadCancelled) {
        UpdateChecker.downloadCancelled = downloadCancelled;
        return downloadCancelled;
    }

    /**
     * 显示更新弹窗
     *
     * @param mContext      对象
     * @param upDateBean    版本更新信息对象
     */
    public static void showUpdateDialog(Context mContext, UpDateBean upDateBean) {
        // Uses the same layout as the library's custom version dialog, and shows the bean's
        // content as the message.
        BaseDialog versionDialog = new BaseDialog(mContext, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
        TextView tv_msg = versionDialog.findViewById(R.id.tv_msg);
        tv_msg.setText(upDateBean.getContent());
        View btn_commit = versionDialog.findViewById(R.id.versionchecklib_version_dialog_commit);
        // Tapping confirm starts the update but does not dismiss this dialog itself.
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateChecker.goToUpdate(mContext, upDateBean);
            }
        });
        versionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (upDateBean.getStatus() == 1) {  // 强制更新 状态码1
                    AppUtils2.exitApp();
                }
            }
        });
        // Status 0 allows dismissal by touching outside. Any other status disables it, and a
        // dismissal with status 1 triggers the exit in the dismiss listener above.
        versionDialog.setCanceledOnTouchOutside(upDateBean.getStatus() == 0);
        versionDialog.show();
    }

    /**
     * Vendor checks come first, then installed-app checks for other stores. Only when none applies
     * does it download the APK directly, passing the bean's status as the force flag.
     */
    private static void updateByStore(Context mContext, UpDateBean upDateBean) {
        // 应用市场优先策略
        if (MarketUtil.isHuaweiDevice()) {
            MarketUtil.openAppMarket(mContext, "com.huawei.appmarket"); // 华为应用市场
        } else if (MarketUtil.isOppoDevice()) {
            MarketUtil.openAppMarket(mContext, "com.oppo.market"); // OPPO应用市场
        } else if (MarketUtil.isVivoDevice()) {
            MarketUtil.openAppMarket(mContext, "com.bbk.appstore"); // VIVO应用市场
        } else if (MarketUtil.isAppInstalled(mContext, "com.xiaomi.market")) {
            MarketUtil.openAppMarket(mContext, "com.xiaomi.market"); // 小米应用市场
        } else if (MarketUtil.isAppInstalled(mContext, "com.tencent.android.qqdownloader")) {
            MarketUtil.openAppMarket(mContext, "com.tencent.android.qqdownloader"); // 腾讯应用宝
        } else {
            downloadApk(mContext, upDateBean.getUrl(), upDateBean.getContent(), upDateBean.getStatus());
        }
    }

    /**
     * 检查版本更新
     *
     * @param mContext         对象
     * @param isForce          是否强制更新
     * @param showToastContent 已是最新版本时是否弹出提示
     */
    public static void checkVersion(Context mContext, boolean isForce, boolean showToastContent) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("User-Agent", "Android");
        httpHeaders.put("Accept", "application/json");
        httpHeaders.put("Content-Type", "application/json;charset=UTF-8");
        HttpParams params = new HttpParams();
        // The current version code is sent as a query parameter of the GET request.
        params.put("version", AppUtils2.getVersionCode(mContext));
        DownloadBuilder builder = AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setHttpHeaders(httpHeaders)
                .setRequestParams(params)
                .setRequestMethod(HttpRequestMethod.GET)
                .setRequestUrl("https://updates.example/app/ver_doctor.json")
                .request(new RequestVersionListener() {
                    @Nullable
                    @Override
                    public UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result) {
                        Log.e("LLL", "onRequestVersionSuccess :" + result);
                        try {
                            UIData uiData = UIData.create();
                            JSONObject jacket = new JSONObject(result);
                            JSONObject upgrade = jacket.getJSONObject("result");
                            UpDateBean upDateBean = JSON.parseObject(upgrade.toString(), UpDateBean.class);
                            // The response's "result" object is mapped to UpDateBean. UIData is
                            // returned only when the URL is non-empty and the remote version code
                            // is strictly greater than the installed one. For example, remote 12
                            // against local 11 returns UIData, while 11 against 11 does not.
                            if (upDateBean != null && !TextUtils.isEmpty(upDateBean.getUrl()) && upDateBean.getVersion() > AppUtils2.getVersionCode(mContext)) {
                                uiData.setTitle("升级");
                                uiData.setDownloadUrl(upDateBean.getUrl());
                                uiData.setContent(upDateBean.getContent());
                                return uiData;
                            } else if (showToastContent) {
                                // The "already latest" toast appears only when the caller asked
                                // for it and the remote version is not newer.
                                if (upDateBean.getVersion() <= AppUtils2.getVersionCode(mContext)) {
                                    Toast.makeText(mContext, "当前已是最新版本！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached when no update is offered or the JSON lacked the expected
                        // structure.
                        return null;
                    }

                    @Override
                    public void onRequestVersionFailure(String message) {
                        Log.e("LLL", "onRequestVersionFailure :" + message);
                    }
                });
        // The force-update listener is attached only for forced updates; otherwise null is set.
        // The rest of this configuration mirrors downloadApk so both paths look and behave the
        // same.
        builder.setForceUpdateListener(isForce ? createForceUpdateListener(mContext) : null);
        builder.setSilentDownload(false);
        builder.setForceRedownload(true);
        builder.setShowNotification(true);
        builder.setNotificationBuilder(createNotificationBuilder());
        builder.setOnCancelListener(createCancelListener(mContext));
        builder.setCustomVersionDialogListener(createDialogListener(isForce));
        builder.setApkDownloadListener(createApkDownloadListener(mContext));
        builder.setDownloadFailedCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                setDownloadCancelled(true);
            }
        });
        builder.executeMission(mContext);
    }

    /**
     * 下载更新
     */
    public static void downloadApk(Context mContext, String url, String content, int forceUpdate) {
        UIData uiData = UIData.create();
        uiData.setTitle("升级");
        uiData.setDownloadUrl(url);
        uiData.setContent(content);
        // Only status 1 means forced; any other value is treated as optional.
        boolean isForce = forceUpdate == 1;
        // downloadOnly uses the UIData built here directly, with no version request.
        DownloadBuilder builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(uiData);
        builder.setForceUpdateListener(isForce ? createForceUpdateListener(mContext) : null);
        builder.setSilentDownload(false);
        builder.setForceRedownload(true);
        builder.setShowNotification(true);
        builder.setNotificationBuilder(createNotificationBuilder());
        builder.setOnCancelListener(createCancelListener(mContext));
        builder.setCustomVersionDialogListener(createDialogListener(isForce));
        builder.setApkDownloadListener(createApkDownloadListener(mContext));
        builder.setDownloadFailedCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                setDownloadCancelled(true);
            }
        });
        builder.executeMission(mContext);
    }

    private static ForceUpdateListener createForceUpdateListener(Context mContext) {
        return new ForceUpdateListener() {
            @Override
            public void onShouldForceUpdate() {
                Toast.makeText(mContext, "请升级后继续使用！", Toast.LENGTH_SHORT).show();
                // After the toast, the app exits unless a download failure was cancelled earlier,
                // as recorded by the shared downloadCancelled flag.
                if (isDownloadCancelled()) {
                    return;
                } else {
                    AppUtils2.exitApp();
                }
            }
        };
    }

    private static OnCancelListener createCancelListener(Context mContext) {
        return new OnCancelListener() {
            @Override
            public void onCancel() {
                Toast.makeText(mContext, "取消升级", Toast.LENGTH_SHORT).show();
            }
        };
    }

    private static APKDownloadListener createApkDownloadListener(Context mContext) {
        return new APKDownloadListener() {
            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadSuccess(File file) {
                AppUtils2.logLongMessage("LLL", "onDownloadSuccess : installApk");
                // Hands the downloaded file to the system installer; progress and failure
                // callbacks do nothing.
                AppUtils.installApk(mContext, file);
            }

            @Override
            public void onDownloadFail() {
            }
        };
    }

    private static CustomVersionDialogListener createDialogListener(boolean isForce) {
        return new CustomVersionDialogListener() {
            @Override
            public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
                TextView textView = baseDialog.findViewById(R.id.tv_msg);
                textView.setText(versionBundle.getContent());
                // Forced updates cannot be dismissed by touching outside the dialog.
                baseDialog.setCanceledOnTouchOutside(!isForce);
                return baseDialog;
            }
        };
    }

    private static NotificationBuilder createNotificationBuilder() {
        // The content text is a format string: %d takes the progress number and %% prints a
        // literal percent sign. So a progress of 42 shows as "42%/100%" after the prefix.
        return NotificationBuilder.create()
                .setRingtone(true)
                .setIcon(R.mipmap.ic_log)
                .setTicker(AppConfig.getAppName())
                .setContentTitle("重大更新")
                .setContentText("正在下载...   :%d%%/100%%");
    }
}
