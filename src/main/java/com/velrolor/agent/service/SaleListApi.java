/*
 * Fetches one page of sales figures for a day, month or year, and returns the response body as raw
 * text for the caller to parse. The ReportField argument chooses both the endpoint and the name of
 * the form field that carries the time value.
 */
package com.velrolor.agent.service;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import com.velrolor.agent.constant.ReportField;
import com.velrolor.agent.util.HttpRequester;

public final class SaleListApi {

    /**
     * 获取销售数据列表
     */
    public static String fetchSaleList(int pageNo, int pageSize,
                                       ReportField type, String time) throws IOException {
        // Returns the raw body on status 200. Any other status returns "[]", which callers fail to
        // read as a page, so they report a failed load. Network errors propagate as IOException.
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        // pageNo and pageSize are sent as decimal strings, so page 2 of 20 sends "2" and "20".
        NameValuePair p1 = new BasicNameValuePair("pageNo", pageNo + "");
        NameValuePair p2 = new BasicNameValuePair("pageSize", pageSize + "");
        // autoCount is always sent as "true" here, unlike the VehicleApi page requests, which send
        // "false".
        NameValuePair p3 = new BasicNameValuePair("autoCount", "true");
        NameValuePair p4 = null;
        String api = "";

        // Each case pairs a period endpoint with that period's ReportField key, so the time string
        // goes to the server under the key that matches the chosen endpoint.
        switch (type) {
            case day:
                api = "https://agent-server.example:8443/csystem/agentapp/agent-account!getDaySaleList.action";
                p4 = new BasicNameValuePair(ReportField.day.getKey(), time);
                break;
            case month:
                api = "https://agent-server.example:8443/csystem/agentapp/agent-account!getMonthSaleList.action";
                p4 = new BasicNameValuePair(ReportField.month.getKey(), time);
                break;
            case year:
                api = "https://agent-server.example:8443/csystem/agentapp/agent-account!getYearSaleList.action";
                p4 = new BasicNameValuePair(ReportField.year.getKey(), time);
                break;
            default:
                break;
        }

        formparams.add(p1);
        formparams.add(p2);
        formparams.add(p3);
        // The parameters are encoded in this order: pageNo, pageSize, autoCount, then the period
        // field.
        formparams.add(p4);

        HttpRequester httpRequester = HttpRequester.getInstance();
        UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(formparams, "UTF-8");
        HttpPost httpPost = new HttpPost(api);
        httpPost.setEntity(formEntity);
        HttpResponse response = httpRequester.execute(httpPost);
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            // No charset is passed, so HttpClient decodes with the charset the entity declares,
            // and with its own default when none is declared.
            return EntityUtils.toString(response.getEntity());
        }

        return "[]";
    }

}
