/*
 * Builds the "my services" screen: a menu of order, fault and maintenance entries with
 * unhandled-count badges, and a paged, pull-to-refresh customer list. List pages come from
 * LoadServiceListTask, which reads and updates pageNo, pageSize, totalCount, loadedCount and
 * serviceItems directly and calls finishRefresh when done. Badges are recomputed from the agent's
 * stored push records on resume and whenever a fault or maintenance push broadcast reaches
 * ServiceRefreshReceiver, which is registered in onCreateView and removed in onDestroyView. The
 * fault, maintenance and list views are hidden unless the session option F_AGENT_SERVICE is true.
 */
package com.velrolor.agent.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.agent.AppContext;
import com.velrolor.agent.R;
import com.velrolor.agent.activity.OrderActivity;
import com.velrolor.agent.activity.ServiceInfoActivity;
import com.velrolor.agent.adapter.CarServiceInfoAdapter;
import com.velrolor.agent.model.ItemSettings;
import com.velrolor.agent.receiver.push.type.PushRecord;
import com.velrolor.agent.receiver.push.type.PushRecordStore;
import com.velrolor.agent.receiver.push.type.PushType;
import com.velrolor.agent.util.DateUtils;
import com.velrolor.agent.util.MenuAnimationUtils;
import com.velrolor.agent.util.NetworkUtils;
import com.velrolor.agent.widget.list.OnListRefreshListener;
import com.velrolor.agent.widget.list.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的服务界面
 */
