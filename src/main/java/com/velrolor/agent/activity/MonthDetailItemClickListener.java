/*
 * Opens the day detail screen for a tapped row of the month list, passing the row's day and the
 * selected month text in a bundle.
 */
package com.velrolor.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velrolor.agent.constant.ReportField;

import java.util.Map;

final class MonthDetailItemClickListener implements AdapterView.OnItemClickListener {
    final MonthDetailActivity activity;

    MonthDetailItemClickListener(MonthDetailActivity monthDetailActivity) {
        this.activity = monthDetailActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map info = (Map) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, DayDetailActivity.class);
        Bundle bundle = new Bundle();
        // String.valueOf turns a missing day into the text "null" rather than failing.
        bundle.putString(ReportField.day.getKey(), String.valueOf(info.get(ReportField.day.getKey())));
        // The selector's month text is stored under the ReportField.year key.
        bundle.putString(ReportField.year.getKey(), (String) activity.dateSelector.getText());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
