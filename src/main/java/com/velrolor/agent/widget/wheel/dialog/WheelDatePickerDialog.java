/*
 * Year picker built on ListWheelDialog. years() fills the item list from the current year
 * downward, and setYear turns a year into its position before the dialog is shown. Confirm passes
 * the shown year string, not its position, to the OnDateSetListener. No title is passed, so
 * tv_title keeps the layout's text.
 */
package com.velrolor.agent.widget.wheel.dialog;

import android.content.Context;

import com.velrolor.agent.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 *  自定义年份对话框
 */
public final class WheelDatePickerDialog extends ListWheelDialog
{
    private OnDateSetListener dateSetListener;

    /**
     * The year wheel alone, in the year-month layout with the month wheel hidden. It opens at this
     * year unless setYear says otherwise.
     */
    public WheelDatePickerDialog(Context context)
    {
        super(context, R.layout.dialog_wheel_ym, R.id.wv_year, R.id.wv_month, null, years());
    }

    /**
     * Lists the current year first, down to 1951.
     */
    private static List<String> years() {
        List<String> yearItems = new ArrayList<>();
        // The list holds (current year − 1950) entries, the newest at position 0 and 1951 last.
        for (int year = Calendar.getInstance().get(Calendar.YEAR); year > 1950; year--)
        {
            yearItems.add(year + "");
        }
        return yearItems;
    }

    /**
     * Call this before the dialog is first shown. A year after this one gives the first item, a
     * year before 1951 the last.
     */
    public final void setYear(int year) {
        // The position is the newest year minus year, clamped: with the list starting at N,
        // setYear(N − 5) gives 5, setYear(N + 3) gives 0, and any year before 1951 gives the last
        // position.
        selectedIndex = Math.max(0, Math.min(Integer.parseInt(items.get(0)) - year, items.size() - 1));
    }

    public final void setOnDateSetListener(OnDateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
    }

    /**
     * Confirm reports the year the wheel shows.
     */
    @Override
    final void onConfirm(int index) {
        // With no listener, confirm reports nothing and the dialog still closes.
        if (dateSetListener != null) {
            dateSetListener.onDateSet(items.get(index));
        }
    }
}
