// Backend stand-in (test code): the agent's stock and buying devices (RepositoryActivity, ProductBuyActivity).
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

final class StockEndpoints {

    static void register(Routes routes) {
        routes.add("agent-buy!getStorageList", StockEndpoints::storageList);
        routes.add("agent-buy!getDevcList", StockEndpoints::devcList);
        routes.add("agent-buy!buyDevc", StockEndpoints::buyDevc);
    }

    /** The session agent's stock rows, each with its device's name, price and coupon. */
    static Reply storageList(Call call) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> stock : call.store().rows("stock", "agentId", call.agentId())) {
            Map<String, Object> device = call.store().row("devices", "devcType", stock.get("devcType"));
            if (device != null) {
                rows.add(Reply.map(
                        "storageCnt", stock.get("storageCnt"),
                        "isCoupon", Store.str(device.get("isCoupon")),
                        "devcName", device.get("devcName"),
                        "price", device.get("price"),
                        "couponFee", device.get("couponFee")));
            }
        }
        return Reply.json(rows);
    }

    /** The devices on sale. */
    static Reply devcList(Call call) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> device : call.store().list("devices")) {
            rows.add(Reply.map(
                    "devcName", device.get("devcName"),
                    "price", device.get("price"),
                    "couponFee", device.get("couponFee"),
                    "devcType", device.get("devcType")));
        }
        return Reply.json(rows);
    }

    /**
     * data is {"devcType":"quantity", ...}: each device's stock goes up by its quantity and the
     * balance down by price × quantity. An unknown device, a quantity below 1 or too small a
     * balance refuses the whole purchase.
     */
    static Reply buyDevc(Call call) {
        Map<String, String> order;
        try {
            order = Store.GSON.fromJson(call.param("data", ""), new TypeToken<Map<String, String>>() {}.getType());
        } catch (RuntimeException e) {
            order = null;
        }
        if (order == null || order.isEmpty()) {
            return Reply.status(400, Reply.map("success", false, "msg", "购买数据有误"));
        }
        Map<String, Object> account = call.account();
        double cost = 0;
        for (Map.Entry<String, String> item : order.entrySet()) {
            Map<String, Object> device = call.store().row("devices", "devcType", item.getKey());
            int quantity = quantity(item.getValue());
            if (device == null || quantity < 1) {
                return Reply.status(400, Reply.map("success", false, "msg", "购买数据有误"));
            }
            cost += Store.num(device.get("price")) * quantity;
        }
        if (cost > Store.num(account.get("balance"))) {
            return Reply.status(400, Reply.map("success", false, "msg", "余额不足"));
        }
        for (Map.Entry<String, String> item : order.entrySet()) {
            Map<String, Object> stock = null;
            for (Map<String, Object> row : call.store().rows("stock", "agentId", call.agentId())) {
                if (Store.str(row.get("devcType")).equals(item.getKey())) {
                    stock = row;
                }
            }
            if (stock == null) {
                stock = Reply.map("agentId", call.agentId(), "devcType", item.getKey(), "storageCnt", 0L);
                call.store().list("stock").add(stock);
            }
            stock.put("storageCnt", (long) Store.num(stock.get("storageCnt")) + quantity(item.getValue()));
        }
        account.put("balance", Store.num(account.get("balance")) - cost);
        return Reply.json(Reply.map("success", true));
    }

    private static int quantity(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
