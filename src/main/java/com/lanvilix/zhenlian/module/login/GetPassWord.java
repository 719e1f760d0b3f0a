/*
 * Runs the first step of password recovery. The user types a phone number, fills in an image
 * captcha and requests an SMS code, then moves on to GetPassWord2 with the phone and that code.
 * Typing the eleventh character, or tapping the captcha image, fetches a fresh captcha over
 * HttpURLConnection on a new thread. That thread stores the decoded bitmap in captchaBitmap and
 * posts it back to the ImageView. The SMS request goes through ApiRepository with the phone alone,
 * and the typed captcha text only has to be non-empty. The SMS code is not verified here, only
 * forwarded in the intent.
 */
package com.lanvilix.zhenlian.module.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import app.api.ApiRepository;
import app.constants.AppConfig;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import app.visitstatus.ResumeFlag;

public class GetPassWord extends BaseActivity {


    @OnClick({ R.id.back, R.id.get_message_code,R.id.imagecode,R.id.registerb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_message_code:
                requestSmsCode();
                break;
            case R.id.registerb:
                goToResetPassword();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.imagecode:
                // Tapping the image reloads the captcha for whatever is typed now, under the same
                // 11-character minimum.
                loadCaptchaImage(tvPhone.getText().toString());
                break;
            default:
                break;
        }
    }
    @Override
    public int getView() {
        return R.layout.activity_getpassword;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onExitEvent(ResumeFlag refresh) {

    }

    @BindView(R.id.phoneno)
    public TextView tvPhone;

    @BindView(R.id.imagecode)
    public ImageView imagecode;

    @BindView(R.id.input_image)
    public EditText inputImage;

    @BindView(R.id.smscode)
    public EditText smscode;



    @BindView(R.id.imageyanzheng)
    public RelativeLayout imageyanzheng;

    @Override
    public void init() {
        tvPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the text is exactly 11 characters long, so reaching 11 loads a
                // captcha, while typing past 11 does not reload.
                if (s.length() == 11) {
                    loadCaptchaImage(s.toString());
                }
            }
        });

    }


    /**
     * Written by the download thread and read by the runnable posted to the UI thread after it. It
     * stays null when the download fails or BitmapFactory cannot decode the stream.
     */
    private Bitmap captchaBitmap;

    // Downloads the image captcha for the phone number on a worker thread
    public void loadCaptchaImage(String phone){



        // Only the length is checked here, not the number format, so "12345678901" passes; shorter
        // input shows a toast and nothing is fetched.
        if(phone.length()<11){
            ToastUtils.showResToast(mContext,R.string.string9);
            return;
        }
        // The captcha row is shown before the download finishes, so it may display the previous or
        // an empty image until the post below arrives.
        imageyanzheng.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                captchaBitmap = null;
                try {
                    // The phone is appended to the query string exactly as typed.
                    URL imgurl = new URL(AppConfig.csHost.concat("/api/base/user_api/f/get_image_code?phone=").concat(phone));
                    HttpURLConnection httpImg = (HttpURLConnection) imgurl.openConnection();

                    httpImg.setDoInput(true);
                    httpImg.connect();

                    InputStream is = httpImg.getInputStream();
                    captchaBitmap = BitmapFactory.decodeStream(is);
                    is.close();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Posted to the view so the bitmap is set on the UI thread; after any exception
                // captchaBitmap is null and the image is cleared.
                imagecode.post(new Runnable() {
                    @Override
                    public void run() {
                        imagecode.setImageBitmap(captchaBitmap);
                    }
                });
            }
        }).start();


    }

    private void requestSmsCode(){
        String codeimage = inputImage.getText().toString().trim();
        // Checked first, so an empty captcha field is reported even when the phone is also
        // invalid.
        if ("".equals(codeimage)){
            ToastUtils.showResToast(mContext,R.string.string60);
            return;
        }
        String username = tvPhone.getText().toString();
        // Unlike loadCaptchaImage, which only counts characters, this uses
        // AppUtils2.isMobileNumber for the phone.
        if(!AppUtils2.isMobileNumber(username)){
            ToastUtils.showResToast(mContext,R.string.string9);
            return;
        }


        ApiRepository.getInstance().sendPasswordResetCode(username,new ApiObserver<String>(GetPassWord.this) {
            @Override
            public void onHandleSuccess(String s) {
                // Only the string "true" counts as sent. An error reported through onHandleError
                // shows a generic retry toast after the base handling.
                if(s.equals("true")){
                    ToastUtils.showToast(mContext, "发送验证码成功，请注意查收！ ");
                }else{
                    ToastUtils.showToast(mContext, "服务器异常,请稍候重试！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                super.onHandleError(baseErrorBean);
                ToastUtils.showToast(mContext, "未知异常,请稍候重试");
            }
        });
    }

    private void goToResetPassword() {
        String code = smscode.getText().toString().trim();
        String phone=tvPhone.getText().toString().trim();
        // The SMS code only has to be non-empty here, and GetPassWord2 sends it along with the new
        // password.
        if ("".equals(phone)){
            ToastUtils.showResToast(mContext,R.string.string9);
            return;
        }
        if ("".equals(code)){
            ToastUtils.showResToast(mContext,R.string.string61);
            return;
        }
        Intent intent=new Intent(this,GetPassWord2.class);
        intent.putExtra("phone",phone);
        intent.putExtra("captcha",code);
        startActivity(intent);
    }

}
