/*
 * Sends requests through one static AsyncHttpClient shared by all callers, with paths relative to
 * AppConfig.csHost plus "/ndf/". request sends a GET with the params in the query string; the
 * first post sends form params and the second a raw JSON string. In every case the
 * JsonHttpResponseHandler receives the result. The URL constants are paths for callers to pass in,
 * and several are aliases of the same path.
 */
package app.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.entity.StringEntity;

import java.nio.charset.StandardCharsets;

import app.constants.AppConfig;

/**
 * 尿检云端（试纸识别、检测记录）的客户端：接口在 {@code AppConfig.csHost + "/ndf/"} 下，表单或 JSON 提交，
 * 应答为 {data:…} 或 {msg:…} 的 JSON。
 */
public class ApiClient {

    public static final String TOKEN_KEY = "usertoken";
    /**
     * Alias of TOKEN_KEY for callers that use the lower-case name.
     */
    public static final String tokenKey = TOKEN_KEY;

    public static final String URL_USER_TOKEN = "usersign/refreshtoken";
    public static final String URL_BIND_USER = "usersign/binduser";
    public static final String URL_STATISTICS = "result/count";
    public static final String URL_RECORD_COUNT = URL_STATISTICS;
    public static final String URL_RECORD_DETAIL = "result/details";
    public static final String LIST_URL = "result/list";
    public static final String DETAIL_URL = URL_RECORD_DETAIL;
    public static final String NJ_DETAIL_URL = URL_RECORD_DETAIL;
    public static final String DISEASE_LIST_URL = "disease/diseaselist";
    public static final String SCAN_RESULT_URL = "opensdk/yunaddrecord";
    public static final String UPLOAD_RECORD_URL = "opensdk/addrecord";
    public static final String submitUrl = UPLOAD_RECORD_URL;

    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        // 30 seconds, in milliseconds.
        client.setTimeout(30 * 1000);
    }

    private static String absoluteUrl(String url) {
        // Reads AppConfig.csHost on every call, so a changed host applies to the next request. For
        // example, LIST_URL resolves to csHost followed by "/ndf/result/list".
        return AppConfig.csHost + "/ndf/" + url;
    }

    /** GET，参数拼在地址后 */
    public static void request(Context context, String url, RequestParams params, JsonHttpResponseHandler handler) {
        client.get(context, absoluteUrl(url), params, handler);
    }

    public static void post(Context context, String url, RequestParams params, JsonHttpResponseHandler handler) {
        client.post(context, absoluteUrl(url), params, handler);
    }

    public static void post(Context context, String url, String json, JsonHttpResponseHandler handler) {
        // Encodes the JSON as UTF-8 so non-ASCII text matches the charset declared in the content
        // type.
        StringEntity entity = new StringEntity(json, StandardCharsets.UTF_8);
        client.post(context, absoluteUrl(url), entity, "application/json;charset=UTF-8", handler);
    }
}
