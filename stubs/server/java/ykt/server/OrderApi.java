// Stand-in for the app's server: service orders (status 0 pending, 1 done, 2 cancelled, 3 deleted), their statistics and the services.
package ykt.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OrderApi {

	/** OrderListItemBean's fields */
	static final String[] ITEM = { "rowsId", "orderId", "status", "serviceName", "serviceIcon", "contentList",
			"serviceAddress", "reserveDate", "reserveTime", "serviceObjectName", "isDoor", "servicePrice", "doorPrice",
			"opinion", "attitudeGood", "skillGood", "silkBanner", "attitudeBad", "unSeasonal", "unEnjoy", "content" };

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** The order's reserved time has passed */
	static boolean due(JSONObject o) {
		return (o.getString("reserveDate") + " " + o.getString("reserveTime"))
				.compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())) <= 0;
	}

	/** Paid for a done order: the price, with the door fee for a home visit */
	static double income(JSONObject o) {
		return o.getDoubleValue("servicePrice") + (o.getIntValue("isDoor") == 0 ? 0 : o.getDoubleValue("doorPrice"));
	}

	/** The doctor's orders reserved in the month (yyyy-MM), by date */
	static Map<String, List<JSONObject>> month(Req r, String yearMonth) {
		Map<String, List<JSONObject>> days = new TreeMap<String, List<JSONObject>>();
		for (JSONObject o : r.db.where("orders", "doctorId", r.s("doctorId"))) {
			String date = o.getString("reserveDate");
			if (!date.startsWith(yearMonth + "-")) continue;
			if (!days.containsKey(date)) days.put(date, new ArrayList<JSONObject>());
			days.get(date).add(o);
		}
		return days;
	}

	/** Per day and service type: pending (orderNum) and done (doneOrderNum) orders; the month's totals. */
	public Object orderGetServiceTypeOrder(Req r) {
		JSONArray list = new JSONArray();
		int done = 0, undone = 0;
		for (Map.Entry<String, List<JSONObject>> day : month(r, r.s("yearMonth")).entrySet()) {
			Map<String, JSONObject> types = new LinkedHashMap<String, JSONObject>();
			for (JSONObject o : day.getValue()) {
				String type = o.getString("serviceTypeId");
				JSONObject item = types.get(type);
				if (item == null) {
					JSONObject t = r.db.find("serviceTypes", "serviceTypeId", type);
					item = t == null ? new JSONObject(true) : Db.pick(t, "serviceTypeId", "serviceTypeName",
							"serviceTypeDespt", "serviceTypeIcon", "serviceTypeCaIcon", "serviceTypeCaIconGray");
					item.put("dateTime", day.getKey());
					item.put("serviceTypeId", o.get("serviceTypeId"));
					item.put("orderNum", 0);
					item.put("doneOrderNum", 0);
					types.put(type, item);
				}
				int status = o.getIntValue("status");
				if (status == 0) {
					item.put("orderNum", item.getIntValue("orderNum") + 1);
					undone++;
				} else if (status == 1) {
					item.put("doneOrderNum", item.getIntValue("doneOrderNum") + 1);
					done++;
				}
			}
			list.addAll(types.values());
		}
		JSONObject a = Req.ok("orderServictTypeList", list);
		a.put("doneNum", done);
		a.put("unDoneNum", undone);
		return a;
	}

	/** Finishes all the doctor's pending orders of a day before today */
	public Object orderFinishOrder(Req r) {
		String date = r.s("date");
		if (date.compareTo(today()) >= 0) return Req.fail("不能确认完成未到时间的订单");
		for (JSONObject o : r.db.where("orders", "doctorId", r.s("doctorId"), "reserveDate", date, "status", "0")) {
			o.put("status", 1);
		}
		return Req.ok();
	}

	/** status "1" finishes a pending order whose time has passed, "2" cancels a pending one */
	public Object orderFinishOrCancelOrder(Req r) {
		JSONObject o = r.db.find("orders", "orderId", r.s("orderId"));
		String status = r.s("status");
		if (o == null || !o.getString("doctorId").equals(r.s("lUserId")) || o.getIntValue("status") != 0) {
			return Req.fail("订单不存在或已处理");
		}
		if (!"1".equals(status) && !"2".equals(status)) return Req.fail("操作失败");
		if ("1".equals(status) && !due(o)) return Req.fail("不能确认完成未到时间的订单");
		o.put("status", Integer.parseInt(status));
		return Req.ok();
	}

	/** The doctor's orders of one service type on one day, newest first, by the rowsId cursor */
	public Object orderGetOrderByDocTypeDate(Req r) {
		List<JSONObject> rows = r.db.where("orders", "doctorId", r.s("doctorId"), "reserveDate", r.s("date"),
				"serviceTypeId", r.s("serviceTypeId"));
		return page(r, rows);
	}

	/** All the doctor's orders, newest first, by the rowsId cursor */
	public Object orderGetOrderByDoctorId(Req r) {
		return page(r, r.db.where("orders", "doctorId", r.s("userId")));
	}

	static Object page(Req r, List<JSONObject> rows) {
		return Req.ok("orderList", Req.pickAll(Db.pageAfter(Db.desc(rows, "rowsId"), "rowsId", r.s("lastId"),
				r.i("pageSize", 20)), ITEM));
	}

	/** Each day of the month with done orders: their number and income */
	public Object orderGetOrderStatistics(Req r) {
		JSONArray list = new JSONArray();
		for (Map.Entry<String, List<JSONObject>> day : month(r, r.s("yearMonth")).entrySet()) {
			double income = 0;
			long n = 0;
			for (JSONObject o : day.getValue()) {
				if (o.getIntValue("status") == 1) {
					income += income(o);
					n++;
				}
			}
			if (n == 0) continue;
			JSONObject item = new JSONObject(true);
			item.put("reserveDate", day.getKey());
			item.put("income", income);
			item.put("orderNums", n);
			list.add(item);
		}
		return Req.ok("orderStatisticsList", list);
	}

	public Object serviceGetAllService(Req r) {
		return Req.ok("allServiceList", Req.pickAll(r.db.list("services").toJavaList(JSONObject.class), "serviceId",
				"serviceName"));
	}
}
