/*
 * Opens a year-month wheel dialog set to the month in the month detail selector, or to the current
 * month when the selector is blank, and passes the pick to a MonthDateSelectListener. If
 * DateUtils.parseMonth rejects the text, only a stack trace is printed and no dialog opens.
 */
package com.velrolor.agent.activity;

import org.apache.commons.lang3.StringUtils;

import android.view.View;

import com.velrolor.agent.util.DateUtils;
import com.velrolor.agent.widget.wheel.dialog.WheelYearMonthDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

final class MonthDetailDateClickListener implements View.OnClickListener {
    final MonthDetailActivity activity;

    MonthDetailDateClickListener(MonthDetailActivity monthDetailActivity) {
        this.activity = monthDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        // Falls back to the current month when none has been chosen yet
        String dateStr;
        if (StringUtils.isBlank(activity.dateSelector.getText())) {
            dateStr = DateUtils.formatMonth(new Date());
        } else {
            dateStr = (String) activity.dateSelector.getText();
        }

        try {
            Date date = DateUtils.parseMonth(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            WheelYearMonthDialog dialog = new WheelYearMonthDialog(activity);
            // Calendar months are 0-based, so one is added: a July date has MONTH 6 and the dialog
            // shows 7.
            dialog.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
            dialog.show();
            dialog.setSelectListener(new MonthDateSelectListener(this));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
