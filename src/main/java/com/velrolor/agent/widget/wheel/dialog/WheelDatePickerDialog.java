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
 *  自定义年份对话框
 */
public final class WheelDatePickerDialog extends Dialog implements View.OnClickListener
{
    /**
     * The year wheel alone. It uses the year-month layout with the month wheel hidden.
     */
    private WheelView yearWheel;

    private View changeDateLayout;
    private View changeDateChildLayout;

    private TextView sureButton;
    private TextView cancelButton;

    /**
     * Defaults to this year. It is replaced by setYear.
     */
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);

    TextListWheelAdapter yearAdapter;

    int selectedTextSize = 24;
    int unselectedTextSize = 16;

    String selectedYear;

    private OnDateSetListener dateSetListener;

    private ArrayList<String> yearItems = new ArrayList<>();

    Context context;

    public WheelDatePickerDialog(Context context)
    {
        super(context, R.style.WheelDialog);
        this.context = context;
    }

    /**
     * Call this before the dialog is first shown. onCreate positions the wheel from it.
     */
    public final void setYear(int year) {
        currentYear = year;
    }

    public final void setOnDateSetListener(OnDateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
    }

    /**
     * Enlarges every item view whose text equals item and shrinks the rest. Each item view must be
     * a TextView.
     */
    public final void highlightItem(String item, TextListWheelAdapter adapter) {
        ArrayList<View> list = adapter.getItemViews();
        int count = list.size();
        for(int iterator=0;iterator<count;iterator++) {
            TextView textView = (TextView)list.get(iterator);
            if(item.equals(textView.getText().toString())) {
                textView.setTextSize(selectedTextSize);
            } else {
                textView.setTextSize(unselectedTextSize);
            }
        }
    }

    /**
     * For a listed year the result is the current year minus selectYear. A year after this one
     * gives the first item, a year before 1951 the last.
     */
    private static int getYearIndex(int selectYear) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return Math.max(0, Math.min(year - selectYear, year - 1951));
    }

    /**
     * Confirm reports the shown year and then dismisses. Taps on the child layout keep the dialog
     * open, and every other registered view dismisses.
     */
    @Override
    public final void onClick(View v) {
        if (v == changeDateChildLayout) {
            return ;
        }
        if (v == sureButton && dateSetListener != null) {
            dateSetListener.onDateSet(selectedYear);
        }
        dismiss();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_wheel_ym);
        yearWheel = (WheelView)findViewById(R.id.wv_year);
        findViewById(R.id.wv_month).setVisibility(View.GONE);
        changeDateLayout = findViewById(R.id.layout_changeDate);
        changeDateChildLayout = findViewById(R.id.layout_changeDate_child);
        sureButton = (TextView)findViewById(R.id.btn_sure);
        cancelButton = (TextView)findViewById(R.id.btn_cancel);
        changeDateLayout.setOnClickListener(this);
        changeDateChildLayout.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Lists the current year first, down to 1951.
        for (int iterator = Calendar.getInstance().get(Calendar.YEAR); iterator > 1950; iterator--)
        {
            yearItems.add(iterator + "");
        }
        yearAdapter = new TextListWheelAdapter(context, yearItems, getYearIndex(currentYear), selectedTextSize, unselectedTextSize);
        yearWheel.resetWheel();
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCurrentItem(getYearIndex(currentYear));
        // Confirm reports the year the wheel shows.
        selectedYear = yearItems.get(yearWheel.getCurrentItem());

        // Listeners are attached only after the wheel is positioned.
        yearWheel.addChangeListener(new DatePickerYearChangeListener(this));
        yearWheel.addScrollListener(new DatePickerYearScrollListener(this));
    }
}
