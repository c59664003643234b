/*
 * Fetches one page of the service list for ServiceFragment by posting pageNo, pageSize and
 * autoCount, turns each returned map into an ItemSettings, and appends the items to the adapter on
 * the UI thread. It shares the paging fields with the fragment: loadedCount and totalCount are
 * written in the background, and pageNo advances only after a successful page. A pageNo of 1
 * replaces the list instead of extending it. Errors anywhere in the request or parsing set
 * loadFailed and show a toast.
 */
package com.velrolor.agent.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import org.apache.commons.lang3.ObjectUtils;

import com.velrolor.agent.model.ItemSettings;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.HttpRequester;
import com.velrolor.agent.util.JsonMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 加载底部客户服务信息列表数据
 */
public final class LoadServiceListTask extends AsyncTask {
    final ServiceFragment fragment;

    // Set in the background thread; the error toast is shown on the UI thread
    private boolean loadFailed;

    public LoadServiceListTask(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> loadServiceList() {
        List<ItemSettings> serviceList = new ArrayList<ItemSettings>();
        // The result map always holds the "list" entry, even when an exception ends the loop
        // early, so onPostExecute can read it without a null check.
        Map<String, Object> outData = new HashMap<String, Object>();
        outData.put("list", serviceList);
        try {
            // The page values are read from the fragment at run time, so onRefresh must reset
            // pageNo before starting the task for page 1 to be requested.
            int pageNo = fragment.pageNo;
            int pageSize = fragment.pageSize;
            // 分页请求参数
            List<BasicNameValuePair> formParams = new ArrayList<BasicNameValuePair>();
            formParams.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));
            formParams.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            formParams.add(new BasicNameValuePair("autoCount", "true"));
            HttpRequester requester = HttpRequester.getInstance();
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formParams, "UTF-8");
            HttpPost post = new HttpPost(
                    "https://agent.example:8443/csystem/agentapp/custom-serv!weekList.action");
            post.setEntity(entity);
            HttpResponse response = requester.execute(post);
            String result;
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                result = EntityUtils.toString(response.getEntity());
            } else {
                result = "[]";
            }
            if (result != null) {
                Map<String, Object> data = JsonMapper
                        .getInstance()
                        .fromJson(result,
                                new LoadServiceListTypeToken(this).getType());
                // Gson parses JSON numbers into Double when the target is Object, which is why the
                // value goes through double: a totalCount of 45 arrives as 45.0 and is stored as
                // 45.
                double totalCountDouble = Double.parseDouble(data
                        .get("totalCount").toString());
                fragment.totalCount = (int) totalCountDouble;
                List<Map<String, Object>> serviceMapList = (List<Map<String, Object>>) data
                        .get("list");
                for (int i = 0; i < serviceMapList.size(); i++) {
                    Map<String, Object> item = serviceMapList
                            .get(i);
                    ItemSettings settings = new ItemSettings();
                    // The same Double conversion applies to these counts; a faultCnt above 0
                    // enables the item and a needMaitain above 0 locks it, so for example 2.0
                    // becomes 2 and the item is enabled.
                    int faultCount = (int) Double.valueOf(
                            ObjectUtils.defaultIfNull(item.get("faultCnt"), "").toString())
                            .doubleValue();
                    int maintainCount = (int) Double.valueOf(
                            ObjectUtils.defaultIfNull(item.get("needMaitain"), "")
                                    .toString()).doubleValue();
                    settings.setEnabled(faultCount > 0);
                    settings.setName(ObjectUtils.defaultIfNull(item.get("plateNbr"), "")
                            .toString());
                    settings.setLocked(maintainCount > 0);
                    settings.setCode(ObjectUtils.defaultIfNull(item.get("workStaffName"),
                            "").toString());
                    settings.setNote(ObjectUtils.defaultIfNull(item.get("vin"), "")
                            .toString());
                    settings.setTitle(ObjectUtils.defaultIfNull(item.get("workStaff"), "")
                            .toString());
                    settings.setDescription(ObjectUtils.defaultIfNull(item.get("workSeq"), "")
                            .toString());
                    serviceList.add(settings);
                }
                // Counted per page, so with a totalCount of 45 and a pageSize of 20, successive
                // pages bring loadedCount to 20, 40 and then 45.
                fragment.loadedCount += serviceMapList.size();
            }
        } catch (Exception e) {
            AppLog.debug(ServiceFragment.class.getName(), e.getMessage());
            // The flag is read in onPostExecute, which AsyncTask runs after doInBackground
            // returns, so this write is visible there.
            loadFailed = true;
        }
        return outData;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadServiceList();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object result) {
        Map<String, Object> outData = (Map<String, Object>) result;
        super.onPostExecute(outData);
        if (loadFailed) {
            // The list and its page stay as they were, so the next load asks for the same page.
            Toast.makeText(this.fragment.getActivity(), "获取数据出错", Toast.LENGTH_SHORT)
                    .show();
            this.fragment.finishRefresh();
            return;
        }
        List<ItemSettings> serviceList = (List<ItemSettings>) outData
                .get("list");
        // On page 1, serviceItems, the list handed to the adapter's constructor, is emptied first,
        // so a pull refresh replaces the rows rather than duplicating them.
        if (this.fragment.pageNo == 1) {
            this.fragment.serviceItems.clear();
        }
        this.fragment.serviceAdapter.addItems(serviceList);
        this.fragment.finishRefresh();
        // Load-more stays on only while rows remain: in the 45-row example it is enabled after 20
        // and 40 rows and disabled at 45.
        if (this.fragment.loadedCount == this.fragment.totalCount) {
            this.fragment.serviceList.setLoadMoreEnabled(false); // 没有下一页
        } else {
            this.fragment.serviceList.setLoadMoreEnabled(true);
        }
        // Advanced after the rows are added, so the next onLoadMore requests the following page;
        // onRefresh sets it back to 1.
        this.fragment.pageNo++; // 页码加1
    }

}
