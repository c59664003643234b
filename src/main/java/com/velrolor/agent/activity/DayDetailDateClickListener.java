/*
 * Opens a year-month-day wheel dialog set to the date in the day detail screen's selector, or to
 * today when the selector is blank, and passes the pick to a DayDetailDateSelectListener. If
 * DateUtils.parseDay rejects the text, only a stack trace is printed and no dialog opens.
 */
package com.velrolor.agent.activity;

import org.apache.commons.lang3.StringUtils;

import android.view.View;

import com.velrolor.agent.util.DateUtils;
import com.velrolor.agent.widget.wheel.dialog.WheelDateDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

final class DayDetailDateClickListener implements View.OnClickListener {
    final DayDetailActivity activity;

    DayDetailDateClickListener(DayDetailActivity dayDetailActivity) {
        this.activity = dayDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        // Falls back to today when no date has been chosen yet
        String dateStr;
        if (StringUtils.isBlank(activity.dateSelector.getText())) {
            dateStr = DateUtils.formatDay(new Date());
        } else {
            dateStr = (String) activity.dateSelector.getText();
        }

        try {
            Date date = DateUtils.parseDay(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            WheelDateDialog dialog = new WheelDateDialog(activity);
            // Calendar months count from 0, so one is added to give the dialog a 1-based month: a
            // March date has MONTH 2 and the dialog gets 3.
            dialog.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
            dialog.show();
            // The select listener keeps this click listener so it can reach the activity when a
            // date is picked.
            dialog.setSelectListener(new DayDetailDateSelectListener(this));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
