/*
 * Response handler for loopj JSON requests that keeps the calling Activity and a progress dialog;
 * on a failure it prints the stack trace and shows a toast when the status is 401.
 */
package com.lanvilix.zhenlian.utils.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyHttpResponseHendler extends JsonHttpResponseHandler {
	Activity ctx;
    private ProgressDialog dialog;

	public MyHttpResponseHendler(Activity ctx, ProgressDialog dialog) {
		super();
		this.ctx = ctx;
		this.dialog=dialog;
	}

	/**
	 * Called when request is started
	 */
	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * Called when request is finished
	 */
	@Override
	public void onFinish() {
		super.onFinish();


	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
		super.onFailure(statusCode, headers, e, response);
		// A failure without a parsed JSON body returns right after the superclass call, so the 401
		// toast appears only when the server sent JSON.
		if (null==response) {
			return;
		}
		try {
            e.printStackTrace();
            if(statusCode==401){
                Toast.makeText(ctx,"",Toast.LENGTH_SHORT).show();

            }
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}


}
