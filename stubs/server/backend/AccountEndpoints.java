// Backend stand-in (test code): the agent's account, withdrawals and the day, month and year sales reports (AccountActivity, WithdrawTask, service.SaleListApi).
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountEndpoints {

    static void register(Routes routes) {
        routes.add("agent-account!getAccountInfo", AccountEndpoints::accountInfo);
        routes.add("agent-account!checkWithdraw", AccountEndpoints::checkWithdraw);
        routes.add("agent-account!withdraw", AccountEndpoints::withdraw);
        routes.add("agent-account!getDaySaleList", AccountEndpoints::daySaleList);
        routes.add("agent-account!getMonthSaleList", AccountEndpoints::monthSaleList);
        routes.add("agent-account!getYearSaleList", AccountEndpoints::yearSaleList);
    }

    /** Sales of the stand-in's today, its month and its year from the agent's orders; the fees from its account. */
    static Reply accountInfo(Call call) {
        // Periods come from the store's seeded "today", never the clock, so the day, month and
        // year prefixes and their sums stay the same from run to run.
        String today = Store.str(call.store().root().get("today"));
        Map<String, Object> account = call.account();
        return Reply.json(Reply.map(
                "dayAmount", sum(orders(call, today)),
                "monthAmount", sum(orders(call, today.substring(0, 7))),
                "yearAmount", sum(orders(call, today.substring(0, 4))),
                "canGiftFee", account.get("canGiftFee"),
                "canBuyBackFee", account.get("canBuyBackFee"),
                "unSaledFee", account.get("unSaledFee")));
    }

    /** 409 while a withdrawal is pending or nothing can be withdrawn, otherwise 200. */
    static Reply checkWithdraw(Call call) {
        Map<String, Object> account = call.account();
        if (pending(account) || Store.num(account.get("canBuyBackFee")) <= 0) {
            return Reply.status(409, Reply.map("success", false, "msg", "暂不能提现"));
        }
        return Reply.json(Reply.map("success", true));
    }

    /**
     * cash (e.g. "100.0") up to canBuyBackFee: lowers it and the balance and records a pending
     * withdrawal. The app shows the reply body as it is, so it is the message text.
     */
    @SuppressWarnings("unchecked")
    static Reply withdraw(Call call) {
        Map<String, Object> account = call.account();
        double cash;
        try {
            cash = Double.parseDouble(call.param("cash", ""));
        } catch (NumberFormatException e) {
            cash = 0;
        }
        double canBuyBackFee = Store.num(account.get("canBuyBackFee"));
        if (pending(account) || cash <= 0 || cash > canBuyBackFee) {
            return Reply.status(409, Reply.map("success", false, "msg", "提现金额不正确"));
        }
        account.put("canBuyBackFee", cents(canBuyBackFee - cash));
        account.put("balance", cents(Store.num(account.get("balance")) - cash));
        if (account.get("withdrawals") == null) {
            account.put("withdrawals", new ArrayList<Object>());
        }
        ((List<Object>) account.get("withdrawals")).add(Reply.map(
                "cash", cash, "status", "pending", "applyDay", call.store().root().get("today")));
        return Reply.json("提现申请已提交，金额" + cash + "元");
    }

    /** pageNo/pageSize page through the day's orders ("day" = yyyy-MM-dd). */
    static Reply daySaleList(Call call) {
        List<Map<String, Object>> orders = orders(call, call.param("day", ""));
        int pageSize = Math.max(1, call.intParam("pageSize", 10));
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> order : call.page(orders, 10)) {
            rows.add(Reply.map("plateNbr", order.get("plateNbr"), "fee", order.get("fee"), "staff", order.get("staff"),
                    "vin", order.get("vin"), "workSeq", order.get("workSeq")));
        }
        return Reply.json(Reply.map("sumInfo", sumInfo(orders), "totalCount", orders.size(),
                "totalPages", (orders.size() + pageSize - 1) / pageSize, "result", rows));
    }

    /**
     * One row per day with orders ("day" = MM-dd) for "month" = yyyy-MM. The whole month comes
     * back: MonthDetailLoadTask cuts its pages out of it by itself.
     */
    static Reply monthSaleList(Call call) {
        List<Map<String, Object>> orders = orders(call, call.param("month", ""));
        return Reply.json(Reply.map("sumInfo", sumInfo(orders), "result", groups(orders, "day", 5, 10)));
    }

    /** One row per month with orders ("month" = yyyy-MM) for "year" = yyyy, paged by pageNo/pageSize. */
    static Reply yearSaleList(Call call) {
        List<Map<String, Object>> orders = orders(call, call.param("year", ""));
        List<Map<String, Object>> months = groups(orders, "month", 0, 7);
        return Reply.json(Reply.map("sumInfo", sumInfo(orders), "totalCount", months.size(),
                "result", call.page(months, 12)));
    }

    @SuppressWarnings("unchecked")
    private static boolean pending(Map<String, Object> account) {
        List<Map<String, Object>> withdrawals = (List<Map<String, Object>>) account.get("withdrawals");
        if (withdrawals != null) {
            for (Map<String, Object> withdrawal : withdrawals) {
                if ("pending".equals(withdrawal.get("status"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The agent's sales orders whose createTime starts with the period, oldest first. */
    static List<Map<String, Object>> orders(Call call, String period) {
        List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> order : call.store().rows("salesOrders", "agentId", call.agentId())) {
            // An empty period matches no order here rather than all of them.
            if (!period.isEmpty() && Store.str(order.get("createTime")).startsWith(period)) {
                orders.add(order);
            }
        }
        orders.sort(Comparator.comparing(order -> Store.str(order.get("createTime"))));
        return orders;
    }

    /** Rows {key: createTime.substring(from, to), fee, count}, in date order. */
    private static List<Map<String, Object>> groups(List<Map<String, Object>> orders, String key, int from, int to) {
        Map<String, List<Map<String, Object>>> byKey = new LinkedHashMap<String, List<Map<String, Object>>>();
        for (Map<String, Object> order : orders) {
            byKey.computeIfAbsent(Store.str(order.get("createTime")).substring(from, to),
                    k -> new ArrayList<Map<String, Object>>()).add(order);
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, List<Map<String, Object>>> entry : byKey.entrySet()) {
            rows.add(Reply.map(key, entry.getKey(), "fee", sum(entry.getValue()), "count", entry.getValue().size()));
        }
        return rows;
    }

    private static Map<String, Object> sumInfo(List<Map<String, Object>> orders) {
        return Reply.map("fee", sum(orders), "count", orders.size());
    }

    static double sum(List<Map<String, Object>> orders) {
        double sum = 0;
        for (Map<String, Object> order : orders) {
            sum += Store.num(order.get("fee"));
        }
        return cents(sum);
    }

    private static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }
}
