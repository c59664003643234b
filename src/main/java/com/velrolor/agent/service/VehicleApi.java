/*
 * Client for the agent server's customer and vehicle endpoints: customer pages, customer lookup by
 * VIN, maintenance figures, fault pages and raw statistics. Most methods post a form map through
 * HttpRequester.post, check the ApiResponse status, and parse the body with JsonMapper through a
 * per-method TypeToken subclass. They then copy response fields into CustomerInfo, OrderRecord or
 * PageInfo setters whose names do not match the data they store. The page methods return a map
 * with a converted list under the PageResultKey.result key and the server's totalCount passed
 * through unchanged. getCarStatistics instead builds an HttpPost directly and returns the raw
 * body.
 */
package com.velrolor.agent.service;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import com.velrolor.agent.constant.PageResultKey;
import com.velrolor.agent.model.CustomerInfo;
import com.velrolor.agent.model.OrderRecord;
import com.velrolor.agent.model.PageInfo;
import com.velrolor.agent.util.ApiResponse;
import com.velrolor.agent.util.HttpRequester;
import com.velrolor.agent.util.JsonMapper;

public final class VehicleApi {

    /**
     * Requests one page of customers and returns a map whose result entry holds the converted
     * CustomerInfo list. Returns null on a non-200 status or when the parsed body has no result
     * list.
     */
    public final Map<String, Object> getCustomerPage(int pageNo, int pageSize) {
        HttpRequester httpRequester = HttpRequester.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        // Concatenating false with an empty string sends the text "false", so the server is asked
        // not to compute counts.
        params.put("autoCount", false + "");
        ApiResponse response = httpRequester.post("https://agent-server.example:8443/csystem/agentapp/custom!customInfo.action", params);

        if (HttpStatus.SC_OK == response.getStatusCode()) {
            final String json = response.getBody();
            final JsonMapper jsonMapper = JsonMapper.getInstance();
            final Type type = (new CustomerPageToken(this)).getType();
            Map<String, Object> map = jsonMapper.fromJson(json, type);

            // The result entry is a list of JSON objects, one per customer row, read under the
            // PageResultKey.result key.
            List<Map<String, Object>> result = (List<Map<String, Object>>) map.get(PageResultKey.result.getKey());
            if (result != null) {
                Map<String, Object> page = new HashMap<String, Object>();
                List<CustomerInfo> cusinfo = toCarInfos(result);
                page.put(PageResultKey.result.getKey(), cusinfo);
                // totalCount is copied as parsed, without conversion, and is null when the server
                // leaves it out.
                page.put(PageResultKey.totalCount.getKey(), map.get(PageResultKey.totalCount.getKey()));
                return page;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Converts each customer row into a CustomerInfo in list order; an empty input gives an empty
     * list. A missing key or JSON null becomes "", and any other value is stored as its toString
     * text. Fields with no existing inline comment map as follows: userId to customerName,
     * plateNbr to bankName, userName to phone, userNbr to address, vipTime to source, brandName to
     * company, and modelName to remark.
     */
    private static List<CustomerInfo> toCarInfos(List<Map<String, Object>> listMap) {
        List<CustomerInfo> customers = new ArrayList<CustomerInfo>();
        for (Map<String, Object> map : listMap) {
            // defaultIfNull runs before toString, so an absent userId gives "" instead of a
            // NullPointerException.
            String userId = ObjectUtils.defaultIfNull(map.get("userId"), "").toString();
            String userName = ObjectUtils.defaultIfNull(map.get("userName"), "").toString();
            String userNbr = ObjectUtils.defaultIfNull(map.get("userNbr"), "").toString();
            String vin = ObjectUtils.defaultIfNull(map.get("vin"), "").toString();
            String plateNbr = ObjectUtils.defaultIfNull(map.get("plateNbr"), "").toString();
            String carBrand = ObjectUtils.defaultIfNull(map.get("carBrand"), "").toString();
            String carModel = ObjectUtils.defaultIfNull(map.get("carModel"), "").toString();
            String brandName = ObjectUtils.defaultIfNull(map.get("brandName"), "").toString();
            String modelName = ObjectUtils.defaultIfNull(map.get("modelName"), "").toString();
            String regDate = ObjectUtils.defaultIfNull(map.get("regDate"), "").toString();
            String vipTime = ObjectUtils.defaultIfNull(map.get("vipTime"), "").toString();

            CustomerInfo customerInfo = new CustomerInfo();
            customerInfo.setCustomerName(userId);
            customerInfo.setIdCard(vin);//VIN码
            customerInfo.setBankName(plateNbr);
            customerInfo.setBankAccount(carBrand);//车品牌
            customerInfo.setEmail(carModel);//车型号
            customerInfo.setLevel(regDate);//上牌日期
            customerInfo.setPhone(userName);
            customerInfo.setAddress(userNbr);
            customerInfo.setSource(vipTime);
            customerInfo.setCompany(brandName);
            customerInfo.setRemark(modelName);

            customers.add(customerInfo);
        }

        return customers;
    }

    /**
     * Uses the same field mapping as toCarInfos, except that customerName stays unset. The VIN
     * comes from the argument, not from the response. Returns null on a non-200 status, when
     * StringUtils.isNotBlank(json) is false, or when "content" is absent.
     */
    public final CustomerInfo getCustomerByVin(String vin) {
        HttpRequester httpRequester = HttpRequester.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        // The VIN is the only form field; the reply carries a single object under "content", not a
        // page.
        params.put("vin", vin);
        ApiResponse response = httpRequester.post("https://agent-server.example:8443/csystem/agentapp/custom-serv!getCustUserInfo.action", params);

        CustomerInfo customerInfo = null;
        if (HttpStatus.SC_OK == response.getStatusCode()) {
            final String json = response.getBody();
            // A blank body skips parsing, and customerInfo stays null.
            if (StringUtils.isNotBlank(json)) {
                final JsonMapper jsonMapper = JsonMapper.getInstance();
                final Type type = (new CustomerByVinToken(this)).getType();
                Map<String, Object> map = jsonMapper.fromJson(json, type);

                // Here "content" is one JSON object, not a list as in the catalog calls, so it is
                // cast to a map.
                Map<String, Object> content = (Map<String, Object>) map.get("content");
                if (content != null) {
                    String plateNbr = ObjectUtils.defaultIfNull(content.get("plateNbr"), "").toString();
                    String carBrand = ObjectUtils.defaultIfNull(content.get("carBrand"), "").toString();
                    String carModel = ObjectUtils.defaultIfNull(content.get("carModel"), "").toString();
                    String regDate = ObjectUtils.defaultIfNull(content.get("regDate"), "").toString();
                    String userName = ObjectUtils.defaultIfNull(content.get("userName"), "").toString();
                    String userNbr = ObjectUtils.defaultIfNull(content.get("userNbr"), "").toString();
                    String vipTime = ObjectUtils.defaultIfNull(content.get("vipTime"), "").toString();
                    String brandName = ObjectUtils.defaultIfNull(content.get("brandName"), "").toString();
                    String modelName = ObjectUtils.defaultIfNull(content.get("modelName"), "").toString();

                    customerInfo = new CustomerInfo();
                    customerInfo.setIdCard(vin);//VIN码
                    customerInfo.setBankName(plateNbr);
                    customerInfo.setBankAccount(carBrand);//车品牌
                    customerInfo.setEmail(carModel);//车型号
                    customerInfo.setLevel(regDate);//上牌日期
                    customerInfo.setPhone(userName);
                    customerInfo.setAddress(userNbr);
                    customerInfo.setSource(vipTime);
                    customerInfo.setCompany(brandName);
                    customerInfo.setRemark(modelName);
                }
            }
        }

        return customerInfo;
    }

    /**
     * Returns five PageInfo entries for the VIN, with pageNo 1 to 5 used as slot numbers for car
     * check, engine oil, brake fluid, front brake and back brake. In each entry, pageSize holds
     * the matching *_pct value and total holds the *_cnt value. Returns null on a non-200 status.
     */
    public final List<PageInfo> getCarMainTains(String vin) {
        HttpRequester httpRequester = HttpRequester.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        params.put("vin", vin);
        ApiResponse response = httpRequester.post("https://agent-server.example:8443/csystem/agentapp/custom!carMainTains.action", params);

        // Stays null unless the status is 200, so callers can tell a failed request from an empty
        // list.
        List<PageInfo> pageInfos = null;

        if (HttpStatus.SC_OK == response.getStatusCode()) {
            final String json = response.getBody();

            final JsonMapper jsonMapper = JsonMapper.getInstance();
            final Type type = (new CarMainTainToken(this)).getType();
            Map<String, Object> map = jsonMapper.fromJson(json, type);

            pageInfos = new ArrayList<PageInfo>();

            PageInfo pageInfo1 = new PageInfo();
            pageInfo1.setPageNo(1);
            // Each *_pct and *_cnt value must be a JSON string of a decimal int. For example,
            // "car_check_pct":"80" and "car_check_cnt":"3" give pageSize 80 and total 3. A missing
            // key makes Integer.parseInt throw NumberFormatException, and that exception
            // propagates to the caller.
            pageInfo1.setPageSize(Integer.parseInt((String) map.get("car_check_pct")));
            pageInfo1.setTotal(Integer.parseInt((String) map.get("car_check_cnt")));
            pageInfos.add(pageInfo1);

            PageInfo pageInfo2 = new PageInfo();
            pageInfo2.setPageNo(2);
            pageInfo2.setPageSize(Integer.parseInt((String) map.get("engine_oil_pct")));
            pageInfo2.setTotal(Integer.parseInt((String) map.get("engine_oil_cnt")));
            pageInfos.add(pageInfo2);

            PageInfo pageInfo3 = new PageInfo();
            pageInfo3.setPageNo(3);
            pageInfo3.setPageSize(Integer.parseInt((String) map.get("brake_fluid_pct")));
            pageInfo3.setTotal(Integer.parseInt((String) map.get("brake_fluid_cnt")));
            pageInfos.add(pageInfo3);

            PageInfo pageInfo4 = new PageInfo();
            pageInfo4.setPageNo(4);
            pageInfo4.setPageSize(Integer.parseInt((String) map.get("front_brake_pct")));
            pageInfo4.setTotal(Integer.parseInt((String) map.get("front_brake_cnt")));
            pageInfos.add(pageInfo4);

            PageInfo pageInfo5 = new PageInfo();
            pageInfo5.setPageNo(5);
            pageInfo5.setPageSize(Integer.parseInt((String) map.get("back_brake_pct")));
            pageInfo5.setTotal(Integer.parseInt((String) map.get("back_brake_cnt")));
            pageInfos.add(pageInfo5);
        }

        return pageInfos;
    }

    /**
     * Returns a fault page in the same result/totalCount shape as getCustomerPage. Each
     * OrderRecord holds only fault_code in customerName and create_time in status. Returns null on
     * a non-200 status, when StringUtils.isNotBlank(json) is false, or when result is absent.
     */
    public final Map<String, Object> getCarFaultPage(String vin, final int pageNo, final int pageSize) {
        HttpRequester httpRequester = HttpRequester.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        params.put("vin", vin);
        // pageNo and pageSize are sent as decimal strings; autoCount is sent as "false", as in
        // getCustomerPage.
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("autoCount", false + "");
        ApiResponse response = httpRequester.post("https://agent-server.example:8443/csystem/agentapp/custom!carFaults202.action", params);

        if (HttpStatus.SC_OK == response.getStatusCode()) {

            String json = response.getBody();

            if (StringUtils.isNotBlank(json)) {
                final JsonMapper jsonMapper = JsonMapper.getInstance();

                final Type type = (new CarFaultPageToken(this)).getType();
                Map<String, Object> map = jsonMapper.fromJson(json, type);

                List<Map<String, Object>> result = (List<Map<String, Object>>) map.get(PageResultKey.result.getKey());
                if (result != null) {
                    Map<String, Object> page = new HashMap<String, Object>();
                    List<OrderRecord> orderRecords = new ArrayList<OrderRecord>();
                    // Rows are converted in server order, and a missing fault_code or create_time
                    // is stored as "".
                    for (Map<String, Object> serv : result) {
                        OrderRecord orderRecord = new OrderRecord();
                        orderRecord.setCustomerName(ObjectUtils.defaultIfNull(serv.get("fault_code"), "").toString());
                        orderRecord.setStatus(ObjectUtils.defaultIfNull(serv.get("create_time"), "").toString());
                        orderRecords.add(orderRecord);
                    }

                    page.put(PageResultKey.result.getKey(), orderRecords);
                    page.put(PageResultKey.totalCount.getKey(), map.get(PageResultKey.totalCount.getKey()));
                    return page;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Brand-filtered fault page for a VIN, using a different action from getCarFaultPage and an
     * extra "brand" field. Returns the same result and totalCount map, with richer OrderRecords.
     * The mapping is: create_time to status, description to remark, fault_code to customerName,
     * fault_level to createTime, fault_name to address, mileage to mobile, and plateNbr to
     * orderNo. Returns null on a non-200 status, a blank body, or a missing result list.
     */
    public final Map<String, Object> getCarFaultPageByBrand(String vin, String brand, final int pageNo, final int pageSize) {
        HttpRequester httpRequester = HttpRequester.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        params.put("vin", vin);
        params.put("brand", brand);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("autoCount", false + "");
        ApiResponse response = httpRequester.post("https://agent-server.example:8443/csystem/agentapp/custom!carFaults201.action", params);

        if (HttpStatus.SC_OK == response.getStatusCode()) {

            String json = response.getBody();

            if (StringUtils.isNotBlank(json)) {
                // The page map is built before the result check, and it is dropped when result is
                // absent and null is returned.
                Map<String, Object> page = new HashMap<String, Object>();
                final JsonMapper jsonMapper = JsonMapper.getInstance();

                final Type type = (new CarFaultByBrandToken(this)).getType();
                Map<String, Object> map = jsonMapper.fromJson(json, type);

                List<Map<String, Object>> result = (List<Map<String, Object>>) map.get(PageResultKey.result.getKey());
                if (result != null) {
                    List<OrderRecord> orderRecords = new ArrayList<OrderRecord>();
                    for (Map<String, Object> serv : result) {
                        OrderRecord orderRecord = new OrderRecord();
                        // Every field falls back to "" when its key is missing or null, so no
                        // setter receives null.
                        orderRecord.setStatus(ObjectUtils.defaultIfNull(serv.get("create_time"), "").toString());
                        orderRecord.setRemark(ObjectUtils.defaultIfNull(serv.get("description"), "").toString());// 故障
                        orderRecord.setCustomerName(ObjectUtils.defaultIfNull(serv.get("fault_code"), "").toString());
                        orderRecord.setCreateTime(ObjectUtils.defaultIfNull(serv.get("fault_level"), "").toString());// 故障等级
                        orderRecord.setAddress(ObjectUtils.defaultIfNull(serv.get("fault_name"), "").toString());// 故障名称
                        orderRecord.setMobile(ObjectUtils.defaultIfNull(serv.get("mileage"), "").toString());// 行驶里程
                        orderRecord.setOrderNo(ObjectUtils.defaultIfNull(serv.get("plateNbr"), "").toString());// 车牌号
                        orderRecords.add(orderRecord);
                    }

                    page.put(PageResultKey.result.getKey(), orderRecords);
                    // totalCount is passed through as parsed, matching the shape of
                    // getCustomerPage and getCarFaultPage.
                    page.put(PageResultKey.totalCount.getKey(), map.get(PageResultKey.totalCount.getKey()));
                    return page;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Posts vin and brand as a UTF-8 url-encoded form and returns the raw statistics body on
     * status 200, or null on any other status. SaleListApi returns "[]" in that case instead.
     * Network errors propagate as IOException, and the caller must parse the text itself.
     */
    public static String getCarStatistics(String vin, String brand) throws IOException {
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        formparams.add(new BasicNameValuePair("vin", vin));
        formparams.add(new BasicNameValuePair("brand", brand));
        HttpRequester httpRequester = HttpRequester.getInstance();
        UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(formparams, "UTF-8");
        HttpPost httpPost = new HttpPost("https://agent-server.example:8443/csystem/agentapp/custom!carStatistics.action");
        httpPost.setEntity(formEntity);
        HttpResponse response = httpRequester.execute(httpPost);
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            // No charset is given, so the body is decoded with the charset the entity declares, or
            // HttpClient's default when it declares none.
            return EntityUtils.toString(response.getEntity());
        }

        return null;
    }

}
