package com.velrolor.agent.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.constant.PageResultKey;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.widget.LoadingTask;

import java.util.List;
import java.util.Map;

/**
 * Loads the next page of faults for the activity's VIN and brand and appends it to the list.
 */
final class Fault201PageTask extends LoadingTask {
    final Fault201Activity activity;

    public Fault201PageTask(Fault201Activity fault201Activity, Context context) {
        super(context);
        this.activity = fault201Activity;
    }

    private Map<String, Object> loadPage() {
        Map<String, Object> faults = null;
        try {
            faults = activity.presenter.getCarFaultPageByBrand(activity.vin, activity.carBrand, activity.pageIndex, PageResultKey.pageSize.getSize());
        } catch (Exception e) {
            // A failed fetch returns null, which shows a load-failure toast and leaves the page
            // index unchanged.
            AppLog.debug(Fault201Activity.TAG, e.getMessage());
        }

        return faults;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return this.loadPage();
    }

    @Override
    protected final void onPostExecute(Object o) {
        Map info = (Map) o;
        super.onPostExecute(info);
        if (info == null) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, R.string.xlistview_load_fault, 0).show();
            return;
        }
        // The index advances before the empty check, so an empty page still counts as consumed.
        activity.pageIndex++;
        List list = (List) info.get(PageResultKey.result.getKey());
        // An empty page turns load-more off and appends nothing.
        if (list.size() == 0) {
            activity.faultList.setLoadMoreEnabled(false);
            Toast.makeText(activity, R.string.xlistview_empty, 0).show();
            return;
        }
        activity.faultAdapter.addItems(list);
        // A short page means there is nothing more to load
        if (list.size() < PageResultKey.pageSize.getSize()) {
            activity.faultList.setLoadMoreEnabled(false);
        } else {
            activity.faultList.setLoadMoreEnabled(true);
        }
    }
}
