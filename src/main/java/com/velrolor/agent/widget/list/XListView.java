/*
 * Extends ListView with a text header that shows while the list is dragged down at its top and a
 * tappable footer that asks for more rows. onTouchEvent tracks the pull distance and, on release
 * past the threshold, enters the refreshing state and calls onRefresh, while the footer click
 * calls onLoadMore. Both states last until the owner calls stopRefresh or stopLoadMore, and init()
 * returns everything to the start.
 */
package com.velrolor.agent.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolor.agent.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView with pull-down refresh and a "load more" footer.
 * The header and the footer (layout xlistview_footer) are added when the view is built, so the
 * footer can be looked up as soon as the adapter is set. Neither is an item: a click on them never
 * reaches the item listener, and getItemAtPosition skips the header.
 */
public class XListView extends ListView implements View.OnClickListener
{
    /**
     * Pull distance, in dp, past which a release refreshes.
     */
    private static final int REFRESH_DISTANCE = 60;

    private OnListRefreshListener refreshListener;

    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled;
    /**
     * Set from the release that starts a refresh until stopRefresh or init; while set, new pulls
     * are ignored.
     */
    private boolean refreshing;

    private TextView headerText;
    private View footerContent;
    private TextView footerHint;

    /**
     * Null until updateRefreshTime runs; once set it is shown under every header hint.
     */
    private String refreshTime;

    /**
     * -1 means no gesture is being tracked.
     */
    private float lastY = -1;
    /**
     * Downward drag in pixels for the current gesture, never below 0.
     */
    private float pullDistance;
    private int refreshDistance;

    public XListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The threshold in pixels, e.g. 60 dp at density 2.0 is 120 px.
        refreshDistance = (int) (REFRESH_DISTANCE * density);

        LinearLayout headerView = new LinearLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
        headerView.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Older Android versions accept header and footer views only before an adapter is set,
        // which adding them here guarantees.
        addHeaderView(headerView, null, false);

        // The footer content sits in a wrapper, so hiding it leaves a row of no height.
        LinearLayout footerView = new LinearLayout(context);
        footerView.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.xlistview_footer, footerView);
        footerContent = footerView.findViewById(R.id.xlistview_footer_content);
        footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
        footerContent.setOnClickListener(this);
        addFooterView(footerView, null, false);

        // Runs after both views exist, since init touches headerText, footerHint and
        // footerContent.
        init();
    }

    /**
     * Back to the starting state: header hidden, load-more off, nothing running.
     */
    public void init() {
        refreshing = false;
        headerText.setVisibility(View.GONE);
        footerHint.setText("查看更多");
        setLoadMoreEnabled(false);
    }

    /**
     * Pull-down refresh is on from the start.
     */
    public void enablePullRefresh() {
        pullRefreshEnabled = true;
    }

    /**
     * Shows or hides the footer content. Its click loads more only while this is on.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        footerContent.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setRefreshListener(OnListRefreshListener listener) {
        refreshListener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
        // Until the owner calls this, refreshing stays set and no new pull starts.
        headerText.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        // Only the hint is reset; load-more stays on or off until setLoadMoreEnabled changes it.
        footerHint.setText("查看更多");
    }

    /**
     * Shown in the header as the last update time.
     */
    public void updateRefreshTime() {
        refreshTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private void showHeader(String hint) {
        headerText.setText(refreshTime == null ? hint : hint + "\n最后更新：" + refreshTime);
        headerText.setVisibility(View.VISIBLE);
    }

    private void startRefresh() {
        // Set before the listener runs, so a listener that calls stopRefresh at once still leaves
        // the list stopped.
        refreshing = true;
        showHeader("正在刷新...");
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * The footer click.
     */
    @Override
    public void onClick(View v) {
        // Also covers the hidden footer row reached through performItemClick.
        if (!loadMoreEnabled) {
            return;
        }
        footerHint.setText("正在加载...");
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    /**
     * A click on the header does nothing, and one on the footer is the footer click.
     */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        // Positions count the header, so position 0 is the header row.
        if (position < getHeaderViewsCount()) {
            return false;
        }
        // E.g. with 10 items getCount() is 12, so position 11 is the footer.
        if (position >= getCount() - getFooterViewsCount()) {
            onClick(footerContent);
            return true;
        }
        return super.performItemClick(view, position, id);
    }

    /**
     * A drag down with the list at its top shows the header; released past the threshold it
     * refreshes. The rest of the event goes on to the ListView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no tracked down starts tracking here, so its first delta is 0.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Only pulls with the first row visible count; once a pull has begun, upward moves
                // shrink it, down to 0, instead of being ignored.
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0
                        && (pullDistance > 0 || deltaY > 0)) {
                    pullDistance = Math.max(0, pullDistance + deltaY);
                    // E.g. 130 px of pull against a 120 px threshold switches the hint to release.
                    showHeader(pullDistance > refreshDistance ? "松开刷新数据" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // A release during a refresh leaves the header showing the refresh.
                if (!refreshing) {
                    if (pullDistance > refreshDistance) {
                        startRefresh();
                    } else {
                        headerText.setVisibility(View.GONE);
                    }
                }
                pullDistance = 0;
                break;
            default:
                break;
        }
        // Always passed on, so scrolling and clicks still work while pulling.
        return super.onTouchEvent(ev);
    }
}
