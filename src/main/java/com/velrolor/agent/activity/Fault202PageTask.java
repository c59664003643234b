/*
 * Loads the next page of all faults for the activity's VIN, behind LoadingTask's loading display.
 * loadPage asks the presenter for page pageIndex and turns any exception into null. onPostExecute
 * shows a failure toast on null; otherwise it advances pageIndex, appends the rows and switches
 * load-more on or off.
 */
package com.velrolor.agent.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.constant.PageResultKey;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.widget.LoadingTask;

import java.util.List;
import java.util.Map;

final class Fault202PageTask extends LoadingTask {
    final Fault202Activity activity;

    public Fault202PageTask(Fault202Activity fault202Activity, Context context) {
        super(context);
        this.activity = fault202Activity;
    }

    private Map<String, Object> loadPage() {
        Map<String, Object> info = null;
        try {
            info = activity.presenter.getCarFaultPage(activity.vin, activity.pageIndex, PageResultKey.pageSize.getSize());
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
        if (info == null) {
            Toast.makeText(activity, R.string.xlistview_load_fault, Toast.LENGTH_SHORT).show();
            return;
        }
        // pageIndex moves on before the list is checked, so an empty page still advances it.
        activity.pageIndex++;
        List list = (List) info.get(PageResultKey.result.getKey());
        // An empty page turns load-more off and shows the empty toast without adding rows.
        if (list.size() == 0) {
            activity.faultList.setLoadMoreEnabled(false);
            Toast.makeText(activity, R.string.xlistview_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.faultAdapter.addItems(list);
        // A page shorter than the page size is the last one: with a size of 10, 7 rows turn
        // load-more off.
        if (list.size() < PageResultKey.pageSize.getSize()) {
            activity.faultList.setLoadMoreEnabled(false);
        } else {
            activity.faultList.setLoadMoreEnabled(true);
        }
    }
}
