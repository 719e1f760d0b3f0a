package com.lanvilix.zhenlian.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketUtil {
	public static final String MARKET_YYB = "com.tencent.android.qqdownloader"; //应用宝
	public static final String MARKET_HUAWEI = "com.huawei.appmarket"; //华为市场
	public static final String MARKET_MI = "com.xiaomi.market"; //小米市场
	public static final String MARKET_VIVO = "com.bbk.appstore"; //vivo市场
	public static final String MARKET_OPPO = "com.oppo.market"; //oppo市场
	/**
	 * Lowercased once so each check below can match lowercase substrings; for example a brand of
	 * "ABC" becomes "abc".
	 */
	private static final String BRAND = Build.BRAND.toLowerCase();

	public static boolean isVivo(){
		return BRAND.contains("vivo") || BRAND.contains("bbk");
	}
	public static boolean isOppo(){
		return BRAND.contains("oppo");
	}
	public static boolean isMI(){
		return BRAND.contains("xiaomi") || BRAND.contains("redmi");
	}
	public static boolean isHuawei(){
		return BRAND.contains("huawei") || BRAND.contains("honor");
	}

    public static String getBuildBrandModel() {
        return Build.MODEL;
    }

    public static String getBuildMANUFACTURER() {
        return Build.MANUFACTURER;
    }

    /**
     * Shows this app's own page: the caller's package is the app and targetPkg is taken as the
     * store.
     */
    public static void launchAppDetail(Context context, String targetPkg) {
        launchAppDetail(context, context.getPackageName(), targetPkg);
    }

    /**
     * Lists installed packages with flags 0 and checks membership; a null list yields false.
     */
    public static boolean isAvilible(Context context, String targetPackageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(targetPackageName);
    }

	/**
	 * 启动到应用商店app详情界面
	 * @param appPkg     目标App的包名
	 * @param marketPkg  应用商店包名 ,如果为""则由系统弹出应用商店列表供用户选择,否则调转到目标市场的应用详情界面，某些应用商店可能会失败
	 */
 	public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
 		// An empty appPkg returns silently, and an empty marketPkg leaves the store choice to the
 		// system. Any exception, such as no activity to handle the intent, is printed and
 		// swallowed, so the caller gets no signal.
 		try {
	        if (TextUtils.isEmpty(appPkg)) return;
	        Uri uri = Uri.parse("market://details?id=" + appPkg);
	        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	        if(!TextUtils.isEmpty(marketPkg)) intent.setPackage(marketPkg);
	        // NEW_TASK lets a non-Activity context start the activity.
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
