package com.velrolor.agent.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.constant.PageResultKey;
import com.velrolor.agent.util.AppLog;

import java.util.List;
import java.util.Map;

/**
 * Plain AsyncTask with no loading dialog; a refresh restarts at page 1, otherwise the current page
 * is fetched.
 */
final class Fault201RefreshTask extends AsyncTask {
    final Fault201Activity activity;
    private boolean refresh;

    public Fault201RefreshTask(Fault201Activity fault201Activity, boolean refresh) {
        this.activity = fault201Activity;
        this.refresh = refresh;
    }

    private Map<String, Object> loadPage() {
        // A refresh asks for page 1; pageIndex follows only once the page has arrived.
        int page = refresh ? 1 : activity.pageIndex;
        Map<String, Object> info = null;
        try {
            info = activity.presenter.getCarFaultPageByBrand(activity.vin, activity.carBrand, page,
                    PageResultKey.pageSize.getSize());
        } catch (Exception e) {
            AppLog.debug(Fault201Activity.TAG, e.getMessage());
        }
        return info;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return this.loadPage();
    }

    @Override
    protected final void onPostExecute(Object o) {
        Map info = (Map) o;
        super.onPostExecute(info);
        // Runs before the null check, so the loading state is updated whatever the outcome.
        Fault201Activity.finishLoading(activity, refresh);
        if (info == null) {
            Toast.makeText(activity, R.string.xlistview_load_fault, Toast.LENGTH_SHORT).show();
            return;
        }

        if (refresh) {
            // Old rows are dropped and the page reset only after a result arrives, so a failed
            // refresh keeps the current list and page.
            activity.pageIndex = 1;
            activity.faults.clear();
        }
        List list = (List) info.get(PageResultKey.result.getKey());
        activity.faultAdapter.addItems(list);
        if (list.size() < PageResultKey.pageSize.getSize()) {
            activity.faultList.setLoadMoreEnabled(false);
        } else {
            activity.faultList.setLoadMoreEnabled(true);
        }

        if (list.size() == 0) {
            Toast.makeText(activity, R.string.xlistview_empty, Toast.LENGTH_SHORT).show();
        }

        // After a refresh from page 1, the next request asks for page 2.
        activity.pageIndex++;
    }
}
