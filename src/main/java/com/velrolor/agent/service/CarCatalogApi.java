/*
 * Fetches the car brand catalog and the models of one brand from the agent server, and returns
 * each as an ordered code-to-name map. Both methods send a POST through the shared HttpRequester
 * and throw RuntimeException on any non-200 status. Each reads the body as UTF-8 and parses it
 * with JsonMapper through its own TypeToken subclass. Each then walks the list under "content", so
 * the maps keep the order the server sent.
 */
package com.velrolor.agent.service;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import com.velrolor.agent.util.HttpRequester;
import com.velrolor.agent.util.JsonMapper;

public final class CarCatalogApi {

    /**
     * Returns brand code to brand name, or null when the body parses to nothing; network failures
     * propagate as IOException.
     */
    public final LinkedHashMap<String, String> getCarBrands() throws IOException {
        HttpPost req = new HttpPost("https://agent-server.example:8443/csystem/agentapp/agent!getCarBrand.action");
        HttpResponse resp = HttpRequester.getInstance().execute(req);
        if (resp.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            throw new RuntimeException("请求出错");
        }

        HttpEntity entity = resp.getEntity();
        final String json = EntityUtils.toString(entity, "UTF-8");
        // The body has already been read into json, so releasing the entity here frees the
        // connection for reuse by the shared requester.
        if (entity != null) entity.consumeContent();
        final JsonMapper jsonMapper = JsonMapper.getInstance();

        // The token subclass is what lets Gson see the generic type, so the body parses as a
        // Map<String, Object> rather than a raw type.
        final Type type = (new CarBrandToken(this)).getType();
        Map<String, Object> map = jsonMapper.fromJson(json, type);

        if (map != null) {
            LinkedHashMap<String, String> brands = new LinkedHashMap<String, String>();
            // Each element of "content" is one brand object holding "code" and "name".
            List<Map<String, Object>> content = (List<Map<String, Object>>) map.get("content");

            for (int i = 0; i < content.size(); i++) {
                String name = content.get(i).get("name").toString();
                String code = content.get(i).get("code").toString();
                // Keyed by code, so a repeated code keeps its first position but takes the later
                // name; for example [{A, Audi}, {B, BMW}, {A, Audi2}] gives {A=Audi2, B=BMW}.
                brands.put(code, name);
            }
            return brands;
        } else {
            return null;
        }
    }

    /**
     * Models for one brand code, returned as car_model to model_name in server order, or null
     * when the body parses to nothing, as in getCarBrands.
     */
    public final LinkedHashMap<String, String> getCarTypes(String code) throws IOException {
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        formparams.add(new BasicNameValuePair("code", code));
        HttpRequester httpRequester = HttpRequester.getInstance();
        // The brand code is sent as a UTF-8 url-encoded form field named "code".
        UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(formparams, "UTF-8");
        HttpPost httpPost = new HttpPost("https://agent-server.example:8443/csystem/agentapp/agent!getCarType.action");
        httpPost.setEntity(formEntity);
        HttpResponse resp = httpRequester.execute(httpPost);

        if (resp.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            throw new RuntimeException("请求出错");
        }

        HttpEntity entity = resp.getEntity();
        final String json = EntityUtils.toString(entity, "UTF-8");
        if (entity != null) entity.consumeContent();
        final JsonMapper jsonMapper = JsonMapper.getInstance();

        final Type type = (new CarTypeToken(this)).getType();
        Map<String, Object> map = jsonMapper.fromJson(json, type);
        if (map == null) {
            return null;
        }

        LinkedHashMap<String, String> carTypes = new LinkedHashMap<String, String>();

        List<Map<String, Object>> content = (List<Map<String, Object>>) map.get("content");
        for (Map<String, Object> r : content) {
            String name = r.get("model_name").toString();
            String carModel = r.get("car_model").toString();
            // Keyed by car_model, so a duplicate model code overwrites the earlier name but keeps
            // its original position in the map.
            carTypes.put(carModel, name);
        }

        return carTypes;
    }

}
