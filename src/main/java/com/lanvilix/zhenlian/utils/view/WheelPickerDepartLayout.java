/*
 * Shows a three-level department picker built from three wheels. The first wheel lists
 * DepartmentalBean items, the second lists the children of the chosen item, and the third lists
 * the children of the chosen child. setData copies the top level into firstList and binds the
 * wheels; after that, the wheel listeners cascade each change downward through setMonthData and
 * setDayDate, which refill secondList and thirdList in place. On confirm, updateSelection reads
 * the three current positions into the name and id fields. The listener then receives the
 * space-joined names and the deepest id that exists.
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
import com.lanvilix.zhenlian.module.working.bean.DepartmentalBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;

public class WheelPickerDepartLayout extends AutoLinearLayout {

    private WheelPicker firstPicker, secondPicker, thirdPicker;
    private TextView cancelView, titleView, confirmView;
    private Context context;
    private int type, interval;
    /**
     * Filled only by updateSelection; a level with no choice gets an empty name and a null id.
     */
    private String firstName, secondName, thirdName;
    private Integer firstId, secondId, thirdId;
    public static final int TYPE_DATE = 0;
    public static final int TYPE_DAY_HOUR = 1;

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";
    /**
     * The same list objects are passed to the wheels' setData, so the set methods clear and refill
     * them and then pass them again. Entries must be DepartmentalBean, ChildrenBeanX and
     * ChildrenBean respectively, as the casts require.
     */
    public List firstList = new ArrayList();
    public List secondList = new ArrayList();
    public List thirdList = new ArrayList();

    public WheelPickerDepartLayout(Context context) {
        super(context);
        this.context = context;
        initView(context, null);
    }

    public WheelPickerDepartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    public WheelPickerDepartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public WheelPickerDepartLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * 初始化View信息
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.wheel_picker_layout, this, true);
        cancelView = findViewById(R.id.tv_cancel);
        titleView = findViewById(R.id.tv_title);
        confirmView = findViewById(R.id.tv_confirm);
        firstPicker = findViewById(R.id.wp_one);
        secondPicker = findViewById(R.id.wp_two);
        thirdPicker = findViewById(R.id.wp_three);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WheelPickerLayout);
        // Styling applies only when attributes were passed; otherwise texts, sizes and colours
        // stay as the layout defines them. Each size falls back to 24sp converted to pixels, and
        // each text is kept from the layout when its attribute is empty.
        if (attrs != null && typedArray != null) {
            type = typedArray.getInt(11, 0);
            interval = typedArray.getInt(7, 0);
            int cancelTextSize = typedArray.getDimensionPixelOffset(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics()));
            cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, cancelTextSize);
            int cancelTextColor = typedArray.getColor(0, AppUtils2.getColor2(context, R.color.default_hint_color));
            cancelView.setTextColor(cancelTextColor);
            String cancel = typedArray.getString(2);
            if (!TextUtils.isEmpty(cancel)) {
                cancelView.setText(cancel);
            }
            int titleTextSize = typedArray.getDimensionPixelOffset(9, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics()));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            int titleTextColor = typedArray.getColor(8, AppUtils2.getColor2(context, R.color.default_title_color));
            titleView.setTextColor(titleTextColor);
            String title = typedArray.getString(10);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            int submitTextSize = typedArray.getDimensionPixelOffset(4, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics()));
            confirmView.setTextSize(TypedValue.COMPLEX_UNIT_PX, submitTextSize);
            int submitTextColor = typedArray.getColor(3, AppUtils2.getColor2(context, R.color.default_submit_blue_color));
            confirmView.setTextColor(submitTextColor);
            String submit = typedArray.getString(5);
            if (!TextUtils.isEmpty(submit)) {
                confirmView.setText(submit);
            }
            typedArray.recycle();
        }
    }

    /**
     * Resets the first wheel to its first item, fills the lower levels from that item's children,
     * and installs listeners for later scrolls. firstList must hold at least one item, because its
     * current entry is read without a size check.
     */
    private void bindPickers() {
        firstPicker.setData(firstList);
        firstPicker.setSelectedItemPosition(0);
        firstPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                DepartmentalBean tBean = (DepartmentalBean) firstList.get(position);
                setMonthData(tBean.getChildren());
            }
        });
        setMonthData(((DepartmentalBean) firstList.get(firstPicker.getCurrentItemPosition())).getChildren());
        secondPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // position indexes secondList, which setMonthData fills in the same order as the
                // data it hands to the second wheel.
                DepartmentalBean.ChildrenBeanX tChildrenBeanX = (DepartmentalBean.ChildrenBeanX) secondList.get(position);
                setDayDate(tChildrenBeanX.getChildren());
            }
        });
    }

    /**
     * Replaces the second level with shiList and, through setDayDate, the third level with the
     * children of its first entry. Example: two children, the first having three sub-items, leave
     * the second wheel at 0 of 2 and the third at 0 of 3. Null or empty input leaves both lower
     * wheels empty at position -1, which updateSelection reads as no choice.
     */
    public void setMonthData(List<DepartmentalBean.ChildrenBeanX> shiList) {
        secondList.clear();
        if (shiList != null && shiList.size() > 0) {
            secondList.addAll(shiList);
            secondPicker.setSelectedItemPosition(0);
            setDayDate(((DepartmentalBean.ChildrenBeanX) secondList.get(secondPicker.getCurrentItemPosition())).getChildren());
        } else {
            secondPicker.setSelectedItemPosition(-1);
            setDayDate(null);
        }
        secondPicker.setData(secondList);
    }

    /**
     * Same refill pattern for the last level; nothing further cascades.
     */
    private void setDayDate(List<DepartmentalBean.ChildrenBeanX.ChildrenBean> quData) {
        thirdList.clear();
        if (quData != null && quData.size() > 0) {
            thirdList.addAll(quData);
            thirdPicker.setSelectedItemPosition(0);
        } else {
            thirdPicker.setSelectedItemPosition(-1);
        }
        thirdPicker.setData(thirdList);
    }

    /**
     * 设置第一级选择器的数据
     *
     * @param data DepartmentalBean列表，每一项对应一个选项
     */
    public void setData(List data) {
        // data must be non-null and non-empty, since addAll rejects null and bindPickers reads the
        // first entry.
        firstList.clear();
        firstList.addAll(data);
        bindPickers();
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 重新绑定选择器数据
     */
    public void refresh() {
        // Rebinds from the current firstList, which moves every wheel back to its first entries.
        bindPickers();
    }

    /**
     * 设置取消和确认按钮的点击监听
     *
     * @param listener DepartPickerClickListener
     */
    public void setWheelPickerClickListener(final DepartPickerClickListener listener) {
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the fallback because it refreshes all three ids through
                // updateSelection.
                String area = getArea();
                // 未选到下级时使用上一级的id
                if (thirdId == null) {
                    // Example: a choice with a second level but no third sends secondId; with only
                    // the first level it sends firstId. The fallback is stored in thirdId, and the
                    // next confirm recomputes it.
                    if (secondId == null) {
                        thirdId = firstId;
                    } else {
                        thirdId = secondId;
                    }
                }
                listener.onConfirm(area, thirdId);
            }
        });
    }

    /**
     * Names are joined with single spaces even when empty, so a choice with no third level yields
     * "A B " with a trailing space.
     */
    private String getArea() {
        updateSelection();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(firstName).append(" ").append(secondName).append(" ").append(thirdName);
        return stringBuilder.toString();

    }

    /**
     * A negative position or an empty list clears a level; otherwise the entry at the current
     * position supplies both name and id.
     */
    private void updateSelection() {

        if (firstPicker.getCurrentItemPosition() < 0 || firstList.size() <= 0) {
            firstName = "";
            firstId = null;
        } else {
            firstName = ((DepartmentalBean) firstList.get(firstPicker.getCurrentItemPosition())).getDptPositionsName();
            firstId = ((DepartmentalBean) firstList.get(firstPicker.getCurrentItemPosition())).getId();
        }
        if (secondPicker.getCurrentItemPosition() < 0 || secondList.size() <= 0) {
            secondName = "";
            secondId = null;
        } else {
            secondName = ((DepartmentalBean.ChildrenBeanX) secondList.get(secondPicker.getCurrentItemPosition())).getDptPositionsName();
            secondId = ((DepartmentalBean.ChildrenBeanX) secondList.get(secondPicker.getCurrentItemPosition())).getId();
        }
        if (thirdPicker.getCurrentItemPosition() < 0 || thirdList.size() <= 0) {
            thirdName = "";
            thirdId = null;
        } else {
            thirdName = ((DepartmentalBean.ChildrenBeanX.ChildrenBean) thirdList.get(thirdPicker.getCurrentItemPosition())).getDptPositionsName();
            thirdId = ((DepartmentalBean.ChildrenBeanX.ChildrenBean) thirdList.get(thirdPicker.getCurrentItemPosition())).getId();
        }
    }

    /**
     * 选择部门的监听器接口
     */
    public interface DepartPickerClickListener {
        void onCancel();

        /**
         * value is the deepest non-null id and is null only when no level had a choice.
         */
        void onConfirm(String area, Integer value);
    }
}
