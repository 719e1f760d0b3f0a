/*
 * Shows a three-wheel picker over AreaBean provinces, their ChildrenBeanX cities and those cities'
 * ChildrenBean counties, under a cancel, title and confirm bar that XML attributes can style.
 * setData copies the province list, and setupPickers selects the first province. That province's
 * getChildren go to setMonthData for the city wheel, and the first city's getChildren go to
 * setDayDate for the county wheel. Scrolling a wheel reloads every wheel below it. On confirm,
 * updateSelection copies each wheel's label and getValue into shared fields, which getArea and the
 * callback read.
 */
package com.lanvilix.zhenlian.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;

public class WheelPickerAreaLayout extends AutoLinearLayout {

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";//日期格式

    public static final int STYLE_ONE = 0;
    public static final int STYLE_TWO = 1;
    private TextView cancelView;//取消
    private TextView titleView;//标题
    private TextView confirmView;//确定
    private WheelPicker provincePicker;//省
    private WheelPicker cityPicker;//市
    private WheelPicker countyPicker;//区
    private int indicatorMode;
    private int curtainMode;

    private String selectedProvinceName;//选中的省名称
    private String selectedCityName;//选中的市名称
    private String selectedCountyName;//选中的镇名称
    /**
     * Holds the selected bean's getValue, not the wheel position, or null when that wheel has no
     * entry. Only updateSelection refreshes these three fields.
     */
    private Integer provinceIndex;//省id
    private Integer cityIndex;//市id
    private Integer countyIndex;//区id
    public List<AreaBean> provinceList = new ArrayList<>();
    public List<AreaBean.ChildrenBeanX> cityList = new ArrayList<>();
    public List<AreaBean.ChildrenBeanX.ChildrenBean> countyList = new ArrayList<>();

    private Context context;

    public WheelPickerAreaLayout(Context context) {
        super(context);
        this.context = context;
        initViews(context, null);
    }

