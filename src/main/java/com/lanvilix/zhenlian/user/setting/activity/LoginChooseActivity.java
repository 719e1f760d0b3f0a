/*
 * Lets the user pick a driver or a user identity on a screen without a toolbar. init adds touch
 * listeners to both choice layouts that recolour the choice's label while a finger is down. A
 * click then saves the chosen identity, applies it and closes the screen.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import app.util2.AppUtils2;

/**
 * <p>登录选择界面</p>
 */
public class LoginChooseActivity extends BaseActivity {

	@BindView(R.id.choose_driver_img)
	public ImageView chooseDriverImg;
	@BindView(R.id.choose_driver_text)
	public TextView chooseDriverText;

	@BindView(R.id.choose_user_img)
	public ImageView chooseUserImg;
	@BindView(R.id.choose_user_text)
	public TextView chooseUserText;


	private SharedPreferences.Editor preferencesEditor;
	private SharedPreferences preferences;

	@Override
	public int getView() {
		return R.layout.activity_login_choose;
	}

	@Override
	public Toolbar getToolbar() {
		return null;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void init() {
		// The two layouts are not bound fields of this activity, so they are looked up here by id.
		AutoRelativeLayout chooseDriverLayout = (AutoRelativeLayout)this.findViewById(R.id.choose_driver_layout);
		chooseDriverLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// ACTION_DOWN turns the label blue and ACTION_UP turns it gray again, and both set
				// the same drawable. Any other action, such as ACTION_CANCEL, matches neither
				// branch and leaves the colour as it was.
				if (motionEvent.getAction()==MotionEvent.ACTION_DOWN){
					chooseDriverImg.setImageDrawable(getResources().getDrawable(R.drawable.bg_shape_white));
					chooseDriverText.setTextColor(getResources().getColor(R.color.default_submit_blue_color));
				}else if (motionEvent.getAction()==MotionEvent.ACTION_UP){
					chooseDriverImg.setImageDrawable(getResources().getDrawable(R.drawable.bg_shape_white));
					chooseDriverText.setTextColor(getResources().getColor(R.color.login_text_gray));
				}
				// Passing the event to the layout's own onTouchEvent keeps normal press handling,
				// so the click listener on the same layout still fires after ACTION_UP.
				return chooseDriverLayout.onTouchEvent(motionEvent);
			}
		});

		AutoRelativeLayout chooseUserLayout = (AutoRelativeLayout)this.findViewById(R.id.choose_user_layout);
		chooseUserLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (motionEvent.getAction()==MotionEvent.ACTION_DOWN){
					chooseUserImg.setImageDrawable(getResources().getDrawable(R.drawable.bg_shape_white));
					chooseUserText.setTextColor(getResources().getColor(R.color.default_submit_blue_color));
				}else if (motionEvent.getAction()==MotionEvent.ACTION_UP){
					chooseUserImg.setImageDrawable(getResources().getDrawable(R.drawable.bg_shape_white));
					chooseUserText.setTextColor(getResources().getColor(R.color.login_text_gray));
				}
				return chooseUserLayout.onTouchEvent(motionEvent);
			}
		});
	}

	@OnClick({R.id.choose_driver_layout, R.id.choose_user_layout})
	public void onViewClicked(View view) {
		// -1 remains only for a view that is neither layout, and only these two ids are bound to
		// this method. The driver layout maps to 2 and the user layout to 1.
		int type = -1;
		switch (view.getId()) {
			case R.id.choose_driver_layout:
				type = 2;
				break;
			case R.id.choose_user_layout:
				type = 1;
				break;
		}
		// Both helpers get the same value; e.g. tapping the user layout passes 1 to each before
		// finish closes the screen.
		AppUtils2.saveIdentity(this, type);
		AppUtils2.setUserIdentity(this, type);
		finish();
	}
}
