/*
 * The owner's side of XListView's refresh and load-more; the owner ends each with stopRefresh or
 * stopLoadMore.
 */
package com.velrolor.agent.widget.list;

/**
 * XListView calls onRefresh when a pull-down is released past its threshold, and onLoadMore when
 * its footer is tapped while load-more is on.
 */
public interface OnListRefreshListener
{
    void onRefresh();

    void onLoadMore();
}