    public WheelPickerAreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public WheelPickerAreaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public WheelPickerAreaLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs);
    }

    /**
     * Inflates the shared layout into this view and finds the three text views and three wheels by
     * id. Unlike the two-level variant, the county wheel stays visible. Styling runs only when
     * attrs is non-null.
     */
    private void initViews(Context context, AttributeSet attrs) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.wheel_picker_layout, this, true);

        cancelView = findViewById(R.id.tv_cancel);
        titleView = findViewById(R.id.tv_title);
        confirmView = findViewById(R.id.tv_confirm);
        provincePicker = findViewById(R.id.wp_one);
        cityPicker = findViewById(R.id.wp_two);
        countyPicker = findViewById(R.id.wp_three);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelPickerLayout);
        if (attrs != null && a != null) {
            // The numeric arguments are positions in the WheelPickerLayout styleable array. The
            // text size default is 24sp in pixels, which is 48px at a scaled density of 2.0.
            indicatorMode = a.getInt(11, STYLE_ONE);
            curtainMode = a.getInt(7, STYLE_ONE);

            //取消
            cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelOffset(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics())));
            cancelView.setTextColor(a.getColor(0, AppUtils2.getColor2(context, R.color.default_hint_color)));
            String cancelText = a.getString(2);
            if (!TextUtils.isEmpty(cancelText)) {
                cancelView.setText(cancelText);
            }

            //标题
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelOffset(9, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics())));
            titleView.setTextColor(a.getColor(8, AppUtils2.getColor2(context, R.color.default_title_color)));
            String titleText = a.getString(10);
            if (!TextUtils.isEmpty(titleText)) {
                titleView.setText(titleText);
            }

            //确定
            confirmView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelOffset(4, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics())));
            confirmView.setTextColor(a.getColor(3, AppUtils2.getColor2(context, R.color.default_submit_blue_color)));
            String confirmText = a.getString(5);
            if (!TextUtils.isEmpty(confirmText)) {
                confirmView.setText(confirmText);
            }

            a.recycle();
        }
    }

    /**
     * Rebuilds the wheels from provinceList, resets to the first province, and replaces earlier
     * listeners. provinceList must be non-empty, because the lookup below throws on an empty list.
     */
    private void setupPickers() {
        provincePicker.setData(provinceList);
        provincePicker.setSelectedItemPosition(0);
        provincePicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                AreaBean tAreaBean = provinceList.get(position);
                setMonthData(tAreaBean.getChildren());
            }
        });
        // Loads the city and county wheels for the initial province, because the listener above
        // reacts only to scrolling.
        setMonthData(provinceList.get(provincePicker.getCurrentItemPosition()).getChildren());
        cityPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                AreaBean.ChildrenBeanX tChildrenBeanX = cityList.get(position);
                updateDayDate(WheelPickerAreaLayout.this, tChildrenBeanX.getChildren());
            }
        });
    }


    /**
     * Replaces cityList with one province's cities and selects the first one, which also reloads
     * that city's counties. For a null or empty list it selects -1 and calls setDayDate with null,
     * so the city and county both read as empty names with null ids.
     */
    public void setMonthData(List<AreaBean.ChildrenBeanX> shiList) {
        cityList.clear();
        if (shiList != null && shiList.size() > 0) {
            cityList.addAll(shiList);
            cityPicker.setSelectedItemPosition(0);
            setDayDate(cityList.get(cityPicker.getCurrentItemPosition()).getChildren());
        } else {
            cityPicker.setSelectedItemPosition(-1);
            setDayDate(null);
        }
        cityPicker.setData(cityList);
    }

    /**
     * Mirrors setMonthData one level down. The county wheel stays visible even when it has no
     * entries, and it is handed an empty list.
     */
    private void setDayDate(List<AreaBean.ChildrenBeanX.ChildrenBean> quData) {
        countyList.clear();
        if (quData != null && quData.size() > 0) {

            countyList.addAll(quData);
            countyPicker.setSelectedItemPosition(0);
        } else {
            countyPicker.setSelectedItemPosition(-1);
        }
        countyPicker.setData(countyList);
    }

    public static void updateDayDate(WheelPickerAreaLayout thisView, List<AreaBean.ChildrenBeanX.ChildrenBean> quDate) {
        thisView.setDayDate(quDate);
    }

    /**
     * 获取地区区域
     */
    public static String readArea(WheelPickerAreaLayout thisView) {
        return thisView.getArea();
    }

    /**
     * 获取省id
     */
    public static Integer readProvinceIndex(WheelPickerAreaLayout thisView) {
        return thisView.provinceIndex;
    }

    /**
     * 获取市id
     */
    public static Integer readCityIndex(WheelPickerAreaLayout thisView) {
        return thisView.cityIndex;
    }

    /**
     * 获取区id
     */
    public static Integer readCountyIndex(WheelPickerAreaLayout thisView) {
        return thisView.countyIndex;
    }

    /**
     * 设置列表数据
     */
    public void setData(List<AreaBean> data) {
        // data must be non-null. addAll copies the elements, so the caller's later changes to its
        // list are not seen.
        provinceList.clear();
        provinceList.addAll(data);
        setupPickers();
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 刷新数据列表
     */
    public void refresh() {
        setupPickers();
    }

    public interface WheelPickerClickCallback {
        void onConfirm(String provinceName, Integer provinceIndex, Integer cityIndex, Integer countyIndex);//确定

        void onCancel();//取消
    }

    /**
     * 选择按钮监听事件
     */
    public void setWheelPickerClickListener(WheelPickerClickCallback listener) {
        // Each call replaces both buttons' earlier click listeners. A null listener throws on the
        // first click.
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });

        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // readArea runs first because its updateSelection call is what refreshes the id
                // fields read next.
                String area = WheelPickerAreaLayout.this.readArea(WheelPickerAreaLayout.this);
                listener.onConfirm(area, WheelPickerAreaLayout.this.readProvinceIndex(WheelPickerAreaLayout.this),
                        WheelPickerAreaLayout.this.readCityIndex(WheelPickerAreaLayout.this),
                        WheelPickerAreaLayout.this.readCountyIndex(WheelPickerAreaLayout.this));
            }
        });
    }

    //获取地区
    private String getArea() {
        updateSelection();
        // Always joins the three names with single spaces, even empty ones. Province "P" and city
        // "C" with no county give "P C " with a trailing space, and a fully empty selection gives
        // two spaces.
        return selectedProvinceName + " " + selectedCityName + " " + selectedCountyName;
    }

    //更新选中项
    private void updateSelection() {
        //获取省和省的id
        if (provincePicker.getCurrentItemPosition() >= 0 && provinceList.size() > 0) {
            selectedProvinceName = provinceList.get(provincePicker.getCurrentItemPosition()).getLabel();
            provinceIndex = provinceList.get(provincePicker.getCurrentItemPosition()).getValue();
        } else {
            selectedProvinceName = "";
            provinceIndex = null;
        }
        //获取市和市的id
        if (cityPicker.getCurrentItemPosition() >= 0 && cityList.size() > 0) {
            selectedCityName = cityList.get(cityPicker.getCurrentItemPosition()).getLabel();
            cityIndex = cityList.get(cityPicker.getCurrentItemPosition()).getValue();
        } else {
            selectedCityName = "";
            cityIndex = null;
        }
        //获取区和区的id
        if (countyPicker.getCurrentItemPosition() >= 0 && countyList.size() > 0) {
            selectedCountyName = countyList.get(countyPicker.getCurrentItemPosition()).getLabel();
            countyIndex = countyList.get(countyPicker.getCurrentItemPosition()).getValue();
        } else {
            selectedCountyName = "";
            countyIndex = null;
        }
    }
}
