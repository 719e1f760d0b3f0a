/*
 * Lays out a header of cancel, title and confirm text over three WheelPicker columns, then turns
 * the chosen labels into epoch milliseconds. In MODE_DATE the columns hold years, months and days
 * bounded by a start and end string. In MODE_RELATIVE_DAY they hold today or tomorrow, hours and
 * minutes, bounded by the hour and minute of those strings. Callers give the range through
 * initWithSelection or its two wrappers: setupPickers builds the lists and installs listeners that
 * reload lower columns when a higher one changes, then setTime applies the preselection. The
 * confirm view reads the three current labels in getTime and hands the result to
 * WheelPickerClickListener.onSubmit.
 */
package com.lanvilix.zhenlian.module.medknowledge.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.lanvilix.zhenlian.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.util2.AppUtils2;

/**
 * 复合滚轮布局
 */
public class TimeWheelPickerLayout extends LinearLayout {
    /**
     * Format shared by the start, end and selected strings; text that does not match leaves the
     * target array unchanged, because parseDateInto only logs the ParseException.
     */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    public static final int MODE_DATE = 0;//日期选择
    /**
     * Only the hour and minute of the range strings bound this mode: the start values apply to
     * today and the end values to tomorrow.
     */
    public static final int MODE_RELATIVE_DAY = 1;//相对今日选择

    /**
     * In MODE_RELATIVE_DAY these three columns hold the today/tomorrow labels, the hours and the
     * minutes instead.
     */
    private WheelPicker yearPicker;//年
    private WheelPicker monthPicker;//月
    private WheelPicker dayPicker;//日
    //日期范围
    private int[] minValues = new int[5];
    /**
     * Each array holds year, month as 1 to 12, day, hour and minute, filled by fillDateFields;
     * minValues comes from startDate, maxValues from endDate and selectedValues from setTime, and
     * entries stay 0 until a parse succeeds.
     */
    private int[] maxValues = new int[5];
    private int[] selectedValues = new int[5];

    /**
     * Kept so rebuildPickers can rebuild the lists from the same range.
     */
    private String startDate;
    private String endDate;
    /**
     * Minute step used by loadMinutes, from the styleable attribute or initWithInterval; it must
     * be positive for that loop to advance.
     */
    private int interval = 5;

    /**
     * Any value other than the two modes makes setupPickers build no lists, while setTime and
     * getTime take their relative-day branch.
     */
    private int mode;
    /**
     * Scratch calendar that setupPickers, loadDays, setTime and getTime each reset to now;
     * fillDateFields writes through it, so setupPickers must run before setTime parses.
     */
    private Calendar calendar;
    /**
     * Raw labels captured by readSelection at confirm time; in MODE_DATE they hold the year, month
     * and day labels despite the names.
     */
    private String selectedDay;
    private String selectedHour;
    private String selectedMinute;

    private TextView cancelView;
    private TextView titleView;
    private TextView confirmView;

    /**
     * Kept so initWithSelection can inflate the layout later when the single-argument constructor
     * skipped initView.
     */
    private Context context;

    /**
     * Inflates nothing, so the child views stay null until initWithSelection calls initView;
     * setTitle, hideDayWheel and setWheelPickerClickListener must wait until then.
     */
    public TimeWheelPickerLayout(Context context) {
        super(context);
        this.context = context;
    }

    public TimeWheelPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TimeWheelPickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public TimeWheelPickerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Inflates the child layout into this view and, only when attrs is present, applies the mode,
     * minute step and header styling from the styleable; otherwise the fields keep their defaults.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        setBackgroundResource(R.color.transparent);
        LayoutInflater.from(context).inflate(R.layout.wheel_picker_layout_time_brimedex, this, true);
        cancelView = findViewById(R.id.tv_cancel);
        titleView = findViewById(R.id.tv_title);
        confirmView = findViewById(R.id.tv_confirm);

