/*
 * Shows a three-wheel time picker bounded by a start and an end time in yyyy-MM-dd HH:mm. In
 * TYPE_DATE the wheels hold year, month and day entries; in TYPE_DAY_HOUR they hold 今天 or 明天, an
 * hour and a minute. An init method must run first: it stores the bounds and type, builds the
 * wheels through setupPickers, then moves them to an optional selected time with setTime. The list
 * builders clip their ranges against startTimeParts and endTimeParts and try to keep the entry
 * already shown. On confirm, getTime turns the three suffixed entries back into epoch
 * milliseconds.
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
import com.zhy.autolayout.AutoLinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.util2.AppUtils2;

public class WheelPickerLayout extends AutoLinearLayout {

    private WheelPicker firstPicker, secondPicker, thirdPicker;
    private TextView cancelView, titleView, confirmView;
    private Context context;
    private int type, interval = 5;
    /**
     * Filled by readSelection with the raw wheel entries; in TYPE_DATE they carry the year, month
     * and day entries.
     */
    private String selectedDay, selectedHour, selectedMinute, startTime, endTime;
    /**
     * Indices 0 to 4 hold year, 1-based month, day of month, hour and minute, as written by
     * fillTimeParts.
     */
    private int[] startTimeParts = new int[5];
    private int[] endTimeParts = new int[5];
    private int[] selectedTimeParts = new int[5];
    /**
     * Shared scratch Calendar: setupPickers creates it before parsing because fillTimeParts writes
     * through it, and updateDayOptions and getTime replace it.
     */
    private Calendar calendar;
    public static final int TYPE_DATE = 0;
    public static final int TYPE_DAY_HOUR = 1;

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * Only stores the context; views are created later by initWithRange, so setTitle and the
     * listener setter need that call first.
     */
    public WheelPickerLayout(Context context) {
        super(context);
        this.context = context;
    }

    public WheelPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    public WheelPickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public WheelPickerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        // Styling applies only with attributes; here the minute step falls back to 5.
        if (attrs != null && typedArray != null) {
            type = typedArray.getInt(11, 0);
            interval = typedArray.getInt(7, 5);
            int cancelTextSize = typedArray.getDimensionPixelOffset(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, context.getResources().getDisplayMetrics()));
            cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, cancelTextSize);
            int cancelTextColor = typedArray.getColor(0, AppUtils2.getColor2(context, R.color.default_hint_color));
            cancelView.setTextColor(cancelTextColor);
            String cancel = typedArray.getString(2);
            if (!TextUtils.isEmpty(cancel)) {
                cancelView.setText(cancel);
            }
            int titleTextSize = typedArray.getDimensionPixelOffset(9, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, context.getResources().getDisplayMetrics()));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            int titleTextColor = typedArray.getColor(8, AppUtils2.getColor2(context, R.color.default_title_color));
            titleView.setTextColor(titleTextColor);
            String title = typedArray.getString(10);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            int submitTextSize = typedArray.getDimensionPixelOffset(4, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, context.getResources().getDisplayMetrics()));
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
     * Each wheel is put at position 0 before its list is rebuilt. The month, day and minute
     * builders read the wheel's shown entry to keep it, so those wheels must already hold entries.
     * Listeners cascade: a new year rebuilds months then days, and a new month rebuilds days; in
     * TYPE_DAY_HOUR a new day rebuilds hours then minutes, and a new hour rebuilds minutes.
     */
    private void setupPickers() {
        calendar = Calendar.getInstance();
        parseTimeInto(startTimeParts, startTime);
        parseTimeInto(endTimeParts, endTime);
        if (this.type == TYPE_DATE) {
            this.firstPicker.setSelectedItemPosition(0);
            setupYearPicker();
            this.firstPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    int year = extractNumber(data);
                    setMonthData(year);
                    updateDayOptions(year, extractNumber(secondPicker.getData().get(secondPicker.getCurrentItemPosition())));
                }
            });
            this.secondPicker.setSelectedItemPosition(0);
            this.setMonthData(startTimeParts[0]);
            this.secondPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    int year = extractNumber(firstPicker.getData().get(firstPicker.getCurrentItemPosition()));
                    updateDayOptions(year, extractNumber(data));
                }
            });
            this.thirdPicker.setSelectedItemPosition(0);
            updateDayOptions(startTimeParts[0], startTimeParts[1]);
        } else if (this.type == TYPE_DAY_HOUR) {
            this.firstPicker.setSelectedItemPosition(0);
            setupDayPicker();
            this.firstPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    setHour(position);
                    updateMinuteOptions(position, extractNumber(secondPicker.getData().get(secondPicker.getCurrentItemPosition())));
                }
            });
            this.secondPicker.setSelectedItemPosition(0);
            this.setHour(0);
            this.secondPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    int day = firstPicker.getCurrentItemPosition();
                    int hour = extractNumber(picker.getData().get(position));
                    updateMinuteOptions(day, hour);
                }
            });
            this.thirdPicker.setSelectedItemPosition(0);
            // Day 0 at the start hour, the first hour entry, so minutes begin at the start minute.
            updateMinuteOptions(0, startTimeParts[3]);
        }
    }

    /**
     * A string that fails to parse is only logged, leaving the array unchanged, all zeros on first
     * use.
     */
    private void parseTimeInto(int[] time, String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA);
            long startTime = format.parse(date).getTime();
            fillTimeParts(time, startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void fillTimeParts(int[] time, long longTime) {
        this.calendar.setTimeInMillis(longTime);
        time[0] = this.calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so 1 is added to store 1 to 12.
        time[1] = this.calendar.get(Calendar.MONTH) + 1;
        time[2] = this.calendar.get(Calendar.DAY_OF_MONTH);
        time[3] = this.calendar.get(Calendar.HOUR_OF_DAY);
        time[4] = this.calendar.get(Calendar.MINUTE);
    }

    private void setupYearPicker() {
        List<String> list = new ArrayList<>();
        // One entry per year, inclusive: start year Y and end Y+2 give three entries. An end year
        // before the start gives an empty list.
        if (endTimeParts[0] - startTimeParts[0] == 0) {
            list.add(startTimeParts[0] + "年");
        } else {
            for (int i = startTimeParts[0]; i <= endTimeParts[0]; i++) {
                list.add(i + "年");
            }
        }
        this.firstPicker.setData(list);
    }

    /**
     * The start year begins at the start month, the end year stops at the end month, and years
     * between get 1 to 12. Example: start month 3 in year Y and end month 5 in Y+1 give 3 to 12
     * for Y and 1 to 5 for Y+1. A shown 4 with range 3 to 12 stays selected at index 1; an
     * out-of-range month falls to index 0.
     */
    public void setMonthData(int year) {
        List<String> list = new ArrayList<>();
        int month = extractNumber(this.secondPicker.getData().get(this.secondPicker.getCurrentItemPosition()));
        int defaultItem = 0;
        int mStartMonth, mEndMonth;
        if (startTimeParts[0] == year && endTimeParts[0] == year) {
            mStartMonth = startTimeParts[1];
            mEndMonth = endTimeParts[1];
        } else if (startTimeParts[0] == year) {
            mStartMonth = startTimeParts[1];
            mEndMonth = 12;
        } else if (endTimeParts[0] == year) {
            mStartMonth = 1;
            mEndMonth = endTimeParts[1];
        } else {
            mStartMonth = 1;
            mEndMonth = 12;
        }
        for (int i = mStartMonth; i <= mEndMonth; i++) {
            if (month == i) {
                defaultItem = i - mStartMonth;
            }
            list.add(i + "月");
        }
        this.secondPicker.setData(list);
        this.secondPicker.setSelectedItemPosition(defaultItem);
    }

    /**
     * Rebuilds days for year and the 1-based month, clipping to the start day in the start month
     * and to the end day in the end month.
     */
    private void updateDayOptions(int year, int month) {
        List<String> list = new ArrayList<>();
        int mMonth = month - 1;
        // A fresh Calendar starts at the current time, moves to day 1 so the month cannot roll
        // over, and then takes the year and month; getActualMaximum gives 28 to 31 for that month.
        this.calendar = Calendar.getInstance();
        this.calendar.set(Calendar.DAY_OF_MONTH, 1);
        this.calendar.set(Calendar.YEAR, year);
        this.calendar.set(Calendar.MONTH, mMonth);
        int mEndDay;
        int mEndMonth = endTimeParts[1] - 1;
        if (year == endTimeParts[0] && mMonth == mEndMonth) {
            mEndDay = endTimeParts[2];
        } else {
            mEndDay = this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        int day = extractNumber(this.thirdPicker.getData().get(this.thirdPicker.getCurrentItemPosition()));
        int mStartDay, mEndDayReal;
        if (year == startTimeParts[0] && mMonth == startTimeParts[1] - 1) {
            if (year == endTimeParts[0] && mMonth == endTimeParts[1] - 1) {
                mStartDay = startTimeParts[2];
                mEndDayReal = endTimeParts[2];
            } else {
                mStartDay = startTimeParts[2];
                mEndDayReal = mEndDay;
            }
        } else {
            if (year == endTimeParts[0] && mMonth == endTimeParts[1]) {
                mStartDay = 1;
                mEndDayReal = endTimeParts[2];
            } else {
                mStartDay = 1;
                mEndDayReal = mEndDay;
            }
        }
        int defaultItem = 0;
        for (int i = mStartDay; i <= mEndDayReal; i++) {
            // Keeps the previous day, or the last entry when the previous day exceeds it. Example:
            // a shown 31 moving to a 30-day month listed from 1 selects index 29, the entry 30日.
            if (day == i || i == mEndDayReal && day > mEndDayReal) {
                defaultItem = i - mStartDay;
            }
            list.add(i + "日");
        }
        this.thirdPicker.setData(list);
        this.thirdPicker.setSelectedItemPosition(defaultItem);
    }

    /**
     * Positions 0 and 1 are passed as the day argument to setHour and updateMinuteOptions, and
     * getTime compares the text with 今天.
     */
    private void setupDayPicker() {
        List<String> dayList = new ArrayList<>();
        dayList.add("今天");
        dayList.add("明天");
        this.firstPicker.setData(dayList);
    }

    /**
     * Day 0 offers the start hour to 23, and any other day 0 to the end hour. Example: start hour
     * 14 gives 14点 to 23点, ten entries. The hour wheel's position is not changed here.
     */
    public void setHour(int day) {
        List<String> list = new ArrayList<>();
        if (day == 0) {
            for (int i = startTimeParts[3]; i <= 23; i++) {
                list.add(i + "点");
            }
        } else {
            for (int i = 0; i <= endTimeParts[3]; i++) {
                list.add(i + "点");
            }
        }
        secondPicker.setData(list);
    }

    /**
     * Minutes step by interval, 5 unless initWithInterval or the layout sets another. Example:
     * start minute 10 and interval 15 give 10, 25, 40, 55, and a previous 40 selects index
     * (40-10)/15 = 2.
     */
    private void updateMinuteOptions(int day, int hour) {
        List<String> list = new ArrayList<>();
        int minute = extractNumber(this.thirdPicker.getData().get(this.thirdPicker.getCurrentItemPosition()));
        int mEndMinute, mStartMinute;
        int defaultItem = 0;
        // The start minute applies only on day 0 at the start hour, and the end minute only on day
        // 1 at the end hour. Otherwise the range is 0 to 55, so minutes 56 to 59 never appear.
        if (day == 0 && hour == startTimeParts[3]) {
            mStartMinute = startTimeParts[4];
            mEndMinute = 55;
        } else if (day == 1 && hour == endTimeParts[3]) {
            mStartMinute = 0;
            mEndMinute = endTimeParts[4];
        } else {
            mStartMinute = 0;
            mEndMinute = 55;
        }
        // interval must be positive, or i never advances.
        for (int i = mStartMinute; i <= mEndMinute; i += interval) {
            // A previous minute past the range end falls back to the last step. Example: end
            // minute 30, interval 5 and a previous 45 give (30-0)/5 = 6. A previous minute off the
            // step grid matches nothing and keeps index 0.
            if (minute == i || i == mEndMinute && minute > mEndMinute) {
                defaultItem = i - mStartMinute;
                if (defaultItem != 0) {
                    defaultItem = defaultItem / interval;
                }
            }
            list.add(i + "分");
        }
        this.thirdPicker.setData(list);
        this.thirdPicker.setSelectedItemPosition(defaultItem);
    }

    /**
     * Returns 0 when the first character is not a digit, as for 今天 or 明天. Otherwise it drops the
     * last character, the unit suffix, and parses the rest: 12月 gives 12 and 5分 gives 5.
     */
    private int extractNumber(Object object) {
        String number = String.valueOf(object);
        try {
            Integer.parseInt(number.substring(0, 1));
        } catch (NumberFormatException e) {
            return 0;
        }
        String substring = number.substring(0, number.length() - 1);
        return Integer.parseInt(substring);
    }

    public void setTime(String time) {
        // 没有指定选中时间时保持默认选中
        if (time == null) {
            return;
        }
        // Writes through the calendar field, so setupPickers must have run first.
        parseTimeInto(this.selectedTimeParts, time);
        if (this.type == TYPE_DATE) {
            List data = this.firstPicker.getData();
            for (int i = 0; i < data.size(); i++) {
                int year = extractNumber(data.get(i));
                if (this.selectedTimeParts[0] == year) {
                    this.firstPicker.setSelectedItemPosition(i);
                    break;
                }
            }
            // Months depend on the year, so the month list is rebuilt before it is searched; a
            // value that is not found leaves that wheel where it was.
            this.setMonthData(this.selectedTimeParts[0]);

            data = this.secondPicker.getData();
            for (int i = 0; i < data.size(); i++) {
                int month = extractNumber(data.get(i));
                if (this.selectedTimeParts[1] == month) {
                    this.secondPicker.setSelectedItemPosition(i);
                    break;
                }
            }
            // Days are likewise rebuilt for the selected year and month before the search.
            updateDayOptions(selectedTimeParts[0], selectedTimeParts[1]);
            data = this.thirdPicker.getData();
            for (int i = 0; i < data.size(); i++) {
                int day = extractNumber(data.get(i));
                if (this.selectedTimeParts[2] == day) {
                    this.thirdPicker.setSelectedItemPosition(i);
                    break;
                }
            }
        } else {
            int day;
            // Compares against today's day of month; any other day of month is treated as tomorrow.
            if (this.selectedTimeParts[2] == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                day = 0;
                this.firstPicker.setSelectedItemPosition(0);
            } else {
                day = 1;
                this.firstPicker.setSelectedItemPosition(1);
            }
            // Hours are rebuilt before the hour search and minutes after it, since each range
            // depends on the level above.
            this.setHour(day);

            List data = this.secondPicker.getData();
            for (int i = 0; i < data.size(); i++) {
                int hour = extractNumber(data.get(i));
                if (this.selectedTimeParts[3] == hour) {
                    this.secondPicker.setSelectedItemPosition(i);
                    break;
                }
            }
            updateMinuteOptions(day, this.selectedTimeParts[3]);

            data = this.thirdPicker.getData();
            for (int i = 0; i < data.size(); i++) {
                int minute = extractNumber(data.get(i));
                if (this.selectedTimeParts[4] == minute) {
                    this.thirdPicker.setSelectedItemPosition(i);
                    break;
                }
            }
        }
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * Only hides the view; its entries are still rebuilt and are read by getTime.
     */
    public void hideThirdPicker() {
        this.thirdPicker.setVisibility(GONE);
    }

    /**
     * Bounds and type are stored before setupPickers reads them, and setTime runs last so it
     * searches the freshly built lists.
     */
    public void initWithRange(String startTime, String endTime, String selectedTime, int type) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        // The layout is inflated only if no constructor has done so yet.
        if (firstPicker == null) {
            initView(context, null);
        }
        setupPickers();
        setTime(selectedTime);
    }

    public void initWithInterval(String startTime, String endTime, String selectedTime, int interval, int type) {
        // Set before initWithRange because updateMinuteOptions reads it during setupPickers and
        // setTime.
        this.interval = interval;
        initWithRange(startTime, endTime, selectedTime, type);
    }

    public void initWithoutSelection(String startTime, String endTime, int type) {
        // With null, the wheels stay where setupPickers put them.
        initWithRange(startTime, endTime, null, type);
    }

    /**
     * 重新初始化选择器数据
     */
    public void refresh() {
        // Rebuilds from the stored bounds and type; the selected time is not reapplied.
        setupPickers();
    }

    /**
     * 取消或者提交选择时间的按钮
     *
     * @param listener PickerClickListener
     */
    public void setWheelPickerClickListener(final PickerClickListener listener) {
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                long time = getTime();
                listener.onSubmit(time);
            }
        });
    }

    /**
     * 选择日期的监听器接口
     */
    public interface PickerClickListener {
        void onCancel();

        void onSubmit(Long millsTime);
    }

    /**
     * Starts from the current moment and overwrites fields. TYPE_DATE sets year, month and day and
     * keeps the current clock time. Other types add a day unless the first entry is 今天, then set
     * hour and minute, keeping the current seconds. Example: 明天, 9点 and 30分 give tomorrow at
     * 09:30.
     */
    private long getTime() {
        calendar = Calendar.getInstance();
        readSelection();
        if (type == TYPE_DATE) {
            calendar.set(Calendar.YEAR, extractNumber(selectedDay));
            // Month entries are 1-based and Calendar months 0-based.
            calendar.set(Calendar.MONTH, extractNumber(selectedHour) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, extractNumber(selectedMinute));
        } else {
            if (!"今天".equals(selectedDay)) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            calendar.set(Calendar.HOUR_OF_DAY, extractNumber(selectedHour));
            calendar.set(Calendar.MINUTE, extractNumber(selectedMinute));
        }
        return calendar.getTimeInMillis();
    }

    private void readSelection() {
        // The casts need String entries, which every list builder here supplies.
        selectedDay = (String) this.firstPicker.getData().get(this.firstPicker.getCurrentItemPosition());
        selectedHour = (String) this.secondPicker.getData().get(this.secondPicker.getCurrentItemPosition());
        selectedMinute = (String) this.thirdPicker.getData().get(this.thirdPicker.getCurrentItemPosition());
    }
}