public class ServiceFragment extends Fragment implements View.OnClickListener,
        OnListRefreshListener {
    // =============================================================
    // ================ 开放给内部类访问的属性 =====================
    // =============================================================
    // 数据加载后展示到界面上的组件
    private View rootView;
    private TextView faultCountText;
    private TextView maintainCountText;
    private TextView customerServiceCountText;
    private LinearLayout completedLayout;
    private LinearLayout uncompletedLayout;
    private LinearLayout faultLayout;
    private LinearLayout maintainLayout;
    /**
     * Package-private, like the paging fields and serviceItems, so that LoadServiceListTask can
     * toggle load-more and stop the refresh.
     */
    XListView serviceList; // 底部客户信息列表
    // 底部客户信息列表项及单项点击事件监听器,列表滚动到底部以加载更多数据的事件监听器
    CarServiceInfoAdapter serviceAdapter;

    /**
     * Starts at 1; onRefresh resets it to 1, and LoadServiceListTask adds 1 after each successful
     * page.
     */
    int pageNo = 1; // 当前加载到的页码
    int pageSize = 20; // 当前页面大小
    /**
     * Parsed from the server's totalCount on each load and compared with loadedCount to decide
     * whether another page exists.
     */
    int totalCount; // 总条数
    /**
     * Rows received across pages since the last refresh; onRefresh resets it and
     * LoadServiceListTask increases it.
     */
    int loadedCount; // 已加载条数

    // 最后刷新时间
    private Date lastRefreshDate;
    // 组件
    private TextView footerHintText;
    private RelativeLayout footerLayout;

    private LinearLayout menuLayout;
    private ImageView showMenuImage;
    private ImageView hideMenuImage;
    private LinearLayout titleLayout;
    private LocalBroadcastManager localBroadcastManager;
    private ServiceRefreshReceiver refreshReceiver;
    /**
     * Backing list given to CarServiceInfoAdapter; LoadServiceListTask clears it when page 1
     * arrives.
     */
    List<ItemSettings> serviceItems = new ArrayList<ItemSettings>();

    // =============================================================
    // ==================== 数据视图刷新方法 ========================
    // =============================================================
    /**
     * 更新服务按钮的故障单数目&保养提醒数目
     */
    final void refreshBadgeCounts() {
        // Each push type is stored under a key built from the agent id, so the counts are kept per
        // agent as well as per type.
        String userId = AppContext.getSession().getAgentId();
        String faultKey = PushRecordStore.buildKey(userId, PushType.FAULT);
        String maintainKey = PushRecordStore
                .buildKey(userId, PushType.MAINTAIN);
        PushRecordStore<PushRecord> faultStore = new PushRecordStore<PushRecord>(
                faultKey, PushRecord.class);
        PushRecordStore<PushRecord> maintainStore = new PushRecordStore<PushRecord>(
                maintainKey, PushRecord.class);
        int faultCount = faultStore.countUnhandled();
        int maintainCount = maintainStore.countUnhandled();
        // A zero count hides the badge rather than showing 0; any other count is shown as its
        // decimal text.
        if (faultCount == 0) {
            faultCountText.setText("");
            faultCountText.setVisibility(View.GONE); // 未处理故障单数目
        } else {
            faultCountText.setText(faultCount + "");
            faultCountText.setVisibility(View.VISIBLE);
        }
        if (maintainCount == 0) {
            maintainCountText.setText("");
            maintainCountText.setVisibility(View.GONE); // 保养提醒数目
        } else {
            maintainCountText.setText(maintainCount + "");
            maintainCountText.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 切换刷新状态
     */
    final void finishRefresh() {
        // 停止刷新
        serviceList.stopRefresh();
        // Called after both success and failure, so neither the pull-refresh header nor the
        // load-more footer keeps spinning.
        serviceList.stopLoadMore();
        // 更新成最后发送刷新时间
        lastRefreshDate = new Date();
        DateUtils.format(lastRefreshDate, "yyyy-MM-dd HH:mm:ss");
        serviceList.updateRefreshTime();
    }

    /**
     * 按入口序号打开订单或服务信息界面
     * 
     * @param index 入口序号
     */
    private void openListItem(int index) {
        Intent intent;
        Bundle bundle = new Bundle();
        // Entries 0 and 1 (completed and uncompleted orders) go to OrderActivity, and entries 2
        // and 3 (fault and maintenance) go to ServiceInfoActivity; either way the index is passed
        // as the string extra "typ", so 3 becomes "3".
        if (index < 2) {
            intent = new Intent(getActivity(), OrderActivity.class); // 订单
            bundle.putString("typ", index + "");
        } else {
            intent = new Intent(getActivity(), ServiceInfoActivity.class);
            bundle.putString("typ", index + "");
        }
        intent.putExtras(bundle);

        startActivity(intent);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化展示组件
        rootView = inflater.inflate(R.layout.fragment_service, container,
                false);
        faultCountText = (TextView) rootView
                .findViewById(R.id.gzxxd_textview);
        maintainCountText = (TextView) rootView
                .findViewById(R.id.byxx_textview);
        customerServiceCountText = (TextView) rootView
                .findViewById(R.id.khfwxx_textview);

        faultCountText.setVisibility(View.GONE); // 未处理故障单数目
        maintainCountText.setVisibility(View.GONE); // 保养提醒数目
        customerServiceCountText.setVisibility(View.GONE); // 客户服务 无用

        completedLayout = (LinearLayout) rootView
                .findViewById(R.id.ywcgd_layout);
        uncompletedLayout = (LinearLayout) rootView
                .findViewById(R.id.wwcgd_layout);
        faultLayout = (LinearLayout) rootView.findViewById(R.id.gz_layout);
        maintainLayout = (LinearLayout) rootView.findViewById(R.id.by_layout);
        titleLayout = (LinearLayout) rootView
                .findViewById(R.id.couster_info_title);
        serviceList = (XListView) rootView
                .findViewById(R.id.service_customer_service_info_list);

        // 屏蔽视图
        if (AppContext.getSession().getOptions().get("F_AGENT_SERVICE") == null
                || ((Boolean) AppContext.getSession().getOptions()
                        .get("F_AGENT_SERVICE")) == false) {
            // Reached when the option is missing or false; only a Boolean true keeps the fault and
            // maintenance entries and the list visible.
            faultLayout.setVisibility(View.GONE);
            maintainLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            serviceList.setVisibility(View.GONE);
        }

        showMenuImage = (ImageView) (rootView
                .findViewById(R.id.showBtnImages));
        hideMenuImage = (ImageView) (rootView
                .findViewById(R.id.hideBtnImages));
        menuLayout = (LinearLayout) (rootView
                .findViewById(R.id.menu_linearlayout));

        // ------------- 初始化列表视图 ----------------
        serviceAdapter = new CarServiceInfoAdapter(getActivity(), serviceItems);
        serviceList.enablePullRefresh();
        // Load-more starts off and is switched on by LoadServiceListTask only once a loaded page
        // leaves rows remaining.
        serviceList.setLoadMoreEnabled(false); // 设置下拉刷新，不设置上拉加载
        serviceList.setRefreshListener(this);
        serviceList.setAdapter(serviceAdapter);
        serviceList
                .setOnItemClickListener(new ServiceFragmentItemClickListener(this));

        footerLayout = (RelativeLayout) rootView
                .findViewById(R.id.xlistview_footer_content);
        footerHintText = (TextView) footerLayout
                .findViewById(R.id.xlistview_footer_hint_textview);
        
        // 监听事件
        completedLayout.setOnClickListener(this);
        uncompletedLayout.setOnClickListener(this);
        faultLayout.setOnClickListener(this);
        maintainLayout.setOnClickListener(this);
        hideMenuImage.setOnClickListener(this);
        showMenuImage.setOnClickListener(this);
        titleLayout.setOnClickListener(this);

        localBroadcastManager = LocalBroadcastManager
                .getInstance(getActivity());
        // Registered for both push actions; this must stay paired with the unregister in
        // onDestroyView, because the receiver writes to this view's badge text views.
        refreshReceiver = new ServiceRefreshReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(PushType.FAULT.getAction());
        filter.addAction(PushType.MAINTAIN.getAction());
        localBroadcastManager.registerReceiver(refreshReceiver, filter);

        return rootView;
    }

    @Override
    public final void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Resetting pageNo and loadedCount before the task starts makes it request page 1 and
            // clear the old rows when it finishes.
            pageNo = 1;
            loadedCount = 0;
            new LoadServiceListTask(this).execute();
        } else {
            // Without a network no task runs, so finishRefresh is called here to end the spinner
            // the list started.
            Toast.makeText(getActivity(), "请检查你的网络链接", Toast.LENGTH_SHORT).show();
            finishRefresh();
        }
    }

    @Override
    public final void onLoadMore() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Leaves pageNo and loadedCount as they are, so the page after the last successful one
            // is requested.
            new LoadServiceListTask(this).execute();
        } else {
            Toast.makeText(getActivity(), "请检查你的网络链接", Toast.LENGTH_SHORT).show();
            finishRefresh();
        }
    }

    /**
     * 视图控件的事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ywcgd_layout: // 已完成订单
            openListItem(0);
            break;
        case R.id.wwcgd_layout: // 未完成订单
            openListItem(1);
            break;
        case R.id.gz_layout: // 故障
            openListItem(2);
            break;
        case R.id.by_layout: // 保养
            openListItem(3);
            break;
        case R.id.hideBtnImages:
            hideMenuImage.setVisibility(View.GONE);
            showMenuImage.setVisibility(View.VISIBLE);
            menuLayout.setVisibility(View.GONE);
            menuLayout.setAnimation(MenuAnimationUtils.hideAnimation());
            break;
        case R.id.showBtnImages:
            hideMenuImage.setVisibility(View.VISIBLE);
            showMenuImage.setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
            menuLayout.setAnimation(MenuAnimationUtils.showAnimation());
            break;
        case R.id.couster_info_title:
            // The title toggles the menu by clicking whichever arrow is currently shown, which
            // reuses the hideBtnImages and showBtnImages cases.
            if (showMenuImage.isShown())
                showMenuImage.callOnClick();
            else
                hideMenuImage.callOnClick();
            break;
        }
    }

    // --------------- 生命周期 --------------
    @Override
    public final void onResume() {
        super.onResume();
        // Reloads only when the fragment is marked visible to the user, so a page that is not
        // shown does not refresh the list or the badges.
        if (getUserVisibleHint()) {
            onRefresh();
            refreshBadgeCounts();
        }

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registerReceiver call in onCreateView; each onCreateView registers a new
        // receiver, so skipping this would leave old receivers registered.
        localBroadcastManager.unregisterReceiver(refreshReceiver);
    }

}