        yearPicker = findViewById(R.id.wp_one);
        monthPicker = findViewById(R.id.wp_two);
        dayPicker = findViewById(R.id.wp_three);

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.WheelPickerLayout);
        // 以下数字为 R.styleable.WheelPickerLayout 中的属性下标
        if (attrs != null && typedArray != null) {
            // Mode and minute step default to MODE_DATE and 5 when the attributes are absent.
            mode = typedArray.getInt(11, MODE_DATE);
            interval = typedArray.getInt(7, 5);

            // Sizes default to 24 pixels, and an empty or missing label keeps the text from the
            // inflated layout.
            cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelOffset(1, 24));
            cancelView.setTextColor(typedArray.getColor(0, AppUtils2.getColor2(context, R.color.default_hint_color)));
            String cancelTextString = typedArray.getString(2);
            if (!TextUtils.isEmpty(cancelTextString)) {
                cancelView.setText(cancelTextString);
            }
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelOffset(9, 24));
            titleView.setTextColor(typedArray.getColor(8, AppUtils2.getColor2(context, R.color.default_title_color)));
            String titleTextString = typedArray.getString(10);
            if (!TextUtils.isEmpty(titleTextString)) {
                titleView.setText(titleTextString);
            }
            confirmView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelOffset(4, 24));
            confirmView.setTextColor(typedArray.getColor(3, AppUtils2.getColor2(context, R.color.default_submit_blue_color)));
            String confirmTextString = typedArray.getString(5);
            if (!TextUtils.isEmpty(confirmTextString)) {
                confirmView.setText(confirmTextString);
            }
            typedArray.recycle();
        }
    }

    private void setupPickers() {
        // fillDateFields writes through calendar, so it is created before either range string is
        // parsed.
        calendar = Calendar.getInstance();
        parseDateInto(minValues, startDate);
        parseDateInto(maxValues, endDate);
        ///开始布局操作
        switch (mode) {
            case MODE_DATE:
                // Initial lists use the first year and month of the range; setTime moves the
                // selection afterwards if a date is given.
                yearPicker.setSelectedItemPosition(0);
                loadYears();
                yearPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                        // Months are reloaded first so the month column's current item is valid
                        // for the new year when the days are reloaded from it.
                        int year = parseYear(data);
                        setMonthData(year);
                        // parseYear only strips the trailing unit character, so it reads month
                        // labels as well as years.
                        loadDays(year, parseYear(monthPicker.getData().get(monthPicker.getCurrentItemPosition())));
                    }
                });

                monthPicker.setSelectedItemPosition(0);
                setMonthData(minValues[0]);
                monthPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                        int year = parseYear(yearPicker.getData().get(yearPicker.getCurrentItemPosition()));
                        int month = parseYear(data);
                        loadDays(year, month);
                    }
                });

                dayPicker.setSelectedItemPosition(0);
                loadDays(minValues[0], minValues[1]);
                break;
            // Position 0 is today and 1 is tomorrow, matching the day argument of setHour and
            // loadMinutes.
            case MODE_RELATIVE_DAY:
                yearPicker.setSelectedItemPosition(0);
                loadRelativeDays();
                yearPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                        // setHour swaps the hour list without moving the hour selection, so
                        // minutes load for whichever label now sits at the old position.
                        setHour(position);
                        loadMinutes(position, parseYear(monthPicker.getData().get(monthPicker.getCurrentItemPosition())));
                    }
                });

                monthPicker.setSelectedItemPosition(0);
                setHour(0);
                monthPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                        int positionDay = yearPicker.getCurrentItemPosition();
                        int hour = parseYear(wheelPicker.getData().get(position));
                        loadMinutes(positionDay, hour);
                    }
                });

                dayPicker.setSelectedItemPosition(0);
                // Today at the start hour sits first in both columns, so the minutes begin at the
                // start minute.
                loadMinutes(0, minValues[3]);
                break;
        }
    }

    /**
     * 把时间字符串拆分到数组中
     *
     * @param values 年、月、日、时、分 5个值
     */
    private void parseDateInto(int[] values, String time) {
        // SimpleDateFormat and calendar both use the default time zone, so the fields come back as
        // written: 2024-03-05 14:30 gives 2024, 3, 5, 14, 30.
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA);
            long timeInMillis = format.parse(time).getTime();
            fillDateFields(values, timeInMillis);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把毫秒时间拆分为年、月、日、时、分
     */
    private void fillDateFields(int[] value, long time) {
        calendar.setTimeInMillis(time);
        value[0] = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to store January as 1.
        value[1] = calendar.get(Calendar.MONTH) + 1;
        value[2] = calendar.get(Calendar.DAY_OF_MONTH);
        value[3] = calendar.get(Calendar.HOUR_OF_DAY);
        value[4] = calendar.get(Calendar.MINUTE);
    }

    /**
     * One label per year from the start year to the end year; an end year below the start leaves
     * the column empty.
     */
    private void loadYears() {
        List<String> data = new ArrayList<>();
        if (maxValues[0] - minValues[0] == 0) {
            data.add(minValues[0] + "年");
        } else {
            for (int i = minValues[0]; i <= maxValues[0]; i++) {
                data.add(i + "年");
            }
        }
        yearPicker.setData(data);
    }

    /**
     * Months run from the start month in the start year to the end month in the end year, and 1 to
     * 12 otherwise. The shown month is kept if still in range, else the first is selected: for
     * 2023-10 to 2024-03, year 2023 gives 10 to 12 and year 2024 gives 1 to 3, so a shown month 11
     * becomes 1月.
     */
    public void setMonthData(int year) {
        int start = 0;
        int end = 0;
        List<String> data = new ArrayList<>();
        int selectedIndex = 0;
        if (minValues[0] == year && maxValues[0] == year) {
            start = minValues[1];
            end = maxValues[1];
        } else if (minValues[0] == year) {
            start = minValues[1];
            end = 12;
        } else if (maxValues[0] == year) {
            start = 1;
            end = maxValues[1];
        } else {
            start = 1;
            end = 12;
        }
        // The current month is read before setData replaces the list.
        int currentM = parseYear(monthPicker.getData().get(monthPicker.getCurrentItemPosition()));
        for (int i = start; i <= end; i++) {

            if (currentM == i) {
                selectedIndex = i - start;
            }
            data.add(i + "月");
        }
        monthPicker.setData(data);
        monthPicker.setSelectedItemPosition(selectedIndex);
    }


    /**
     * 加载日
     */
    private void loadDays(int year, int month) {
        List<String> data = new ArrayList<>();

        // Month becomes 0-based to match Calendar.MONTH, so comparisons with the stored months
        // subtract one.
        month = month - 1;
        calendar = Calendar.getInstance();
        // Setting day 1 first keeps a current day such as the 31st from rolling the date into the
        // next month before getActualMaximum reads the length.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        int endDay;
        // The end month stops at the end day; other months run to their length, such as 29 for
        // February 2024.
        if (year == maxValues[0] && month == (maxValues[1] - 1)) {
            endDay = maxValues[2];
        } else {
            endDay = calendar.getActualMaximum(Calendar.DATE);
        }
        int currentD = parseYear(dayPicker.getData().get(dayPicker.getCurrentItemPosition()));
        int startDay;
        int currentIndex = 0;
        if (year == minValues[0] && month == (minValues[1] - 1) && year == maxValues[0] && month == (maxValues[1] - 1)) {
            startDay = minValues[2];
            endDay = maxValues[2];
        } else if (year == minValues[0] && month == (minValues[1] - 1)) {
            startDay = minValues[2];
        } else if (year == maxValues[0] && month == (maxValues[1])) {
            startDay = 1;
            endDay = maxValues[2];
        } else {
            startDay = 1;
        }
        for (int i = startDay; i <= endDay; i++) {
            // The current day is kept if listed; if it is past the new last day the last is
            // selected, so the 31st moving to February 2024 selects index 28. A day before the
            // start day falls back to index 0.
            if (currentD == i || (i == endDay && currentD > endDay)) {
                currentIndex = i - startDay;
            }
            data.add(i + "日");
        }
        dayPicker.setData(data);
        dayPicker.setSelectedItemPosition(currentIndex);
    }

    /**
     * getTime compares the chosen label with the first label here to decide whether to add a day,
     * so both must stay the same text.
     */
    private void loadRelativeDays() {
        List<String> data = new ArrayList<>();
        data.add("今天");
        data.add("明天");
        yearPicker.setData(data);
    }


    /**
     * Today lists hours from the start hour to 23; any other day lists 0 to the end hour. The hour
     * selection is left as it was.
     */
    public void setHour(int day) {
        List<String> data = new ArrayList<>();
        if (day == 0) {
            for (int i = minValues[3]; i <= 23; i++) {
                data.add(i + "点");
            }
        } else {
            for (int i = 0; i <= maxValues[3]; i++) {
                data.add(i + "点");
            }
        }
        monthPicker.setData(data);
    }

    /**
     * 加载分
     */
    private void loadMinutes(int day, int hour) {
        List<String> data = new ArrayList<>();

        // Minutes are bounded below only for today at the start hour and above only for tomorrow
        // at the end hour; every other hour runs from 0 to 55.
        int lowerLimit = 0;
        int upperLimit = 55;
        if (day == 0 && hour == minValues[3]) {
            lowerLimit = minValues[4];
        } else if (day == 1 && hour == maxValues[3]) {
            upperLimit = maxValues[4];
        }
        int currentD = parseYear(dayPicker.getData().get(dayPicker.getCurrentItemPosition()));
        int currentIndex = 0;

        // Minute steps are interval apart from lowerLimit up to 55. With interval 15 and
        // lowerLimit 0 the list is 0, 15, 30, 45. Without initWithInterval or the styleable
        // attribute at index 7 the step is 5.
        for (int i = lowerLimit; i <= upperLimit; i += interval) {
            // A kept minute maps to its step index: lowerLimit 10, interval 5 and current 25 give
            // (25 - 10) / 5 = 3. A current minute past upperLimit selects the last step only when
            // upperLimit falls on a step; otherwise index 0 stays.
            if (currentD == i || (i == upperLimit && currentD > upperLimit)) {
                currentIndex = i - lowerLimit;
                if (currentIndex != 0) {
                    currentIndex = currentIndex / interval;
                }
            }
            data.add(i + "分");
        }
        dayPicker.setData(data);
        dayPicker.setSelectedItemPosition(currentIndex);
    }

    /**
     * Turns a label such as 2024年, 3月 or 14点 into its number by dropping the final character; a
     * label not starting with a digit, such as the relative day labels, gives 0.
     */
    private int parseYear(Object year) {
        String y = String.valueOf(year);
        try {
            Integer.parseInt(y.substring(0, 1));
        } catch (NumberFormatException e) {
            return 0;
        }
        return Integer.parseInt(y.substring(0, y.length() - 1));
    }

    /**
     * 设置选中时间
     */
    public void setTime(String time) {
        // A null string keeps the first entries selected by setupPickers, which is how initRange
        // leaves the columns.
        if (time == null) {
            return;
        }
        List<String> data;
        // Each column is rebuilt for the parsed value above it before its match is searched, and a
        // value missing from a column leaves that column's current selection.
        parseDateInto(selectedValues, time);
        if (mode == MODE_DATE) {
            data = yearPicker.getData();
            for (int i = 0; i < data.size(); i++) {
                int localY = parseYear(data.get(i));
                if (selectedValues[0] == localY) {
                    yearPicker.setSelectedItemPosition(i);
                    break;
                }
            }
            setMonthData(selectedValues[0]);
            data = monthPicker.getData();
            for (int i = 0; i < data.size(); i++) {
                int localM = parseYear(data.get(i));
                if (selectedValues[1] == localM) {
                    monthPicker.setSelectedItemPosition(i);
                    break;
                }
            }

            loadDays(selectedValues[0], selectedValues[1]);
            data = dayPicker.getData();
            for (int i = 0; i < data.size(); i++) {
                int localD = parseYear(data.get(i));
                if (selectedValues[2] == localD) {
                    dayPicker.setSelectedItemPosition(i);
                    break;
                }
            }
        } else {
            int day;
            // Only the day of month is compared with the calendar, so any other day counts as
            // tomorrow. calendar is reset to the current time just before the comparison.
            calendar = Calendar.getInstance();
            if (selectedValues[2] == calendar.get(Calendar.DAY_OF_MONTH)) {
                day = 0;
                yearPicker.setSelectedItemPosition(0);
            } else {
                day = 1;
                yearPicker.setSelectedItemPosition(1);
            }
            setHour(day);
            data = monthPicker.getData();
            for (int i = 0; i < data.size(); i++) {
                int localH = parseYear(data.get(i));
                if (selectedValues[3] == localH) {
                    monthPicker.setSelectedItemPosition(i);
                    break;
                }
            }
            // Minutes load for the parsed hour even when that hour is not in the hour list.
            loadMinutes(day, selectedValues[3]);
            data = dayPicker.getData();
            for (int i = 0; i < data.size(); i++) {
                int localI = parseYear(data.get(i));
                if (selectedValues[4] == localI) {
                    dayPicker.setSelectedItemPosition(i);
                    break;
                }
            }
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 修改第三个滚轮隐藏
     */
    public void hideDayWheel() {
        // Only hides the column; getTime still reads its current label.
        dayPicker.setVisibility(View.GONE);
    }

    /**
     * Stores the range and mode, builds the lists, then applies selectedDate, which must use
     * DATE_TIME_PATTERN like min and max.
     */
    public void initWithSelection(String min, String max, String selectedDate, int mode) {
        this.startDate = min;
        this.endDate = max;
        this.mode = mode;

        // The attrs argument is null here, so layout attributes are skipped. The layout is
        // inflated only if no constructor has done so yet.
        if (yearPicker == null) {
            initView(context, null);
        }
        setupPickers();
        setTime(selectedDate);
    }

    /**
     * The step is stored before delegating, so it overrides any value from the styleable
     * attribute.
     */
    public void initWithInterval(String min, String max, String selectedDate, int interval, int mode) {
        this.interval = interval;
        initWithSelection(min, max, selectedDate, mode);
    }

    public void initRange(String min, String max, int mode) {
        initWithSelection(min, max, null, mode);
    }

    /**
     * Rebuilds every list and listener from the stored range and mode without reapplying a
     * selection, so it needs an earlier initWithSelection call.
     */
    public void rebuildPickers() {
        setupPickers();
    }

    /**
     * Both handlers dereference listener on click, so it must not be null; confirm reports the
     * current selection as epoch milliseconds.
     */
    public void setWheelPickerClickListener(final WheelPickerClickListener listener) {
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });

        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSubmit(getTime());
            }
        });
    }

    public interface WheelPickerClickListener {
        void onCancel();

        void onSubmit(Long time);
    }

    private long getTime() {
        // Starts from the current moment and overwrites only the chosen fields, so in MODE_DATE
        // hour, minute and seconds come from now, and in the relative mode seconds and
        // milliseconds do. Tomorrow adds one day before hour and minute are set, crossing month
        // and year ends.
        calendar = Calendar.getInstance();
        readSelection();
        if (mode == MODE_DATE) {
            calendar.set(Calendar.YEAR, parseYear(selectedDay));
            // The month label counts from 1, so one is subtracted for Calendar.MONTH.
            calendar.set(Calendar.MONTH, parseYear(selectedHour) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, parseYear(selectedMinute));
        } else {
            if (!"今天".equals(selectedDay)) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            calendar.set(Calendar.HOUR_OF_DAY, parseYear(selectedHour));
            calendar.set(Calendar.MINUTE, parseYear(selectedMinute));
        }
        return calendar.getTimeInMillis();
    }

    private void readSelection() {
        // Labels are read at each column's current position; the cast relies on every loader here
        // filling the columns with strings.
        selectedDay = (String) yearPicker.getData().get(yearPicker.getCurrentItemPosition());
        selectedHour = (String) monthPicker.getData().get(monthPicker.getCurrentItemPosition());
        selectedMinute = (String) dayPicker.getData().get(dayPicker.getCurrentItemPosition());
    }
}
