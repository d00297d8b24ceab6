// Stand-in for the app's server: the doctor's weekly plan (业务设置: one entry per weekday, week 1..7).
package ykt.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class PlanApi {

	/** WorkPlanDayModle's fields */
	static final String[] DAY = { "week", "morning", "afternoon", "night", "provideService", "receiveOrderNum", "isDoor",
			"price" };

	/** The plan as saved: operationList, empty when the doctor has none. */
	public Object doctorGetCustomizationDoctor(Req r) {
		JSONObject plan = r.db.find("workPlans", "doctorId", r.s("userId"));
		return Req.ok("operationList", plan == null ? new JSONArray() : plan.getJSONArray("operationList"));
	}

	/** Keeps the week sent as operationJson ({operationList:[...]}) for the doctor. */
	public Object doctorAddOperationDoctor(Req r) {
		if (DoctorApi.doctor(r, r.s("userId")) == null) return Req.fail("医生不存在");
		JSONArray days;
		try {
			days = JSON.parseObject(r.s("operationJson")).getJSONArray("operationList");
		} catch (RuntimeException e) {
			days = null;
		}
		if (days == null) return Req.fail("数据错误");
		JSONObject plan = r.db.find("workPlans", "doctorId", r.s("userId"));
		if (plan == null) {
			plan = new JSONObject(true);
			plan.put("doctorId", r.s("userId"));
			r.db.list("workPlans").add(plan);
		}
		plan.put("operationList", Req.pickAll(days.toJavaList(JSONObject.class), DAY));
		return Req.ok();
	}
}
