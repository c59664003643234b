/*
 * A year-and-month picker dialog with a year wheel from the current year down to 1951 and a month
 * wheel from 1 to maxMonth. maxMonth stops at the current month in the current year and is 12
 * otherwise. setDate is called before show, or by onCreate with the current year, and fixes the
 * start position and maxMonth. onCreate builds both adapters, and the listeners in this package
 * keep selectedYear and selectedMonth in step, rebuilding the month wheel when the year settles.
 * Confirm hands the two strings to the OnYmSelectListener.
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
 *  自定义年月对话框
 */
public final class WheelYearMonthDialog extends Dialog implements View.OnClickListener
{
    private WheelView yearWheel;
    /**
     * Package-private so YmYearChangeListener can swap its adapter and rewind it.
     */
    WheelView monthWheel;

    private View changeDateLayout;
    private View changeDateChildLayout;

    private TextView sureButton;
    private TextView cancelButton;

    /**
     * Year whose month limit applies; YmYearChangeListener updates it when the year wheel settles.
     */
    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    private int currentMonth = 1;

    YmWheelAdapter yearAdapter;
    YmWheelAdapter monthAdapter;

    int selectedTextSize = 24;
    int unselectedTextSize = 16;

    /**
     * Set by setDate; while it is still false, onCreate fills in the current year.
     */
    private boolean hasDate = false;
    /**
     * Strings reported on confirm, kept in step with the wheels by the change listeners.
     */
    String selectedYear;
    String selectedMonth;

    private OnYmSelectListener selectListener;

    private ArrayList<String> yearItems = new ArrayList<>();
    ArrayList<String> monthItems = new ArrayList<>();

    /**
     * Number of months listed; setDate and getYearIndex write it, and populateMonths and
     * getMonthIndex read it.
     */
    int maxMonth;

    Context context;

    public WheelYearMonthDialog(Context context)
    {
        super(context, R.style.WheelDialog);
        this.context = context;
    }

    /**
     * Calendar counts months from 0, so 1 is added to get 1..12.
     */
    private static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * Refills the shared month list in place with "1" up to maxMonth; the month adapter holds this
     * same list object, and a value below 1 leaves it empty.
     */
    public final void populateMonths(int maxMonth) {
        monthItems.clear();
        for (int month = 1; month <= maxMonth; month++)
        {
            monthItems.add(month + "");
        }
    }

    /**
     * Stores the start year and month both as the report strings and as ints, then sets maxMonth
     * for that year. onCreate reads these fields only once, so setDate must run before onCreate to
     * position the wheels.
     */
    public final void setDate(int year, int month) {
        selectedYear = year + "";
        selectedMonth = month + "";
        hasDate = true;

        currentYear = year;
        currentMonth = month;

        if (year == Calendar.getInstance().get(Calendar.YEAR)) {
            maxMonth = getCurrentMonth();
        } else {
            maxMonth = 12;
        }
    }

    public final void setSelectListener(OnYmSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Gives selectedTextSize to every item view whose text equals item and unselectedTextSize to
     * the rest; each item view must be a TextView for the cast to hold.
     */
    public final void highlightItem(String item, YmWheelAdapter adapter) {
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
     * Returns selectYear's position in the newest-first year list and also sets maxMonth for that
     * year. If the current year is Y, then Y-3 gives index 3 and maxMonth 12.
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
     * Returns the month's position, with month 1 at 0. The count stops at maxMonth - 1, so a month
     * past the limit maps to the last item; for example, maxMonth 5 and month 8 give 4.
     */
    public final int getMonthIndex(int selectMonth) {
        int index = 0;
        for (int month = 1; month < maxMonth && selectMonth != month; month++) {
            index++;
        }
        return index;
    }

    /**
     * Confirm passes both strings to the listener, if one is set, and closes the dialog; cancel
     * and the outer layout close it, and a tap on the inner layout returns without closing.
     */
    @Override
    public final void onClick(View v) {
        if (v == sureButton) {
            if (selectListener != null) {
                selectListener.onYmSelected(selectedYear, selectedMonth);
            }
        } else if (v != sureButton) {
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
        setContentView(R.layout.dialog_wheel_ym);
        yearWheel = (WheelView)findViewById(R.id.wv_year);
        monthWheel = (WheelView)findViewById(R.id.wv_month);
        changeDateLayout = findViewById(R.id.layout_changeDate);
        changeDateChildLayout = findViewById(R.id.layout_changeDate_child);
        sureButton = (TextView)findViewById(R.id.btn_sure);
        cancelButton = (TextView)findViewById(R.id.btn_cancel);
        changeDateLayout.setOnClickListener(this);
        changeDateChildLayout.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Without setDate, the year is this one and the month wheel starts at its first item,
        // which is also what confirm reports.
        if (!hasDate) {
            setDate(Calendar.getInstance().get(Calendar.YEAR), getCurrentMonth());
            currentMonth = 1;
            selectedMonth = "1";
        }

        // Years are listed newest first, so index 0 is the current year, matching the count in
        // getYearIndex.
        for (int year = Calendar.getInstance().get(Calendar.YEAR); year > 1950; year--)
        {
            yearItems.add(year + "");
        }
        // getYearIndex also sets maxMonth for currentYear, which populateMonths reads below.
        yearAdapter = new YmWheelAdapter(this, context, yearItems, getYearIndex(currentYear), selectedTextSize, unselectedTextSize);
        yearWheel.resetWheel();
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCurrentItem(getYearIndex(currentYear));

        populateMonths(maxMonth);
        monthAdapter = new YmWheelAdapter(this, context, monthItems, getMonthIndex(currentMonth), selectedTextSize, unselectedTextSize);
        monthWheel.resetWheel();
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(getMonthIndex(currentMonth));

        yearWheel.addChangeListener(new YmYearChangeListener(this));
        yearWheel.addScrollListener(new YmYearScrollListener(this));

        monthWheel.addChangeListener(new YmMonthChangeListener(this));
        monthWheel.addScrollListener(new YmMonthScrollListener(this));
    }
}
