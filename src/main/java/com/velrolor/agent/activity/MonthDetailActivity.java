/*
 * Shows one month's sales in a paged list with pull-to-refresh and load-more, plus a summary of
 * auth count, monthly sales amount and total. The month comes from the intent extra keyed by
 * ReportField.month and is parsed and reformatted; the current month is used when the extra is
 * absent, blank or fails to parse. Loading runs through MonthDetailLoadTask, which is given this
 * activity. The paging and summary fields are package-visible, so helpers in this package that
 * hold the activity, such as the load task and the click listeners, can reach them.
 */
package com.velrolor.agent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.adapter.SalesInfoAdapter;
import com.velrolor.agent.constant.ReportField;
import com.velrolor.agent.service.SaleListApi;
import com.velrolor.agent.util.ActivityInjector;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.DateUtils;
import com.velrolor.agent.util.InjectView;
import com.velrolor.agent.util.NetworkUtils;
import com.velrolor.agent.widget.list.OnListRefreshListener;
import com.velrolor.agent.widget.list.XListView;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MonthDetailActivity extends BaseActivity implements OnListRefreshListener
{

    @InjectView(R.id.common_title_text)
    private TextView titleText;

    @InjectView(R.id.date_selector)
    TextView dateSelector;

    @InjectView(R.id.date_selector_view)
    private View dateSelectorView;

    @InjectView(R.id.textView_auth)
    TextView authText;

    @InjectView(R.id.textView_total)
    TextView totalText;

    @InjectView(R.id.monthly_sales_amount)
    TextView monthlySalesText;

    @InjectView(R.id.me_account_day_sale_list)
    XListView dayList;

    // returns the value for the key, or "0" when it is missing or blank
    static String getValueOrZero(Map map, String key)
    {
        // Example: a null or empty map gives "0", {key: "  "} gives "0", and {key: 12} gives "12".
        if (map != null && map.size() > 0)
        {
            // defaultIfNull turns a missing key into "" before toString, so a missing entry does
            // not throw; isBlank then treats whitespace-only values as missing too.
            String value = ObjectUtils.defaultIfNull(map.get(key), "").toString();
            if (!StringUtils.isBlank(value))
            {
                return value;
            }
        }
        return "0";
    }

    /**
     * totalAmount is an int and is turned into a String by concatenation, because
     * TextView.setText(int) would treat it as a resource id.
     */
    static void showSummary(MonthDetailActivity activity)
    {
        activity.authText.setText(activity.authCount);
        activity.monthlySalesText.setText(activity.monthlySalesAmount);
        activity.totalText.setText("" + activity.totalAmount + "");
    }

    @Override
    public void onRefresh()
    {
        if (NetworkUtils.isNetworkAvailable(this))
        {
            // A refresh clears the rows and resets paging to page 1 with start index 0 before
            // loading, so the list is rebuilt from the beginning.
            dataList.clear();
            pageNumber = 1;
            startIndex = 0;
            new MonthDetailLoadTask(this, this).execute();
        }
        else
        {
            Toast.makeText(this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
            finishRefresh();
        }
    }

    @Override
    public void onLoadMore()
    {
        if (NetworkUtils.isNetworkAvailable(this))
        {
            // Load-more keeps the current paging fields, so the task continues from wherever the
            // previous load stopped.
            new MonthDetailLoadTask(this, this).execute();
        }
        else
        {
            Toast.makeText(this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
            finishRefresh();
        }
    }

    /**
     * Stops both indicators, because either a refresh or a load-more may be running. It is also
     * called with no network so that the spinner does not stay on.
     */
    final void finishRefresh()
    {
        dayList.stopRefresh();
        dayList.stopLoadMore();
        DateUtils.formatTime(new Date());
        dayList.updateRefreshTime();
    }

    SaleListApi model = new SaleListApi();

    private RelativeLayout footerLayout;
    TextView footerHintText;
    int startIndex;
    int totalAmount;
    String monthlySalesAmount;

    SalesInfoAdapter adapter;

    String authCount;

    /**
     * The same list instance is handed to SalesInfoAdapter. It is cleared and refilled in place
     * rather than replaced, so the adapter keeps seeing its contents.
     */
    List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
    int pageNumber = 1;

    private String selectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_detail);

        ActivityInjector.of(this).inject();

        titleText.setText("");

        // A missing extras bundle or an unparsable month lands in the catch. The error is only
        // logged, and selectedDate stays unset, which leads to the current-month fallback below.
        try
        {
            Bundle bundle = getIntent().getExtras();
            String month = (String) bundle.get(ReportField.month.getKey());
            if (!StringUtils.isBlank(month))
            {
                selectedDate = DateUtils.formatMonth(DateUtils.parseMonth(month));
            }
        }
        catch (Exception e)
        {
            AppLog.error(MonthDetailActivity.class.getName(), e.getMessage());
        }

        if (StringUtils.isBlank(selectedDate))
        {
            dateSelector.setText(DateUtils.formatMonth(new Date()));
        }
        else
        {
            dateSelector.setText(selectedDate);
        }

        dateSelectorView.setOnClickListener(new MonthDetailDateClickListener(this));

        adapter = new SalesInfoAdapter(this, dataList, ReportField.month);
        dayList.setLoadMoreEnabled(true);
        dayList.setRefreshListener(this);
        dayList.setAdapter(adapter);

        dayList.setOnItemClickListener(new MonthDetailItemClickListener(this));

        // The first load goes through onLoadMore. The field initialisers already give page 1 and
        // start index 0, so the first page loads without a clear.
        this.onLoadMore();

        footerLayout = (RelativeLayout) findViewById(R.id.xlistview_footer_content);
        footerHintText = (TextView) footerLayout.findViewById(R.id.xlistview_footer_hint_textview);
    }
}
