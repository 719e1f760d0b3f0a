/*
 * Offers static hooks for initialisation, organisation and user info, a custom key and event
 * tracking, but every method body is empty, so each call returns without doing anything.
 */
package app.util2;

import android.app.Application;

import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;

import org.json.JSONObject;

public final class OrgInfoSaver {

    public static void init(Application tApp) {

    }

    public static void setUserInfo(OrgInfo tOrgInfo, UserInfo tUserInfo) {

    }

    public static void trackEvent(String event) {

    }

    public static void setCustomKey(String custom_key) {
    }

    public static void trackEventWithParams(String event, JSONObject paramsObj) {

    }
}
