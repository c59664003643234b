/*
 * A year-month-day picker dialog built from three WheelViews. Years run from the current year down
 * to 1951, months up to maxMonth and days up to maxDay; in the current year months stop at the
 * current month, and in the current month days stop at today. setDate is called by the caller
 * before show, or by onCreate with today, and fixes the start position and the limits. onCreate
 * builds the adapters, and the listeners in this package keep yearText, monthText and dayText in
 * step, rebuilding the month and day wheels when a higher wheel settles. Confirm hands those three
 * strings to the OnYmdSelectListener.
 */
package com.velrolor.agent.widget.wheel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrolor.agent.R;
import com.velrolor.agent.widget.wheel.views.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 *  自定义年月日对话框
 */
public final class WheelDateDialog extends Dialog implements View.OnClickListener
{
    private WheelView yearWheel;
    /**
     * Package-private, like the adapters, item lists and limits below, so the wheel listeners in
     * this package can rebuild the month and day wheels.
     */
    WheelView monthWheel;
    WheelView dayWheel;

    private View changeDateLayout;
    private View changeDateChildLayout;

    private TextView sureButton;
    private TextView cancelButton;

    /**
     * Year whose limits govern the month and day lists; setDate and YmdYearChangeListener update
     * it, and updateDays reads it through getMonthIndex.
     */
    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    private int currentMonth = 1;
    private int currentDay = 1;

    YmdWheelAdapter yearAdapter;
    YmdWheelAdapter monthAdapter;
    YmdWheelAdapter dayAdapter;

    /**
     * Text sizes for the item under the selector and for all others; they are passed to every
     * adapter and applied by highlightItem.
     */
    int selectedTextSize = 24;
    int unselectedTextSize = 16;

    /**
     * Set by setDate; while it is still false, onCreate fills in today.
     */
    private boolean hasDate = false;
    /**
     * Strings reported on confirm, kept in step with the wheels by the change listeners.
     */
    String yearText;
    String monthText;
    String dayText;

    private OnYmdSelectListener selectListener;

    private ArrayList<String> yearItems = new ArrayList<>();
    ArrayList<String> monthItems = new ArrayList<>();
    ArrayList<String> dayItems = new ArrayList<>();

    /**
     * Day and month counts for the day and month wheels, written as side effects of updateDays,
     * setDate and getYearIndex.
     */
    int maxDay;
    int maxMonth;

    Context context;


    public WheelDateDialog(Context context)
    {
        super(context, R.style.WheelDialog);
        this.context = context;
    }

