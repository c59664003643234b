/*
 * Shows a product list that refreshes by pull only, with load-more turned off, backed by
 * RepositoryListTask, which is given this activity. The cart button opens ProductBuyActivity and
 * the back layout finishes this screen. The first load is the onRefresh call at the end of
 * onCreate.
 */
package com.velrolor.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.adapter.ProductListAdapter;
import com.velrolor.agent.model.StatsInfo;
import com.velrolor.agent.util.ActivityInjector;
import com.velrolor.agent.util.DateUtils;
import com.velrolor.agent.util.InjectView;
import com.velrolor.agent.util.NetworkUtils;
import com.velrolor.agent.widget.list.OnListRefreshListener;
import com.velrolor.agent.widget.list.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RepositoryActivity extends BaseActivity implements View.OnClickListener, OnListRefreshListener
{
    @InjectView(R.id.common_title_text)
    private TextView titleText;

    @InjectView(R.id.repository_product_list)
    private XListView productList;

    @InjectView(R.id.common_back_layout)
    private LinearLayout backLayout;

    @InjectView(R.id.shopping_bus_btn)
    private Button cartButton;

    ProductListAdapter adapter;

    private List<StatsInfo> products = new ArrayList<StatsInfo>();

    private Date lastRefreshDate;

    @Override
    public void onRefresh()
    {
        if (NetworkUtils.isNetworkAvailable(this))
        {
            // Clearing before the task runs means each refresh replaces the list instead of adding
            // to it.
            products.clear();
            new RepositoryListTask(this, this).execute();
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
            // Unlike onRefresh this keeps the current products, so any loaded rows are added to
            // the existing ones.
            new RepositoryListTask(this, this).execute();
        }
        else
        {
            Toast.makeText(this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
            finishRefresh();
        }
    }

    /**
     * Stops both indicators and stores the time of this refresh in lastRefreshDate.
     */
    final void finishRefresh()
    {
        productList.stopRefresh();
        productList.stopLoadMore();

        lastRefreshDate = new Date();
        DateUtils.format(lastRefreshDate, "yyyy-MM-dd HH:mm:ss");
        productList.updateRefreshTime();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.shopping_bus_btn:
            {
                startActivity(new Intent(this, ProductBuyActivity.class));
                break;
            }
            case R.id.common_back_layout:
            {
                finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repository);

        ActivityInjector.of(this).inject();

        titleText.setText("");

        adapter = new ProductListAdapter(this, products);

        // Load-more is turned off, so this list refreshes by pull only.
        productList.setLoadMoreEnabled(false);
        productList.setRefreshListener(this);
        productList.setAdapter(adapter);

        cartButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // The first load runs only after the adapter and listeners are set, so the results have a
        // list to show in.
        this.onRefresh();
    }
}
