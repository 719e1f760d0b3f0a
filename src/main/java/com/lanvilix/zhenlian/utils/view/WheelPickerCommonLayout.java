/*
 * Shows a picker of up to three wheels over a tree of CommonWheelPickerBean items linked by
 * getChildList, under a cancel, title and confirm bar that XML attributes can style. setData
 * copies the first-level list, and setupPickers selects its first entry, or its last when showEnd
 * is set. setMonthData and setDayDate then fill the second and third wheels and show each one only
 * when the selected parent has children. Scrolling a wheel reloads every wheel below it. On
 * confirm, updateSelection copies each wheel's name and position into shared fields, which getArea
 * joins and the callback receives.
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
import com.lanvilix.zhenlian.module.working.bean.CommonWheelPickerBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;

public class WheelPickerCommonLayout extends AutoLinearLayout {

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";//日期格式

    public static final int MODE_FIRST = 0;
    public static final int MODE_SECOND = 1;
    private TextView cancelView;//取消
    private TextView titleView;//标题
    private TextView confirmView;//确定
    private WheelPicker firstPicker;//第一级
    private WheelPicker secondPicker;//第二级
    private WheelPicker thirdPicker;//第三级
    private int indicatorMode;
    private int curtainMode;
    /**
     * setupPickers and setMonthData read this flag, so set it before setData or refresh. It does
     * not affect the third wheel, which always starts at its first entry.
     */
    private boolean showEnd = false;//为true时默认选中最后一项

    private String selectedFirstName;//选中的第一级名称
    private String selectedSecondName;//选中的第二级名称
    private String selectedThirdName;//选中的第三级名称
    /**
     * Holds a wheel position, or null when that wheel is empty. Only updateSelection sets the
     * three index fields.
     */
    private Integer firstIndex;//第一级索引
    private Integer secondIndex;//第二级索引
    private Integer thirdIndex;//第三级索引
    public List<CommonWheelPickerBean> firstList = new ArrayList<>();
    public List<CommonWheelPickerBean> secondList = new ArrayList<>();
    public List<CommonWheelPickerBean> thirdList = new ArrayList<>();


    private Context context;

    public WheelPickerCommonLayout(Context context) {
        super(context);
        this.context = context;
        initViews(context, null);
    }

    public WheelPickerCommonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public WheelPickerCommonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public WheelPickerCommonLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.wheel_picker_layout, this, true);

        cancelView = findViewById(R.id.tv_cancel);
        titleView = findViewById(R.id.tv_title);
        confirmView = findViewById(R.id.tv_confirm);
        firstPicker = findViewById(R.id.wp_one);
        secondPicker = findViewById(R.id.wp_two);
        thirdPicker = findViewById(R.id.wp_three);
        // Both lower wheels start hidden. setMonthData and setDayDate show a wheel only when the
        // selected parent has children.
        secondPicker.setVisibility(View.GONE);
        thirdPicker.setVisibility(View.GONE);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelPickerLayout);
        if (attrs != null && a != null) {
            // The numeric arguments are positions in the WheelPickerLayout styleable array, and
            // MODE_FIRST is the fallback when an attribute is absent.
            indicatorMode = a.getInt(11, MODE_FIRST);
            curtainMode = a.getInt(7, MODE_FIRST);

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

    private void setupPickers() {
        firstPicker.setData(firstList);
        // With showEnd set and five entries, the first wheel starts at position 4. firstList must
        // be non-empty, because the lookup below throws on an empty list.
        if (showEnd) {
            firstPicker.setSelectedItemPosition(firstList.size() - 1);
        } else {
            firstPicker.setSelectedItemPosition(0);
        }
        firstPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                CommonWheelPickerBean tCommonWheelPickerBean = firstList.get(position);
                updateMonthData(WheelPickerCommonLayout.this, tCommonWheelPickerBean.getChildList());
            }
        });
        // Loads the lower wheels for the initial entry here, because the listener above reacts
        // only to scrolling.
        setMonthData(firstList.get(firstPicker.getCurrentItemPosition()).getChildList());
        secondPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                CommonWheelPickerBean tChildrenBeanX = secondList.get(position);
                updateDayData(WheelPickerCommonLayout.this, tChildrenBeanX.getChildList());
            }
        });
    }

    /**
     * Replaces secondList with the children of the chosen first-level entry and selects the first
     * or last child depending on showEnd. That child's children then fill the third wheel. A null
     * or empty list hides the wheel, selects -1, and passes null down, so the third wheel is
     * hidden as well.
     */
    private void setMonthData(List<CommonWheelPickerBean> shiList) {
        secondList.clear();
        if (shiList != null && shiList.size() > 0) {
            secondPicker.setVisibility(VISIBLE);
            secondList.addAll(shiList);
            if (showEnd) {
                secondPicker.setSelectedItemPosition(secondList.size() -1);
            } else {
                secondPicker.setSelectedItemPosition(0);
            }
            setDayDate(secondList.get(secondPicker.getCurrentItemPosition()).getChildList());
        } else {
            secondPicker.setVisibility(GONE);
            secondPicker.setSelectedItemPosition(-1);
            setDayDate(null);
        }
        secondPicker.setData(secondList);
    }

    /**
     * Fills the third wheel and always selects its first entry. With no children the wheel is
     * hidden and given an empty list, so its name reads "" and its index null.
     */
    private void setDayDate(List<CommonWheelPickerBean> quData) {
        thirdList.clear();
        if (quData != null && quData.size() > 0) {
            thirdList.addAll(quData);
            thirdPicker.setSelectedItemPosition(0);
            thirdPicker.setVisibility(VISIBLE);
        } else {
            thirdPicker.setVisibility(GONE);
            thirdPicker.setSelectedItemPosition(-1);
        }
        thirdPicker.setData(thirdList);
    }

    /**
     * Both static helpers forward to the private loaders. The anonymous wheel listeners use them
     * to reload the lower levels.
     */
    public static void updateMonthData(WheelPickerCommonLayout thisView, List<CommonWheelPickerBean> shiList) {
        thisView.setMonthData(shiList);
    }

    public static void updateDayData(WheelPickerCommonLayout thisView, List<CommonWheelPickerBean> quData) {
        thisView.setDayDate(quData);
    }

    /**
     * 获取选中的名称
     */
    public static String readArea(WheelPickerCommonLayout thisView) {
        return thisView.getArea();
    }

    /**
     * 获取第一级索引
     */
    public static Integer readFirstIndex(WheelPickerCommonLayout thisView) {
        return thisView.firstIndex;
    }

    /**
     * 获取第二级索引
     */
    public static Integer readSecondIndex(WheelPickerCommonLayout thisView) {
        return thisView.secondIndex;
    }

    /**
     * 获取第三级索引
     */
    public static Integer readThirdIndex(WheelPickerCommonLayout thisView) {
        return thisView.thirdIndex;
    }

    /**
     * 设置列表数据
     */
    public void setData(List data) {
        // data is a raw List. It must be non-null, and its elements must be CommonWheelPickerBean,
        // or the first firstList.get in setupPickers throws ClassCastException.
        firstList.clear();
        firstList.addAll(data);
        setupPickers();
    }

    public void setShowEnd(boolean showEnd) {
        this.showEnd = showEnd;
    }

    /**
     * Returns firstList itself, not a copy. Changes made through it take effect on the next
     * refresh, which resets all the selections.
     */
    public List<CommonWheelPickerBean> getData() {
        return firstList;
    }

    /**
     * Moves only the first wheel. This method does not reload the second and third lists to match.
     */
    public void setFirstItemSelectedPosition(int position) {
        firstPicker.setSelectedItemPosition(position);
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
        void onConfirm(String selectedName, Integer firstIndex, Integer secondIndex, Integer thirdIndex);//确定

        void onCancel();//取消
    }

    /**
     * 选择按钮监听事件
     */
    public void setWheelPickerClickListener(WheelPickerClickCallback listener) {
        // Each call replaces the earlier click listeners on both buttons. A null listener throws
        // on click.
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });

        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // readArea must come before the index reads, because its updateSelection call is
                // the only place the index fields change.
                String area = WheelPickerCommonLayout.this.readArea(WheelPickerCommonLayout.this);
                listener.onConfirm(area, WheelPickerCommonLayout.this.readFirstIndex(WheelPickerCommonLayout.this),
                        WheelPickerCommonLayout.this.readSecondIndex(WheelPickerCommonLayout.this),
                        WheelPickerCommonLayout.this.readThirdIndex(WheelPickerCommonLayout.this));
            }
        });
    }

    //获取选中的名称，各级以"-"连接
    private String getArea() {
        updateSelection();
        // Joins the non-empty names with "-". First "A" and second "B" with no third give "A-B",
        // and the first level alone gives "A". An empty firstList gives "".
        String returnStr = selectedFirstName;
        if (!TextUtils.isEmpty(selectedSecondName)) {
            returnStr = returnStr + "-" + selectedSecondName;
        }
        if (!TextUtils.isEmpty(selectedThirdName)) {
            returnStr = returnStr + "-" + selectedThirdName;
        }
        return returnStr;
    }

    //更新选中项
    private void updateSelection() {
        //获取第一级名称和索引值
        if (firstPicker.getCurrentItemPosition() >= 0 && firstList.size() > 0) {
            selectedFirstName = firstList.get(firstPicker.getCurrentItemPosition()).getName();
            firstIndex = firstPicker.getCurrentItemPosition();
        } else {
            selectedFirstName = "";
            firstIndex = null;
        }
        //获取第二级名称和索引值
        if (secondPicker.getCurrentItemPosition() >= 0 && secondList.size() > 0) {
            selectedSecondName = secondList.get(secondPicker.getCurrentItemPosition()).getName();
            secondIndex = secondPicker.getCurrentItemPosition();
        } else {
            selectedSecondName = "";
            secondIndex = null;
        }
        //获取第三级名称和索引值
        if (thirdPicker.getCurrentItemPosition() >= 0 && thirdList.size() > 0) {
            selectedThirdName = thirdList.get(thirdPicker.getCurrentItemPosition()).getName();
            thirdIndex = thirdPicker.getCurrentItemPosition();
        } else {
            selectedThirdName = "";
            thirdIndex = null;
        }
    }
}
