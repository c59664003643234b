package com.velrolor.agent.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.constant.PageResultKey;
import com.velrolor.agent.util.AppLog;

import java.util.List;
import java.util.Map;

/**
 * Plain AsyncTask with no loading dialog that refreshes or continues the VIN's faults; a refresh
 * restarts at page 1.
 */
final class Fault202RefreshTask extends AsyncTask {
    private boolean refresh;
    final Fault202Activity activity;

    public Fault202RefreshTask(Fault202Activity fault202Activity, boolean refresh) {
        this.activity = fault202Activity;
        this.refresh = refresh;
    }

    private Map<String, Object> loadPage() {
        // A refresh asks for page 1; pageIndex follows only once the page has arrived.
        int page = refresh ? 1 : activity.pageIndex;
        Map<String, Object> info = null;
        try {
            info = activity.presenter.getCarFaultPage(activity.vin, page, PageResultKey.pageSize.getSize());
        } catch (Exception e) {
            AppLog.debug(Fault202Activity.TAG, e.getMessage());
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
        // Runs before the null check, so the refresh or load-more state ends even when the fetch
        // failed.
        Fault202Activity.finishLoading(activity, refresh);
        if (info == null) {
            Toast.makeText(activity, R.string.xlistview_load_fault, Toast.LENGTH_SHORT).show();
            return;
        }

        if (this.refresh) {
            // Cleared and reset only after a successful fetch, so a failed refresh leaves the old
            // rows and page in place.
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

        // After a refresh from page 1, the next load-more request asks for page 2.
        activity.pageIndex++;
    }
}
