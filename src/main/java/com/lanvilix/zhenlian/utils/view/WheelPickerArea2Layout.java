/*
 * Shows a two-wheel picker over a tree of RetailShopAreaResultBean items, under a cancel, title
 * and confirm bar that XML attributes can style. setData copies the top-level list, and
 * setupPickers fills the first wheel, selects its first entry and passes that entry's
 * getAreaTreeList to setMonthData for the second wheel. Scrolling the first wheel reloads the
 * second wheel the same way. The third wheel is hidden at construction and receives no data. On
 * confirm, updateSelection copies both wheels' names and positions into shared fields, which
 * getArea joins and the callback receives.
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
import com.lanvilix.zhenlian.module.working.bean.RetailShopAreaResultBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;

public class WheelPickerArea2Layout extends AutoLinearLayout {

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
     * Holds a wheel position, not a value from the bean, or null when that wheel has no entry.
     * Only updateSelection sets it, so it is current only right after getArea runs.
     */
    private Integer provinceIndex;//省索引
    private Integer cityIndex;//市索引
    private Integer countyIndex;//区索引
    public List<RetailShopAreaResultBean> provinceList = new ArrayList<>();
    public List<RetailShopAreaResultBean> cityList = new ArrayList<>();
    public List<RetailShopAreaResultBean> countyList = new ArrayList<>();



    private Context context;

    public WheelPickerArea2Layout(Context context) {
        super(context);
        this.context = context;
        initViews(context, null);
    }

    public WheelPickerArea2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public WheelPickerArea2Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public WheelPickerArea2Layout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs);
    }

    /**
     * Inflates the shared layout into this view with attachToRoot true, then finds the text views
     * and wheels by id. Styling runs only when attrs is non-null, so the one-argument constructor
     * keeps the layout's own text, sizes and colours.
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
        countyPicker.setVisibility(GONE);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelPickerLayout);
        if (attrs != null && a != null) {
            // The numeric arguments are positions in the WheelPickerLayout styleable array, and
            // STYLE_ONE is the fallback when an attribute is absent.
            indicatorMode = a.getInt(11, STYLE_ONE);
            curtainMode = a.getInt(7, STYLE_ONE);

            //取消
            cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, readTextSizePx(a, 1));
            cancelView.setTextColor(a.getColor(0, AppUtils2.getColor2(context, R.color.default_hint_color)));
            String cancelText = a.getString(2);
            if (!TextUtils.isEmpty(cancelText)) {
                cancelView.setText(cancelText);
            }

            //标题
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, readTextSizePx(a, 9));
            titleView.setTextColor(a.getColor(8, AppUtils2.getColor2(context, R.color.default_title_color)));
            String titleText = a.getString(10);
            if (!TextUtils.isEmpty(titleText)) {
                titleView.setText(titleText);
            }

            //确定
            confirmView.setTextSize(TypedValue.COMPLEX_UNIT_PX, readTextSizePx(a, 4));
            confirmView.setTextColor(a.getColor(3, AppUtils2.getColor2(context, R.color.default_submit_blue_color)));
            String confirmText = a.getString(5);
            if (!TextUtils.isEmpty(confirmText)) {
                confirmView.setText(confirmText);
            }

            a.recycle();
        }
    }

    /**
     * Reads a text size at the given styleable position. The default is 24sp converted to pixels
     * for the current display, so a scaled density of 2.0 gives 48px. The float is truncated to
     * int.
     */
    private int readTextSizePx(TypedArray a, int index) {
        return a.getDimensionPixelOffset(index, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics()));
    }

    /**
     * Rebuilds both wheels from provinceList, always returns to the first province, and replaces
     * any earlier listeners. provinceList must be non-empty, because the setMonthData call below
     * reads the entry at the current position and get throws on an empty list.
     */
    private void setupPickers() {
        provincePicker.setData(provinceList);
        provincePicker.setSelectedItemPosition(0);
        provincePicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                RetailShopAreaResultBean tRetailShopAreaResultBean = provinceList.get(position);
                setMonthData(tRetailShopAreaResultBean.getAreaTreeList());
            }
        });
        // Loads the second wheel for the initial province here, because the listener above reacts
        // only to scrolling.
        setMonthData(provinceList.get(provincePicker.getCurrentItemPosition()).getAreaTreeList());
        cityPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                RetailShopAreaResultBean tChildrenBeanX = cityList.get(position);
                // Forwards to setDayDate, which does nothing in this layout, so choosing a city
                // loads no further level.
                updateDayDate(WheelPickerArea2Layout.this, tChildrenBeanX.getAreaTreeList());
            }
        });
    }


    /**
     * Replaces cityList with one province's children and selects the first city. When there are no
     * children or the list is null, it selects -1, so updateSelection later reports an empty city
     * name and a null index. The wheel receives its data last, after cityList already holds the
     * new entries.
     */
    public void setMonthData(List<RetailShopAreaResultBean> shiList) {
        cityList.clear();
        if (shiList != null && shiList.size() > 0) {
            cityList.addAll(shiList);
            cityPicker.setSelectedItemPosition(0);
            setDayDate(cityList.get(cityPicker.getCurrentItemPosition()).getAreaTreeList());
        } else {
            cityPicker.setSelectedItemPosition(-1);
            setDayDate(null);
        }
        cityPicker.setData(cityList);
    }

    //只有两级，第三级选择器隐藏，不填充数据
    private void setDayDate(List<RetailShopAreaResultBean> quData) {

    }

    public static void updateDayDate(WheelPickerArea2Layout thisView, List<RetailShopAreaResultBean> quDate) {
        thisView.setDayDate(quDate);
    }

    /**
     * 获取地区区域
     */
    public static String readArea(WheelPickerArea2Layout thisView) {
        return thisView.getArea();
    }

    /**
     * 获取省索引
     */
    public static Integer readProvinceIndex(WheelPickerArea2Layout thisView) {
        return thisView.provinceIndex;
    }

    /**
     * 获取市索引
     */
    public static Integer readCityIndex(WheelPickerArea2Layout thisView) {
        return thisView.cityIndex;
    }

    /**
     * 获取区索引
     */
    public static Integer readCountyIndex(WheelPickerArea2Layout thisView) {
        return thisView.countyIndex;
    }

    /**
     * 设置列表数据
     */
    public void setData(List<RetailShopAreaResultBean> data) {
        // data must be non-null. addAll copies the elements, so later changes to the caller's list
        // take effect only when setData is called again.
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
        // Each call replaces the earlier click listeners on both buttons. listener must be
        // non-null or a click throws NullPointerException.
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });

        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // readArea must run before the index reads. It calls updateSelection, the only
                // place the index fields change, so reading the indexes first would return the
                // values from the previous confirm.
                String area = WheelPickerArea2Layout.this.readArea(WheelPickerArea2Layout.this);
                listener.onConfirm(area, WheelPickerArea2Layout.this.readProvinceIndex(WheelPickerArea2Layout.this),
                        WheelPickerArea2Layout.this.readCityIndex(WheelPickerArea2Layout.this),
                        WheelPickerArea2Layout.this.readCountyIndex(WheelPickerArea2Layout.this));
            }
        });
    }

    //获取地区
    private String getArea() {
        updateSelection();
        // Example: province "A" with city "B" gives "A/B", and with no city the result is just
        // "A". An empty provinceList gives "".
        String  returnStr = selectedProvinceName;
        if(!TextUtils.isEmpty(selectedCityName)){
            returnStr = returnStr+"/"+selectedCityName;
        }
        return returnStr;
    }

    //更新选中项
    private void updateSelection() {
        //获取省和省的索引值
        if (provincePicker.getCurrentItemPosition() >= 0 && provinceList.size() > 0) {
            selectedProvinceName = provinceList.get(provincePicker.getCurrentItemPosition()).getName();
            provinceIndex = provincePicker.getCurrentItemPosition();
        } else {
            selectedProvinceName = "";
            provinceIndex = null;
        }
        //获取市和市的索引值
        if (cityPicker.getCurrentItemPosition() >= 0 && cityList.size() > 0) {
            selectedCityName = cityList.get(cityPicker.getCurrentItemPosition()).getName();
            cityIndex = cityPicker.getCurrentItemPosition();
        } else {
            selectedCityName = "";
            cityIndex = null;
        }
        //获取区和区的索引值
        if (countyPicker.getCurrentItemPosition() >= 0 && countyList.size() > 0) {
            selectedCountyName = countyList.get(countyPicker.getCurrentItemPosition()).getName();
            countyIndex = countyPicker.getCurrentItemPosition();
        } else {
            selectedCountyName = "";
            countyIndex = null;
        }
    }
}
