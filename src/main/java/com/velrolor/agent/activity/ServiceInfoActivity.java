/*
 * Paged list of service messages. Type "2" shows fault service and any other type shows
 * maintenance. Pull-to-refresh resets the paging state and starts a new ServiceInfoLoadTask.
 * Load-more starts one without any reset. onCreate starts the first load through onLoadMore.
 * pageNo, offset, items and totalCount are package-visible state shared with the load task and the
 * item listener. showSummary fills the header from the session and totalCount.
 */
package com.velrolor.agent.activity;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.agent.AppContext;
import com.velrolor.agent.R;
import com.velrolor.agent.adapter.OrderInfoAdapter;
import com.velrolor.agent.model.MessageInfo;
import com.velrolor.agent.receiver.push.type.PushRecord;
import com.velrolor.agent.receiver.push.type.PushRecordStore;
import com.velrolor.agent.receiver.push.type.PushType;
import com.velrolor.agent.util.DateUtils;
import com.velrolor.agent.util.NetworkUtils;
import com.velrolor.agent.widget.list.OnListRefreshListener;
import com.velrolor.agent.widget.list.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServiceInfoActivity extends BaseActivity implements OnListRefreshListener {

    PushRecordStore<PushRecord> recordStore;
    String serviceType;
    TextView storeNameView;
    TextView totalView;
    private Date refreshDate;
    private RelativeLayout footerLayout;
    TextView footerHintText;
    XListView listView;
    OrderInfoAdapter adapter;
    private List<MessageInfo> items = new ArrayList<MessageInfo>();
    int pageNo = 1;
    int totalCount;
    int offset;


    /**
     * The "typ" extra is required: onCreate reads it with getExtras().getString and calls equals
     * on the result, so an intent built any other way throws there.
     */
    public static Intent createIntent(Context context, String typ) {
        Intent intent = new Intent(context, ServiceInfoActivity.class);
        intent.putExtra("typ", typ);
        return intent;
    }

    /**
     * Stops both the refresh and the load-more indicators, so this one call ends whichever was
     * running. It also stamps refreshDate.
     */
    final void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        refreshDate = new Date();
        DateUtils.format(refreshDate, "yyyy-MM-dd HH:mm:ss");
        listView.updateRefreshTime();
    }

    // 显示门店名称和总数
    static void showSummary(ServiceInfoActivity activity) {
        // When the session covers all stores, the label is "全店" instead of a single store name.
        // The count reads, for example, "共12项" when totalCount is 12.
        activity.storeNameView.setText(AppContext.getSession().isAllStores() ? "全店" : AppContext.getSession().getStoreName());
        activity.totalView.setText("共" + activity.totalCount + "项");
    }

    @Override
    public final void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(ServiceInfoActivity.this)) {
            // Clearing items and setting pageNo back to 1 and offset to 0 before the task starts
            // makes the reload begin from the first page. Without this, the new results would be
            // added after the old rows.
            items.clear();
            pageNo = 1;
            offset = 0;
            new ServiceInfoLoadTask(this, this).execute();
        } else {
            Toast.makeText(ServiceInfoActivity.this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
            // With no network, finishRefresh still runs so the pull indicator does not keep
            // spinning.
            finishRefresh();
        }
    }

    @Override
    public final void onLoadMore() {
        if (NetworkUtils.isNetworkAvailable(ServiceInfoActivity.this)) {
            // Nothing is reset here, so the task carries on from the current pageNo and offset.
            new ServiceInfoLoadTask(this, this).execute();
        } else {
            Toast.makeText(ServiceInfoActivity.this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
            finishRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_info);

        serviceType=getIntent().getExtras().getString("typ");
        TextView headerView =  (TextView) findViewById(R.id.common_title_text);
        // Only "2" gets the fault title; "3" and any other value show the maintenance title.
        if(serviceType.equals("2")){
            headerView.setText("故障服务");
        }else{
            headerView.setText("保养服务");
        }
        String userId = AppContext.getSession().getAgentId();
        // Only "3" and "2" choose a record store keyed by user and push type. For any other value,
        // recordStore stays null.
        if(StringUtils.equals(serviceType, "3")){
            recordStore = new PushRecordStore<PushRecord>(PushRecordStore.buildKey(userId, PushType.MAINTAIN), PushRecord.class);
        }else if(StringUtils.equals(serviceType, "2")){
            recordStore = new PushRecordStore<PushRecord>(PushRecordStore.buildKey(userId, PushType.FAULT), PushRecord.class);
        }
        storeNameView = (TextView) findViewById(R.id.textView_auth);
        totalView = (TextView) findViewById(R.id.textView_total);

        // 设置ListView
        listView = (XListView) findViewById(R.id.home_service_info_list);
        adapter = new OrderInfoAdapter(this, items);
        listView.setLoadMoreEnabled(true);
        listView.setRefreshListener(this);
        listView.setAdapter(adapter);
        // The first page is requested before the footer views are looked up, so footerHintText is
        // still null while this call runs.
        onLoadMore();
        footerLayout = (RelativeLayout) findViewById(R.id.xlistview_footer_content);
        footerHintText = (TextView) footerLayout.findViewById(R.id.xlistview_footer_hint_textview);
        listView.setOnItemClickListener(new ServiceItemClickListener(this));
    }
}
