/*
 * Opens MonthDetailActivity for a tapped year-report row, passing the row's month value under the
 * ReportField.month key.
 */
package com.velrolor.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velrolor.agent.constant.ReportField;

import java.util.Map;

final class YearItemClickListener implements AdapterView.OnItemClickListener {
	final YearDetailActivity activity;

	YearItemClickListener(YearDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map item = (Map) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, MonthDetailActivity.class);
		Bundle bundle = new Bundle();
		// String.valueOf turns a missing month into the text "null" rather than throwing, so the
		// extra is always a string.
		bundle.putString(ReportField.month.getKey(), String.valueOf(item.get(ReportField.month.getKey())));
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
