/*
 * Loads a month's sales for the month detail list and appends the next page of them. The
 * background half asks the model for the month's list, decodes it into a map, stores the total fee
 * and count, and cuts the current page out of the full result. onPostExecute appends that slice,
 * shows the summary, switches load-more and advances pageNumber. A failure returns null, which
 * shows a toast and leaves pageNumber unchanged.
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

public final class MonthDetailLoadTask extends LoadingTask {
    final MonthDetailActivity activity;

    public MonthDetailLoadTask(MonthDetailActivity monthDetailActivity, Context context) {
        super(context);
        this.activity = monthDetailActivity;
    }

    private List<Map<String, Object>> loadMonthDetails() {
        List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
        String detail;
        try {
            detail = activity.model.fetchSaleList(activity.pageNumber, PageResultKey.pageSize.getSize(), ReportField.month, (String) activity.dateSelector.getText());
            JsonMapper mapper = JsonMapper.getInstance();
            Type type = new MonthDetailTypeToken(this).getType();
            Map<String, Object> decode = mapper.fromJson(detail, type);
            Map sumInfosMap = (Map) decode.get(ReportField.sumInfo.getKey());
            activity.monthlySalesAmount = MonthDetailActivity.getValueOrZero(sumInfosMap, ReportField.fee.getKey());
            // The count is parsed as a double and then truncated, so decimal text such as "30.0"
            // gives 30.
            activity.totalAmount = (int) Double.parseDouble(MonthDetailActivity.getValueOrZero(sumInfosMap, ReportField.count.getKey()));
            // If the result key is missing, dataList becomes null here, and the caller treats that
            // as a failed load.
            dataList = (List) decode.get(PageResultKey.result.getKey());
            // The whole month comes back at once; cut out the current page locally
            if (decode.get(PageResultKey.result.getKey()) != null) {
                if (activity.totalAmount > PageResultKey.pageSize.getSize()) {
                    // For example, with a page size of 10 and 25 rows, pageNumber 2 keeps rows 10
                    // to 19; pageNumber 3 keeps rows 20 to 24 and marks the last page.
                    int maxRecord = PageResultKey.pageSize.getSize() * activity.pageNumber;
                    if (dataList.size() > maxRecord) {
                        dataList = dataList.subList((activity.pageNumber - 1) * PageResultKey.pageSize.getSize(), maxRecord);
                    } else {
                        dataList = dataList.subList((activity.pageNumber - 1) * PageResultKey.pageSize.getSize(), dataList.size());
                        // Setting startIndex to totalAmount marks the last page, so load-more is
                        // turned off once these rows are added.
                        activity.startIndex = activity.totalAmount;
                    }
                } else {
                    // A total that fits in one page keeps the whole list and marks it as the last
                    // page.
                    activity.startIndex = activity.totalAmount;
                }
            }
        } catch (Exception e) {
            // A failure returns null, so that no page is shown or counted.
            e.printStackTrace();
            AppLog.debug(MonthDetailActivity.class.getName(), e.getMessage());
            return null;
        }
        return dataList;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return this.loadMonthDetails();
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
            activity.adapter.addItems(list);
            activity.adapter.notifyDataSetChanged();
            activity.finishRefresh();
            MonthDetailActivity.showSummary(activity);
            if (activity.startIndex == activity.totalAmount) {
                activity.dayList.setLoadMoreEnabled(false);
            } else {
                activity.footerHintText.setText("查看更多");
                activity.dayList.setLoadMoreEnabled(true);
            }
            // Advances after every successful load, so the next slice starts one page further on.
            activity.pageNumber++;
        } catch (Exception e) {
            AppLog.debug(MonthDetailActivity.class.getName(), e.getMessage());
        }
    }
}