    /**
     * Sets maxDay to the length of the given month, counting February as 29 days under the
     * Gregorian leap rule. For the current year and month it caps maxDay at today's day of month.
     * For example, 2000 and 2 give 29 and 1900 and 2 give 28. A month outside 1..12 leaves maxDay
     * as it was.
     */
    private void updateDays(int year, int month)
    {
        // 2月天数：闰年29天，平年28天
        boolean isLeapYear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;

        for (int iterator = 1; iterator <= 12; iterator++) {
            switch (month) {
                case 12:
                case 10:
                case 8:
                case 7:
                case 5:
                case 3:
                case 1:
                    maxDay = 31;
                    break;
                case 2:
                    if (isLeapYear) {
                        maxDay = 29;
                    } else {
                        maxDay = 28;
                    }
                    break;
                case 11:
                case 9:
                case 6:
                case 4:
                    maxDay = 30;
                    break;
                default:
                    break;
            }
        }
        if (year == Calendar.getInstance().get(Calendar.YEAR) && month == getCurrentMonth()) {
            maxDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * Refills the shared month list in place with "1" up to maxMonth; the month adapter holds this
     * same list object. A value below 1 leaves the list empty.
     */
    public final void populateMonths(int maxMonth) {
        monthItems.clear();
        for (int month = 1; month <= maxMonth; month++)
        {
            monthItems.add(month + "");
        }
    }

    /**
     * Returns the position of selectYear in the year list, which runs newest first, and also sets
     * maxMonth for that year. If the current year is Y, then Y-2 gives index 2 and maxMonth 12,
     * while Y gives index 0 and maxMonth equal to the current month.
     */
    public final int getYearIndex(int selectYear) {
        if (selectYear == Calendar.getInstance().get(Calendar.YEAR)) {
            maxMonth = getCurrentMonth();
        } else {
            maxMonth = 12;
        }
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int index = 0;
        for (; year > 1950 && year != selectYear; year--) {
            index++;
        }
        return index;
    }

    /**
     * First recomputes maxDay for currentYear and selectMonth, then returns the month's position,
     * with month 1 at 0. The count stops at maxMonth - 1, so a month past the limit maps to the
     * last item. For example, maxMonth 5 and month 8 give index 4. YmdMonthChangeListener calls
     * this only for the maxDay side effect.
     */
    public final int getMonthIndex(int selectMonth) {
        updateDays(currentYear,selectMonth);
        int index = 0;
        for (int month = 1; month < maxMonth && selectMonth != month; month++) {
            index++;
        }
        return index;
    }

    /**
     * Calendar counts months from 0, so 1 is added to get 1..12.
     */
    private static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * Stores the start date both as the report strings and as ints, then sets maxMonth and maxDay
     * for it. onCreate reads these fields only once, so setDate must run before onCreate to
     * position the wheels.
     */
    public final void setDate(int year, int month, int day) {
        yearText = year + "";
        monthText = month + "";
        dayText = day + "";
        hasDate = true;

        currentYear = year;
        currentMonth = month;
        currentDay = day;

        if (year == Calendar.getInstance().get(Calendar.YEAR)) {
            maxMonth = getCurrentMonth();
        } else {
            maxMonth = 12;
        }

        updateDays(year, month);
    }

    public final void setSelectListener(OnYmdSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Gives selectedTextSize to every item view from adapter.getItemViews whose text equals item,
     * and unselectedTextSize to the rest. Because it matches by text, each item view must be a
     * TextView for the cast to hold, and equal strings would all be enlarged.
     */
    public final void highlightItem(String item,YmdWheelAdapter adapter) {
        ArrayList<View> list = adapter.getItemViews();
        int count = list.size();
        for(int i=0;i<count;i++) {
            TextView textView = (TextView)list.get(i);
            if(item.equals(textView.getText().toString())) {
                textView.setTextSize(selectedTextSize);
            } else {
                textView.setTextSize(unselectedTextSize);
            }
        }
    }

    /**
     * Fills the shared day list with "1" to maxDay.
     */
    public final void populateDays(int maxDay) {
        // Cleared in place because dayAdapter holds this same list object.
        dayItems.clear();
        for (int day = 1; day <= maxDay; day++)
        {
            dayItems.add(day + "");
        }
    }

    /**
     * Confirm passes the three strings to the listener, if one is set, and then closes the dialog;
     * cancel and the outer layout close it too.
     */
    @Override
    public final void onClick(View v) {
        if (v == sureButton) {
            if (selectListener != null) {
                selectListener.onYmdSelected(yearText, monthText, dayText);
            }
        } else if (v != sureButton) {
            // Taps on the inner layout return here, so they never reach dismiss and the dialog
            // stays open.
            if (v == changeDateChildLayout) {
                return ;
            }
            dismiss();
        }
        dismiss();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must contain every id looked up below; findViewById returns null for a
        // missing one, and the setOnClickListener calls then throw.
        setContentView(R.layout.dialog_wheel_ymd);
        yearWheel = (WheelView)findViewById(R.id.wv_year);
        monthWheel = (WheelView)findViewById(R.id.wv_month);
        dayWheel = (WheelView)findViewById(R.id.wv_day);
        changeDateLayout = findViewById(R.id.layout_changeDate);
        changeDateChildLayout = findViewById(R.id.layout_changeDate_child);
        sureButton = (TextView)findViewById(R.id.btn_sure);
        cancelButton = (TextView)findViewById(R.id.btn_cancel);
        // Both layouts get this listener so onClick can tell a tap on the inner one from a tap on
        // the outer one.
        changeDateLayout.setOnClickListener(this);
        changeDateChildLayout.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Without setDate, the year is this one and the month and day wheels start at their first
        // item, which is also what confirm reports.
        if (!hasDate) {
            setDate(Calendar.getInstance().get(Calendar.YEAR), getCurrentMonth(), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            currentDay = 1;
            currentMonth = 1;
            monthText = "1";
            dayText = "1";
        }

        // Years are listed newest first, from the current year down to 1951, so index 0 is the
        // current year; getYearIndex counts in the same order.
        for (int year = Calendar.getInstance().get(Calendar.YEAR); year > 1950; year--)
        {
            yearItems.add(year + "");
        }
        // getYearIndex also sets maxMonth for currentYear, which populateMonths reads below.
        yearAdapter = new YmdWheelAdapter(this, context, yearItems, getYearIndex(currentYear), selectedTextSize, unselectedTextSize);
        yearWheel.resetWheel();
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCurrentItem(getYearIndex(currentYear));

        populateMonths(maxMonth);
        // getMonthIndex also sets maxDay for currentYear and currentMonth, which populateDays
        // reads below; for example, with currentMonth 1 outside January, maxDay becomes 31.
        monthAdapter = new YmdWheelAdapter(this, context, monthItems, getMonthIndex(currentMonth), selectedTextSize, unselectedTextSize);
        monthWheel.resetWheel();
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(getMonthIndex(currentMonth));

        populateDays(maxDay);
        // Days start at 1, so the start index is currentDay - 1; currentDay has to lie within
        // 1..maxDay.
        dayAdapter = new YmdWheelAdapter(this, context, dayItems, currentDay-1, selectedTextSize, unselectedTextSize);
        dayWheel.resetWheel();
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(currentDay-1);

        yearWheel.addChangeListener(new YmdYearChangeListener(this));
        yearWheel.addScrollListener(new YmdYearScrollListener(this));

        monthWheel.addChangeListener(new YmdMonthChangeListener(this));
        monthWheel.addScrollListener(new YmdMonthScrollListener(this));

        dayWheel.addChangeListener(new YmdDayChangeListener(this));
        dayWheel.addScrollListener(new YmdDayScrollListener(this));
    }
}
