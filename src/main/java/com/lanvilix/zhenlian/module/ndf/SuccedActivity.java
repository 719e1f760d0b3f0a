/*
 * Shows the JSON text passed in the launching intent's "result" extra, parses it and posts it to
 * the submit endpoint, then replaces the shown text with the server's reply or the error. The text
 * view field is shared between onCreate and the response callbacks, so it must be bound before any
 * request is sent. submitData wraps an array in a signed envelope before it goes out through the
 * same posting path.
 */
package com.lanvilix.zhenlian.module.ndf;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.activity.NdfSelectActivity;

import app.util2.SignUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiClient;

public class SuccedActivity extends Activity {
    public TextView resultText;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_succed);
        // The raw string is shown before parsing, so text that is not valid JSON stays visible
        // while the JSONException is only logged and nothing is sent.
        String json = getIntent().getStringExtra("result");
        resultText = findViewById(R.id.resultText);
        resultText.setText(json);
        try {
            submitJson(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request envelope: the user token, a signature over the current time in whole
     * seconds and that token, fixed type and flag fields, and the array under "data".
     */
    private void submitData(JSONArray result) {
        JSONObject reqJson = new JSONObject();
        long currentTimeMillis = System.currentTimeMillis();
        // Milliseconds are divided down to seconds, and the same value goes into both the
        // signature and "atime", so the two stay consistent.
        long time =currentTimeMillis/1000;
        try {
            reqJson.put(ApiClient.tokenKey, NdfSelectActivity.userToken);
            reqJson.put("check", SignUtil.sign(time, NdfSelectActivity.userToken));
            reqJson.put("atime", time);// 当前时间
            reqJson.put("type", 2);
            reqJson.put("isnegative",0);
            reqJson.put("papertype ", 2);
            reqJson.put("data", result);
            reqJson.put("appkey", SignUtil.appKey);
            submitJson(reqJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void submitJson(JSONObject json) {

        Log.e("TAG",json.toString());
        JsonHttpResponseHandler httpResponseHendler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The callbacks overwrite the text that onCreate put into resultText, so after a
                // reply the screen shows the server's answer instead.
                resultText.setText(response.toString());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                // no response body is passed as null, e.g. when the network is down
                resultText.setText(errorResponse != null ? errorResponse.toString() : String.valueOf(throwable));
            }
        };
        ApiClient.post(SuccedActivity.this,ApiClient.submitUrl, json.toString(), httpResponseHendler);
    }

}
