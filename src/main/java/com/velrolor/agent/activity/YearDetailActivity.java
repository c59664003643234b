/*
 * Yearly sales report. Like the service list, refresh clears items and resets paging before
 * starting a YearDetailTask, while load-more continues from the current page. The date selector
 * starts at the current year, and YearDatePickListener handles taps on it. showSummary copies
 * authText, salesAmount and orderCount into the header. getValueOrZero turns missing map values
 * into "0".
 */
package com.velrolor.agent.activity;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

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
import com.velrolor.agent.util.DateUtils;
import com.velrolor.agent.util.InjectView;
import com.velrolor.agent.util.NetworkUtils;
import com.velrolor.agent.widget.list.OnListRefreshListener;
import com.velrolor.agent.widget.list.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 年详细数据报表
 */
public class YearDetailActivity extends BaseActivity implements OnListRefreshListener {

    @InjectView(R.id.common_title_text)
    private TextView titleView;
    @InjectView(R.id.date_selector_view)
    private View dateSelectorLayout;
    @InjectView(R.id.date_selector)
    TextView dateSelectorView;
    @InjectView(R.id.textView_auth)
    TextView authView;
    @InjectView(R.id.textView_total)
    TextView totalView;
    @InjectView(R.id.yearly_sales_amount)
    TextView salesAmountView;
    @InjectView(R.id.me_account_day_sale_list)
    XListView listView;
    SalesInfoAdapter adapter;
    SaleListApi saleListApi = new SaleListApi();
    /**
     * The adapter is built over this same list object, so clearing it also empties what the
     * adapter holds.
     */
    List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    int orderCount;
    int pageNo = 1;
    int offset;
    String salesAmount;
    String authText;
    private RelativeLayout footerLayout;
    private TextView footerHintText;

    // 取出 map 中的值，为空时返回 "0"
    static String getValueOrZero(Map map, String key) {
        // A null or empty map returns "0" at once, and so does a missing or null value.
        if (map != null && map.size() > 0) {
            // A present value becomes its toString, and a null value becomes "". For example, a
            // stored 1200 gives "1200", while "  " is blank and falls through to "0".
            String value = ObjectUtils.defaultIfNull(map.get(key), "").toString();
            if (!StringUtils.isBlank(value)) {
                return value;
            }
        }
        return "0";
    }

    final void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        DateUtils.formatTime(new Date());
        listView.updateRefreshTime();
    }

    // 显示权限、销售额和单数
    static void showSummary(YearDetailActivity activity) {
        activity.authView.setText(activity.authText);
        activity.salesAmountView.setText(activity.salesAmount);
        // Reads, for example, "共5单" when orderCount is 5.
        activity.totalView.setText("共" + activity.orderCount + "单");
    }

    /**
     * Only offset is reset; pageNo and items stay as they are, unlike onRefresh.
     */
    static void resetOffset(YearDetailActivity activity) {
        activity.offset = 0;
    }

    @Override
    public final void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(YearDetailActivity.this)) {
            items.clear();
            pageNo = 1;
            offset = 0;
            new YearDetailTask(this, this).execute();
        } else {
            Toast.makeText(YearDetailActivity.this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
            // finishRefresh still runs so the pull or load indicator stops when there is no
            // network.
            finishRefresh();
        }
    }

    @Override
    public final void onLoadMore() {
        if (NetworkUtils.isNetworkAvailable(YearDetailActivity.this)) {
            new YearDetailTask(this, this).execute();
        } else {
            Toast.makeText(YearDetailActivity.this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
            finishRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_year_detail);
        ActivityInjector.of(this).inject();

        titleView.setText("年销售额");
        // The selector starts at the current year.
        dateSelectorView.setText(DateUtils.formatYear(new Date()));
        dateSelectorLayout.setOnClickListener(new YearDatePickListener(this));
        // 设置ListView
        adapter = new SalesInfoAdapter(this, items, ReportField.year);
        listView.setLoadMoreEnabled(true);
        listView.setRefreshListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new YearItemClickListener(this));
        // The first page is requested before the footer views are looked up.
        onLoadMore();
        footerLayout = (RelativeLayout) findViewById(R.id.xlistview_footer_content);
        footerHintText = (TextView) footerLayout.findViewById(R.id.xlistview_footer_hint_textview);
    }
}
