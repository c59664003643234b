// Backend stand-in (test code): the home summary, the service lists and the work orders (HomeFragment,
// ServiceFragment, ServiceInfoActivity, OrderActivity, CustomerServiceActivity). The customer card of
// a work order (custom-serv!getCustUserInfo, custom!carStatistics) is served by CustomerEndpoints.
package backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A work order goes 0 (no order for the car) →"1" 1 已接车 →"2" 2 维修中 →"4" (fees) 4 待付款 →"7"/"8"
 * 5 已结算; "3" cancels at 1 (-1 已取消). Settling records a sales order; "8" pays the coupon part
 * from the agent's canGiftFee. A car's open order is its latest one not in 3, 5 or -1.
 */
final class WorkEndpoints {

    static final List<String> CLOSED = Arrays.asList("3", "5", "-1");

    static void register(Routes routes) {
        routes.add("agent-account!getSummary", WorkEndpoints::summary);
        routes.add("custom-serv!weekList", WorkEndpoints::weekList);
        routes.add("custom-serv!faultList", call -> carList(call, true));
        routes.add("custom-serv!maintainList", call -> carList(call, false));
        routes.add("work!list", WorkEndpoints::workList);
        routes.add("work!getWorkItem", WorkEndpoints::workItem);
        routes.add("work!submit", WorkEndpoints::submit);
    }

    /** Today's sales, the coupons sold (all orders) and the coupons the agent can still give. */
    static Reply summary(Call call) {
        String today = Store.str(call.store().root().get("today"));
        double couponSaled = 0;
        for (Map<String, Object> order : call.store().rows("salesOrders", "agentId", call.agentId())) {
            couponSaled += Store.num(order.get("couponFee"));
        }
        return Reply.json(Reply.map("todaySaledAmount", AccountEndpoints.sum(AccountEndpoints.orders(call, today)),
                "hasSaledAmount", couponSaled,
                "canGiftAmount", call.account().get("canGiftFee")));
    }

