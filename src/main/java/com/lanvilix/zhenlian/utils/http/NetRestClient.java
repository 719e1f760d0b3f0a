/*
 * Static wrapper around one shared loopj AsyncHttpClient that turns relative endpoint paths into
 * full URLs and sends GET, form POST and JSON POST requests. Each send method first checks
 * ConnectionChangeReceiver.connectionFla and shows a toast instead of sending when it is false.
 * The client's settings are shared state: the static block sets a 10-second timeout and an SSL
 * socket factory, and postJson later raises the timeout to 30 seconds for every request that
 * follows.
 */
package com.lanvilix.zhenlian.utils.http;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvilix.zhenlian.utils.CodeUtils;
import com.lanvilix.zhenlian.utils.ConnectionChangeReceiver;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;

public class NetRestClient {

	// 再次提示，http和https得注意
	public static AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Segment placed between CodeUtils.BASE_URL and every relative path by getAbsoluteUrl, so
	 * changing it redirects all requests at once.
	 */
	public static String VER="";

	static {
		client.setTimeout(10*1000);
		SSLSocketFactory  sf = SSLSocketFactory.getSocketFactory();
		// Installs Apache's browser-compatible hostname verifier for every https request made
		// through the shared client.
		sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		client.setSSLSocketFactory( sf );
	}

	public static String param_fid = "family_id";
	public static String param_cid = "category_id";
	public static String param_usertoken = "usertoken";

	public static String PER_PAGE = "perpage";
	public static String PAGE = "page";
	/**
	 * Default number of items per page, sent under the PER_PAGE key by callers that page through
	 * lists.
	 */
	public static int PAGESIZE = 10;

	//诊联
	//结果接口
	public static String interface_result_getlist="result/list";//获取检测结果数据列表
	public static String interface_result_detail="result/details";//获取检测结果明细
	public static String interface_usersign_isbind="usersign/isbind";//判断用户是否绑定
	public static String interface_result_uploadimg="njuserdata/uploadimg";//上传图片到oss
	public static String interface_usersign_binduser="usersign/binduser";//用户绑定
	public static String interface_getsms="sms/opencode";//获取验证码
	public static String interface_bind_user="usersign/binduser";//绑定用户
	public static String interface_refresh_token="usersign/refreshtoken";//更新token
	//    鼻腔牛奶
	public static String interface_getcount="njuserdata/getcount";//获取宝宝条数
	public static String interface_getnjlist="njuserdata/getlist";//获取宝宝基本信息
	public static String interface_getdetails="njuserdata/getdetails";//获取宝宝测试详细数据
	//    牛奶通接口
	public static String interface_diseaselist="disease/diseaselist";//牛奶通病症

	public static String interface_njuserdata_uploadimg="njuserdata/uploadimg";//上传母乳的uit8bit数组形式的图片
	public static String interface_url_check="opensdk/addrecord";//上传宝宝测试数据和报告接口，sdk自用宝宝测试只需上传此接口
//  对接方需要用户上传的接口
	public static String interface_url_cloudcheck="opensdk/yunaddrecord";//云端（识别）宝宝测试数据和报告接口




	/**
	 * Sends json as a UTF-8 string body typed application/json; if building the entity throws,
	 * nothing is sent and the handler gets no callback at all.
	 */
	public static void postJson(Activity context, String url, String json, AsyncHttpResponseHandler responseHandler){

		if(ConnectionChangeReceiver.connectionFla){
			// The new timeout stays on the shared client, so later get and post calls also wait 30
			// seconds.
			client.setTimeout(30 * 1000);//设置超时时间
			StringEntity entity = null ;
			try {
				entity = new StringEntity(json,"utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (null!=entity) {
				String path = getAbsoluteUrl(url);
				// Drops any client-wide Content-Type header so it does not conflict with the
				// content type passed to post.
				client.removeHeader("Content-Type");
				client.post(context, path,entity, "application/json;charset=UTF-8", responseHandler);
			}
		}else{
			Toast.makeText(context,"",Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Form POST of params to the absolute URL; the context is used only for the offline toast.
	 */
	public static void post(Context context, String url,RequestParams params, AsyncHttpResponseHandler responseHandler){

		if(ConnectionChangeReceiver.connectionFla){
			client.post(getAbsoluteUrl(url), params, responseHandler);
		}else{
			Toast.makeText(context,"",Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Behaves exactly like post, including the offline check.
	 */
	public static void postImg(Context context,String url,RequestParams params,AsyncHttpResponseHandler responseHandler){
		if(ConnectionChangeReceiver.connectionFla){
			client.post(getAbsoluteUrl(url), params, responseHandler);
		}else{
			Toast.makeText(context,"",Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * GET with params appended to the URL as a query string by loopj.
	 */
	public static void get(Context context, String url, RequestParams params, JsonHttpResponseHandler responseHandler){

		if(ConnectionChangeReceiver.connectionFla){
			client.get(getAbsoluteUrl(url), params,responseHandler);
		}else{
			Toast.makeText(context,"",Toast.LENGTH_SHORT).show();
		}

	}
	/**
	 * Plain concatenation adds no separator, so BASE_URL plus VER must end with a slash for paths
	 * such as result/list.
	 */
	private static String getAbsoluteUrl(String relativeUrl) {
		return CodeUtils.BASE_URL + VER + relativeUrl;
	}
}
