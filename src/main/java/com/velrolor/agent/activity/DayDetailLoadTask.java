/*
 * Loads one page of a day's sales in the background and appends it to the day detail list. The
 * background half asks the presenter for page pageIndex of the selector's date, decodes the JSON
 * into a map, stores the day's total fee and order count, and works out recordOffset.
 * onPostExecute then appends the rows, shows the summary, switches load-more and advances
 * pageIndex. A failed load returns null, which shows a toast and leaves pageIndex unchanged.
 */
package com.velrolor.agent.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.constant.PageResultKey;
import com.velrolor.agent.constant.ReportField;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.JsonMapper;
import com.velrolor.agent.widget.LoadingTask;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DayDetailLoadTask extends LoadingTask {
    final DayDetailActivity activity;

    public DayDetailLoadTask(DayDetailActivity dayDetailActivity, Context context) {
        super(context);
        this.activity = dayDetailActivity;
    }

    private List<Map<String, Object>> loadDayDetails() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            String detail = activity.presenter.fetchSaleList(activity.pageIndex,
                    PageResultKey.pageSize.getSize(), ReportField.day, (String) activity.dateSelector.getText());
            JsonMapper mapper = JsonMapper.getInstance();
            // The TypeToken subclass supplies the full Map<String, Object> type for decoding.
            Type type = new DayDetailTypeToken(this).getType();
            Map<String, Object> decode = mapper.fromJson(detail, type);
            Map sumInfo = (Map) decode.get(ReportField.sumInfo.getKey());
            activity.dailySalesAmount = DayDetailActivity.getValueOrZero(sumInfo, ReportField.fee.getKey());
            // The count is parsed as a double and then truncated, so decimal text such as "12.0"
            // becomes 12.
            activity.orderCount = (int) Double.parseDouble(DayDetailActivity.getValueOrZero(sumInfo, ReportField.count.getKey()));
            int totalPages;
            if (decode.get(PageResultKey.totalPages.getKey()) == null) {
                totalPages = 0;
            } else {
                totalPages = (int) Double.parseDouble(decode.get(PageResultKey.totalPages.getKey()).toString());
            }
            // Number of records shown so far, capped at the total count
            if (totalPages > 0) {
                // For example, with a page size of 10, pageIndex 2 and 25 orders, maxRecord is 20
                // and recordOffset becomes 20; with 15 orders it becomes 15.
                int maxRecord = PageResultKey.pageSize.getSize() * activity.pageIndex;
                if (activity.orderCount > maxRecord) {
                    activity.recordOffset = maxRecord;
                } else {
                    activity.recordOffset = activity.orderCount;
                }
            } else {
                activity.recordOffset = activity.orderCount;
            }
            if (decode.get(PageResultKey.result.getKey()) != null) {
                // When the result key is absent, the empty list is returned instead, so nothing is
                // appended but pageIndex still advances.
                return (List) decode.get(PageResultKey.result.getKey());
            }
        } catch (Exception e) {
            // Any exception is logged, and the caller gets null: no page is shown or counted.
            AppLog.debug(DayDetailActivity.class.getName(), e.getMessage());
            return null;
        }
        return list;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return this.loadDayDetails();
    }

    @Override
    protected final void onPostExecute(Object o) {
        List list = (List) o;
        try {
            super.onPostExecute(list);
            if (list == null) {
                activity.finishRefresh();
                Toast.makeText(activity, R.string.xlistview_load_fault, Toast.LENGTH_SHORT).show();
                return;
            }
            activity.salesAdapter.addItems(list);
            activity.salesAdapter.notifyDataSetChanged();
            activity.finishRefresh();
            DayDetailActivity.showSummary(activity);
            // Load-more is turned off once recordOffset equals orderCount, which the capping in
            // the load makes true on the last page.
            if (activity.recordOffset == activity.orderCount) {
                activity.salesList.setLoadMoreEnabled(false);
            } else {
                activity.footerHintView.setText("查看更多");
                activity.salesList.setLoadMoreEnabled(true);
            }
            // Advances after every successful load, so the next request asks for the following
            // page.
            activity.pageIndex++;
        } catch (Exception e) {
            AppLog.debug(DayDetailActivity.class.getName(), e.getMessage());
        }
    }
}
