/*
 * Opens a wheel date picker set to the year shown in the activity's date selector, or the current
 * year when that text is blank. YearDateSetListener is registered to apply the chosen year.
 */
package com.velrolor.agent.activity;

import org.apache.commons.lang3.StringUtils;

import android.view.View;

import com.velrolor.agent.util.DateUtils;
import com.velrolor.agent.widget.wheel.dialog.WheelDatePickerDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

final class YearDatePickListener implements View.OnClickListener {
	final YearDetailActivity activity;

	YearDatePickListener(YearDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String dateString = StringUtils.isBlank(activity.dateSelectorView.getText())
				? DateUtils.formatYear(new Date())
				: activity.dateSelectorView.getText().toString();
		try {
			// The text is parsed only to extract the Calendar year; if parsing fails, the trace is
			// printed and no dialog opens.
			Date date = DateUtils.parseYear(dateString);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			WheelDatePickerDialog dialog = new WheelDatePickerDialog(activity);
			dialog.setYear(calendar.get(Calendar.YEAR));
			dialog.show();
			dialog.setOnDateSetListener(new YearDateSetListener(this));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
