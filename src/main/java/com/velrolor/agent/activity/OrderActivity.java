/*
 * Shows a paged order list with pull-to-refresh and load-more, backed by OrderListTask, which is
 * given this activity. The order type comes from the intent's "typ" string extra and picks the
 * title branch. showSummary fills in the user name and the running total. Paging state (orders,
 * pageNumber, startIndex) is reset by onRefresh and kept by onLoadMore.
 */
package com.velrolor.agent.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.agent.AppContext;
import com.velrolor.agent.R;
import com.velrolor.agent.adapter.OrderInfoAdapter;
import com.velrolor.agent.model.MessageInfo;
import com.velrolor.agent.util.DateUtils;
import com.velrolor.agent.util.NetworkUtils;
import com.velrolor.agent.widget.list.OnListRefreshListener;
import com.velrolor.agent.widget.list.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderActivity extends BaseActivity implements OnListRefreshListener
{

    XListView listView;

    TextView footerHintText;
    private RelativeLayout footerLayout;
    TextView totalText;
    TextView authText;
    int startIndex;
    int totalAmount;

    OrderInfoAdapter adapter;

    /**
     * Passed to OrderInfoAdapter as the same instance, so clearing and filling it in place changes
     * what the adapter shows.
     */
    private List<MessageInfo> orders = new ArrayList();
    String orderType;
    int pageNumber = 1;
    private Date lastRefreshDate;

    static void showSummary(OrderActivity activity)
    {
        // An anonymous session shows an empty name. The total is concatenated into a String so
        // that setText does not read the int as a resource id.
        activity.authText.setText(AppContext.getSession().isAnonymous() ? "" : AppContext.getSession().getUserName());
        activity.totalText.setText("" + activity.totalAmount + "");
    }

    @Override
    public void onRefresh()
    {
        if (NetworkUtils.isNetworkAvailable(this))
        {
            // Refresh restarts paging from page 1 at index 0 and drops the loaded orders first.
            orders.clear();
            pageNumber = 1;
            startIndex = 0;
            new OrderListTask(this, this).execute();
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
            new OrderListTask(this, this).execute();
        }
        else
        {
            Toast.makeText(this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
            finishRefresh();
        }
    }

    /**
     * Stops both list indicators and records when this happened in lastRefreshDate.
     */
    final void finishRefresh()
    {
        listView.stopRefresh();
        listView.stopLoadMore();
        lastRefreshDate = new Date();
        DateUtils.format(lastRefreshDate, "yyyy-MM-dd HH:mm:ss");
        listView.updateRefreshTime();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order);

        // The intent must carry extras with a "typ" string, because equals is called on the result
        // directly.
        orderType = getIntent().getExtras().getString("typ");
        TextView title = (TextView) findViewById(R.id.common_title_text);

        // Type "0" takes the first title branch; any other value takes the second.
        if (orderType.equals("0"))
        {
            title.setText("");
        }
        else
        {
            title.setText("");
        }

        authText = (TextView) findViewById(R.id.textView_auth);
        totalText = (TextView) findViewById(R.id.textView_total);

        listView = (XListView) findViewById(R.id.home_customer_service_info_list);
        adapter = new OrderInfoAdapter(this, orders);
        listView.setLoadMoreEnabled(true);
        listView.setRefreshListener(this);
        listView.setAdapter(adapter);

        // The initial load uses onLoadMore with the starting paging values, page 1 and index 0.
        this.onLoadMore();

        // The footer views are looked up only after the adapter is set on the list.
        footerLayout = (RelativeLayout) findViewById(R.id.xlistview_footer_content);
        footerHintText = (TextView) footerLayout.findViewById(R.id.xlistview_footer_hint_textview);

        listView.setOnItemClickListener(new OrderItemClickListener(this));
    }
}