    /** Each car of the agent: this week's faults, the maintenance items running low, its open order. */
    static Reply weekList(Call call) {
        String monday = LocalDate.parse(Store.str(call.store().root().get("today")))
                .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toString();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> customer : call.store().rows("customers", "agentId", call.agentId())) {
            String vin = Store.str(customer.get("vin"));
            int faultCnt = 0;
            for (Map<String, Object> fault : call.store().rows("faults", "vin", vin)) {
                if (Store.str(fault.get("create_time")).compareTo(monday) >= 0) {
                    faultCnt++;
                }
            }
            Map<String, Object> work = openWork(call, vin);
            rows.add(Reply.map("plateNbr", customer.get("plateNbr"), "vin", vin, "faultCnt", faultCnt,
                    "needMaitain", needMaintain(customer), "workStaff", field(work, "workStaff"),
                    "workStaffName", field(work, "workStaffName"), "workSeq", field(work, "workSeq")));
        }
        return Reply.json(list(call, rows));
    }

    /** Cars with faults (or with maintenance due) and their open order; mtTime is its createTime as yyyyMMddHHmmss. */
    static Reply carList(Call call, boolean faults) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> customer : call.store().rows("customers", "agentId", call.agentId())) {
            String vin = Store.str(customer.get("vin"));
            if (faults ? call.store().rows("faults", "vin", vin).isEmpty() : needMaintain(customer) == 0) {
                continue;
            }
            Map<String, Object> work = openWork(call, vin);
            rows.add(Reply.map("plateNbr", customer.get("plateNbr"), "vin", vin,
                    "mtTime", field(work, "createTime").replaceAll("[^0-9]", ""),
                    "workStaffName", field(work, "workStaffName"),
                    "workStatus", work == null ? null : Store.str(work.get("workStatus")),
                    "workSeq", field(work, "workSeq")));
        }
        return Reply.json(list(call, rows));
    }

    /** workType "0" the completed orders (3, 5), "1" the others; newest first, as {result, totalCount}. */
    static Reply workList(Call call) {
        boolean completed = "0".equals(call.param("workType"));
        List<Map<String, Object>> works = call.store().rows("workOrders", "agentId", call.agentId());
        works.sort((a, b) -> Store.str(b.get("createTime")).compareTo(Store.str(a.get("createTime"))));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> work : works) {
            String status = Store.str(work.get("workStatus"));
            if (completed == (status.equals("3") || status.equals("5"))) {
                rows.add(Reply.map("plateNbr", work.get("plateNbr"), "vin", work.get("vin"),
                        "createTime", Store.str(work.get("createTime")).substring(0, 10),
                        "workStaff", work.get("workStaffName"), "workStatus", status,
                        "totalFee", Store.str(work.get("totalFee")), "workSeq", work.get("workSeq")));
            }
        }
        return Reply.json(CustomerEndpoints.page(call, rows));
    }

    /** vin, workSeq → {workInfo}; a blank workSeq is the car without an order (status 0). */
    static Reply workItem(Call call) {
        String workSeq = call.param("workSeq", "");
        if (workSeq.isEmpty()) {
            if (CustomerEndpoints.customer(call, call.param("vin", "")) == null) {
                return Reply.status(404, Reply.map("success", false, "msg", "没有该车辆"));
            }
            return Reply.json(Reply.map("workInfo", Reply.map("status", "0", "statusName", "未接单",
                    "createTime", "", "creator", "", "optypeList", Arrays.asList("1"))));
        }
        Map<String, Object> work = work(call, workSeq);
        if (work == null) {
            return Reply.status(404, Reply.map("success", false, "msg", "没有该工单"));
        }
        String status = Store.str(work.get("workStatus"));
        List<String> optypes = new ArrayList<String>();
        if (status.equals("1")) {
            optypes.addAll(Arrays.asList("2", "3"));
        } else if (status.equals("2")) {
            optypes.add("4");
        } else if (status.equals("4")) {
            optypes.add("7");
            if (Store.num(call.account().get("canGiftFee")) >= Store.num(work.get("couponPayFee"))) {
                optypes.add("8");
            }
        }
        Map<String, Object> workInfo = Reply.map("status", status, "statusName", work.get("statusName"),
                "createTime", work.get("createTime"), "creator", work.get("creator"), "optypeList", optypes);
        if (Arrays.asList("3", "4", "5").contains(status)) {
            // the fees, once the fee form is in (before that the form starts empty)
            workInfo.put("returnParams", Reply.map("totalFee", work.get("totalFee"),
                    "couponPayFee", work.get("couponPayFee"), "balanceFee", work.get("balanceFee"),
                    "serviceContent", work.get("serviceContent")));
        }
        return Reply.json(Reply.map("workInfo", workInfo));
    }

    /** optype moves the order a step (see the class comment); a step its state does not allow gives 404 {msg}. */
    static Reply submit(Call call) {
        String optype = call.param("optype", "");
        String now = call.store().root().get("today") + " " + LocalTime.now().withNano(0);
        if (optype.equals("1")) {
            String vin = call.param("vin", "");
            Map<String, Object> customer = CustomerEndpoints.customer(call, vin);
            if (customer == null || openWork(call, vin) != null) {
                return refuse("该车辆已有未完成的工单");
            }
            int seq = 1000;
            for (Map<String, Object> work : call.store().list("workOrders")) {
                seq = Math.max(seq, Integer.parseInt(Store.str(work.get("workSeq")).substring(1)));
            }
            String agentName = Store.str(call.agent().get("agentName"));
            Map<String, Object> work = Reply.map("agentId", call.agentId(), "workSeq", "W" + (seq + 1), "vin", vin,
                    "plateNbr", customer.get("plateNbr"), "workStatus", "1", "statusName", "已接车",
                    "workStaff", call.agentId(), "workStaffName", agentName, "creator", agentName, "createTime", now,
                    "totalFee", 0, "couponPayFee", 0, "balanceFee", 0, "serviceContent", "");
            call.store().list("workOrders").add(work);
            return Reply.json(Reply.map("success", true, "workSeq", work.get("workSeq")));
        }
        Map<String, Object> work = work(call, call.param("workSeq", ""));
        String status = work == null ? "" : Store.str(work.get("workStatus"));
        if ((optype.equals("2") || optype.equals("3")) && status.equals("1")) {
            move(work, optype.equals("2") ? "2" : "-1");
        } else if (optype.equals("4") && status.equals("2")) {
            long total;
            long coupon;
            try {
                total = Long.parseLong(call.param("totalFee", ""));
                coupon = Long.parseLong(call.param("couponPayFee", ""));
            } catch (NumberFormatException e) {
                return refuse("费用必须是整数");
            }
            if (total < 0 || coupon < 0 || coupon > total) {
                return refuse("现金券金额不能大于总费用");
            }
            work.put("totalFee", total);
            work.put("couponPayFee", coupon);
            work.put("balanceFee", total - coupon);
            work.put("serviceContent", call.param("serviceContent", ""));
            move(work, "4");
        } else if ((optype.equals("7") || optype.equals("8")) && status.equals("4")) {
            if (optype.equals("8")) {
                Map<String, Object> account = call.account();
                double canGiftFee = Store.num(account.get("canGiftFee"));
                if (canGiftFee < Store.num(work.get("couponPayFee"))) {
                    return refuse("现金券额度不足");
                }
                account.put("canGiftFee", canGiftFee - Store.num(work.get("couponPayFee")));
            }
            move(work, "5");
            String day = now.substring(0, 10);
            int count = 1;
            for (Map<String, Object> order : call.store().list("salesOrders")) {
                if (Store.str(order.get("createTime")).startsWith(day)) {
                    count++;
                }
            }
            call.store().list("salesOrders").add(Reply.map("agentId", call.agentId(),
                    "orderNo", String.format("S%s%03d", day.replace("-", ""), count), "workSeq", work.get("workSeq"),
                    "vin", work.get("vin"), "plateNbr", work.get("plateNbr"), "staff", work.get("workStaffName"),
                    "fee", work.get("totalFee"), "couponFee", work.get("couponPayFee"), "createTime", now));
        } else {
            return refuse(work == null ? "没有该工单" : "工单当前状态不能进行此操作");
        }
        return Reply.json(Reply.map("success", true, "workSeq", work.get("workSeq")));
    }

    static final Map<String, Object> STATUS_NAMES = Reply.map("1", "已接车", "2", "维修中", "3", "已完工",
            "4", "待付款", "5", "已结算", "-1", "已取消");

    static void move(Map<String, Object> work, String status) {
        work.put("workStatus", status);
        work.put("statusName", STATUS_NAMES.get(status));
    }

    static Reply refuse(String msg) {
        return Reply.status(404, Reply.map("success", false, "msg", msg));
    }

    /** The agent's order with this workSeq, or null. */
    static Map<String, Object> work(Call call, String workSeq) {
        Map<String, Object> work = call.store().row("workOrders", "workSeq", workSeq);
        return work != null && Store.str(work.get("agentId")).equals(call.agentId()) ? work : null;
    }

    /** The car's latest order of the agent that is still open, or null. */
    static Map<String, Object> openWork(Call call, String vin) {
        Map<String, Object> open = null;
        for (Map<String, Object> work : call.store().rows("workOrders", "vin", vin)) {
            if (Store.str(work.get("agentId")).equals(call.agentId()) && !CLOSED.contains(Store.str(work.get("workStatus")))
                    && (open == null || Store.str(work.get("createTime")).compareTo(Store.str(open.get("createTime"))) > 0)) {
                open = work;
            }
        }
        return open;
    }

    /** The maintenance items below a quarter of their interval (shown red on the maintenance screen). */
    @SuppressWarnings("unchecked")
    static int needMaintain(Map<String, Object> customer) {
        int count = 0;
        Map<String, Object> maintenance = (Map<String, Object>) customer.get("maintenance");
        if (maintenance != null) {
            for (Map.Entry<String, Object> entry : maintenance.entrySet()) {
                if (entry.getKey().endsWith("_pct") && Store.num(entry.getValue()) < 25) {
                    count++;
                }
            }
        }
        return count;
    }

    static String field(Map<String, Object> work, String key) {
        return work == null ? "" : Store.str(work.get(key));
    }

    /** A page of the rows as these lists send it: {list, totalCount}. */
    static Map<String, Object> list(Call call, List<Map<String, Object>> rows) {
        return Reply.map("list", call.page(rows, 10), "totalCount", rows.size());
    }
}
