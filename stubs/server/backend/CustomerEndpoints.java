// Backend stand-in (test code): customers, their cars' faults and maintenance, gifts and activation
// (service.VehicleApi, service.CarCatalogApi, activity.GiftFeeTask, activity.ActivateTask).
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CustomerEndpoints {

    static void register(Routes routes) {
        routes.add("custom!customInfo", CustomerEndpoints::customInfo);
        routes.add("custom-serv!getCustUserInfo", CustomerEndpoints::custUserInfo);
        routes.add("custom!carStatistics", CustomerEndpoints::carStatistics);
        routes.add("custom!carFaults201", call -> faults(call, "201"));
        routes.add("custom!carFaults202", call -> faults(call, "202"));
        routes.add("custom!carMainTains", CustomerEndpoints::carMainTains);
        routes.add("agent!giftCouponFee", CustomerEndpoints::giftCouponFee);
        routes.add("agent!getCarBrand", CustomerEndpoints::carBrands);
        routes.add("agent!getCarType", CustomerEndpoints::carTypes);
        routes.add("agent!activate", CustomerEndpoints::activate);
    }

    static final String[] CUSTOMER_FIELDS = {"userId", "userName", "userNbr", "vin", "plateNbr", "carBrand",
            "carModel", "brandName", "modelName", "regDate", "vipTime"};

    /** The session agent's customers, a page of them: {result:[…], totalCount}. */
    static Reply customInfo(Call call) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> customer : call.store().rows("customers", "agentId", call.agentId())) {
            Map<String, Object> row = Reply.map();
            for (String field : CUSTOMER_FIELDS) {
                row.put(field, Store.str(customer.get(field)));
            }
            rows.add(row);
        }
        return Reply.json(page(call, rows));
    }

    /** vin → {content:{plateNbr, carBrand, …}}; a car of no customer of the agent gives no content. */
    static Reply custUserInfo(Call call) {
        Map<String, Object> customer = customer(call, call.param("vin", ""));
        Map<String, Object> content = null;
        if (customer != null) {
            content = Reply.map();
            for (String field : CUSTOMER_FIELDS) {
                content.put(field, Store.str(customer.get(field)));
            }
        }
        return Reply.json(Reply.map("content", content));
    }

    /** vin, brand → {"201": n, "202": n}, counted from the car's stored faults. */
    static Reply carStatistics(Call call) {
        String vin = call.param("vin", "");
        return Reply.json(Reply.map(
                "201", faultRows(call, vin, "201").size(),
                "202", faultRows(call, vin, "202").size()));
    }

    /** vin, pageNo, pageSize (the 201 list also sends brand) → {result:[fault], totalCount}, newest first. */
    static Reply faults(Call call, String type) {
        String vin = call.param("vin", "");
        Map<String, Object> customer = customer(call, vin);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> fault : faultRows(call, vin, type)) {
            Map<String, Object> row = Reply.map();
            for (String field : new String[] {"fault_code", "fault_name", "fault_level", "description",
                    "create_time", "mileage"}) {
                row.put(field, Store.str(fault.get(field)));
            }
            row.put("plateNbr", Store.str(customer.get("plateNbr")));
            rows.add(row);
        }
        rows.sort((a, b) -> Store.str(b.get("create_time")).compareTo(Store.str(a.get("create_time"))));
        return Reply.json(page(call, rows));
    }

    /** vin → the car's ten maintenance values as texts (*_pct, *_cnt); 404 when none are stored. */
    static Reply carMainTains(Call call) {
        Map<String, Object> customer = customer(call, call.param("vin", ""));
        if (customer == null || customer.get("maintenance") == null) {
            return Reply.status(404, Reply.map("success", false, "msg", "没有该车的保养信息"));
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> maintenance = (Map<String, Object>) customer.get("maintenance");
        Map<String, Object> reply = Reply.map();
        for (Map.Entry<String, Object> entry : maintenance.entrySet()) {
            reply.put(entry.getKey(), Store.str(entry.getValue()));
        }
        return Reply.json(reply);
    }

    /**
     * userNbr, giftFee → {state "1", result} after taking the amount from the agent's account canGiftFee
     * and adding it to the customer's giftFee; state "0" with the reason otherwise.
     */
    static Reply giftCouponFee(Call call) {
        Map<String, Object> customer = null;
        for (Map<String, Object> row : call.store().rows("customers", "agentId", call.agentId())) {
            if (Store.str(row.get("userNbr")).equals(call.param("userNbr", ""))) {
                customer = row;
            }
        }
        if (customer == null) {
            return result("0", "没有该客户");
        }
        long fee;
        try {
            fee = Long.parseLong(call.param("giftFee", ""));
        } catch (NumberFormatException e) {
            return result("0", "赠送金额必须是整数");
        }
        if (fee <= 0) {
            return result("0", "赠送金额必须大于0");
        }
        Map<String, Object> account = call.account();
        long canGiftFee = (long) Store.num(account.get("canGiftFee"));
        if (fee > canGiftFee) {
            return result("0", "赠送金额超出可赠送额度，当前可赠送" + canGiftFee + "元");
        }
        account.put("canGiftFee", canGiftFee - fee);
        customer.put("giftFee", (long) Store.num(customer.get("giftFee")) + fee);
        return result("1", "赠送成功，剩余可赠送" + (canGiftFee - fee) + "元");
    }

    /** → {content:[{code, name}]} */
    static Reply carBrands(Call call) {
        List<Map<String, Object>> content = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> brand : call.store().list("carBrands")) {
            content.add(Reply.map("code", brand.get("code"), "name", brand.get("name")));
        }
        return Reply.json(Reply.map("content", content));
    }

    /** code (a brand) → {content:[{car_model, model_name}]} */
    static Reply carTypes(Call call) {
        List<Map<String, Object>> content = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> model : call.store().rows("carModels", "brand", call.param("code", ""))) {
            content.add(Reply.map("car_model", model.get("car_model"), "model_name", model.get("model_name")));
        }
        return Reply.json(Reply.map("content", content));
    }

    /**
     * vin, userNbr, plateNbr, brand, model, isCoupon, couponFee → a new customer of the agent, activated
     * today (state "1"). A coupon is taken from canGiftFee like a gift. state "0" with the reason when the
     * VIN is already activated, the car type is unknown or the coupon is over what is left to give.
     */
    static Reply activate(Call call) {
        String vin = call.param("vin", "");
        if (call.store().row("customers", "vin", vin) != null) {
            return result("0", "该VIN码已激活");
        }
        Map<String, Object> brand = call.store().row("carBrands", "code", call.param("brand", ""));
        Map<String, Object> model = call.store().row("carModels", "car_model", call.param("model", ""));
        if (brand == null || model == null || !Store.str(model.get("brand")).equals(Store.str(brand.get("code")))) {
            return result("0", "请选择正确的车型号");
        }
        long couponFee = 0;
        Map<String, Object> account = call.account();
        long canGiftFee = (long) Store.num(account.get("canGiftFee"));
        if ("1".equals(call.param("isCoupon"))) {
            try {
                couponFee = Long.parseLong(call.param("couponFee", ""));
            } catch (NumberFormatException e) {
                return result("0", "送券金额必须是整数");
            }
            if (couponFee > canGiftFee) {
                return result("0", "送券金额超出可赠送额度，当前可赠送" + canGiftFee + "元");
            }
        }
        account.put("canGiftFee", canGiftFee - couponFee);
        Map<String, Object> customer = Reply.map(
                "agentId", call.agentId(),
                "userId", "U" + (2000 + call.store().list("customers").size() + 1),
                "userName", "",
                "userNbr", call.param("userNbr", ""),
                "vin", vin,
                "plateNbr", call.param("plateNbr", ""),
                "carBrand", brand.get("code"),
                "carModel", model.get("car_model"),
                "brandName", brand.get("name"),
                "modelName", model.get("model_name"),
                "regDate", "",
                "vipTime", call.store().root().get("today"),
                "giftFee", couponFee);
        call.store().list("customers").add(customer);
        return result("1", "激活成功");
    }

    /** A page of the rows: pageNo counts from 1 (a lower pageNo gives the first page). */
    static Map<String, Object> page(Call call, List<Map<String, Object>> rows) {
        return Reply.map("result", call.page(rows, 10), "totalCount", rows.size());
    }

    /** The session agent's customer with this VIN, or null. */
    static Map<String, Object> customer(Call call, String vin) {
        for (Map<String, Object> row : call.store().rows("customers", "vin", vin)) {
            if (Store.str(row.get("agentId")).equals(call.agentId())) {
                return row;
            }
        }
        return null;
    }

    /** The stored faults of the type for the agent's car (none for another agent's car). */
    static List<Map<String, Object>> faultRows(Call call, String vin, String type) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        if (customer(call, vin) != null) {
            for (Map<String, Object> fault : call.store().rows("faults", "vin", vin)) {
                if (Store.str(fault.get("type")).equals(type)) {
                    rows.add(fault);
                }
            }
        }
        return rows;
    }

    static Reply result(String state, String result) {
        return Reply.json(Reply.map("state", state, "result", result));
    }
}
