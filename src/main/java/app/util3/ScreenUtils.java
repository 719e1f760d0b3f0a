/*
 * Converts between dp and px and reads screen size and status-bar height through one lazily
 * created shared instance holding the application context; the first caller's context is kept and
 * later ones are ignored.
 */
package app.util3;

import android.content.Context;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class ScreenUtils {

	public static ScreenUtils getInstance(Context context){
		if(instance==null){
			instance=new ScreenUtils(context);
		}
		return instance;
	}

	public int getScreenWidth() {
		DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	private Context appContext;

	private static ScreenUtils instance;

	private ScreenUtils(Context context){
		appContext=context.getApplicationContext();
	}

	/**
	 * dp 转化成 px
	 */
	public int dpToPx(int dip) {
		float density = getDensity(appContext);
		// Adding 0.5 before truncating rounds the result: 3 dp at density 2.75 is 8.25, plus 0.5
		// gives 8.75, so 8.
		return (int) (dip * density + 0.5);
	}


	/**
	 * px 转化成 dp
	 */
	public int pxToDp(int px) {
		float density = getDensity(appContext);
		return (int) ((px - 0.5) / density);
	}

	/** 获取屏幕分辨率参数，主要用到px与dp换算 */
	private float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public int getWidthRatio() {
		// Screen width as a percentage of a 480-pixel base: a 1080-pixel width gives 225.
		return getScreenWidth() * 100 / 480;
	}

	public int scaleHeight480(int height480){

		int screenWidth = getScreenWidth();
		// Scales a height laid out for a 480-wide design: 100 on a 1080-wide screen gives 225.
		return height480*screenWidth/480;
	}

	public int getStatusBarHeight(){
		int sbar = 0;
        // Reads the platform's internal status_bar_height resource id by reflection; any exception
        // leaves the result at 0.
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object dimens = c.newInstance();
            Field field = c.getField("status_bar_height");
            int statusBarHeightId = Integer.parseInt(field.get(dimens).toString());
            sbar = appContext.getResources().getDimensionPixelSize(statusBarHeightId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

		return sbar;
	}

	public int getScreenHeight(){
		DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
}
