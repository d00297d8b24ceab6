// Stand-in for the app's server: the doctor's visit reminders to residents (pushStatus 0 pending, 1 pushed).
package ykt.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class RemindApi {

	/** The doctor's reminders, newest first, each with its resident (RemindListBean's fields). */
	public Object signDoctorgetDoctorRemind(Req r) {
		List<JSONObject> rows = Db.desc(r.db.where("reminds", "doctorId", r.s("userId")), "remindId");
		JSONObject d = DoctorApi.doctor(r, r.s("userId"));
		List<JSONObject> page = Db.pageAfter(rows, "remindId", r.s("lastId"), r.i("pageSize", 20));
		for (int i = 0; i < page.size(); i++) {
			JSONObject m = Db.pick(page.get(i), "remindId", "doctorId", "residentId", "title", "content", "contentUrl",
					"createTime", "pushStatus", "status");
			JSONObject res = r.db.find("residents", "residentId", m.getString("residentId"));
			m.putAll(Db.pick(res, "headUrl", "sex", "birthDay", "houseNum", "areaName"));
			m.put("pushObject", res.getString("name"));
			m.put("residentName", res.getString("name"));
			m.put("doctorName", d == null ? "" : d.getString("name"));
			m.put("departName", d == null ? "" : d.getString("departName"));
			page.set(i, m);
		}
		return Req.ok("remindList", page);
	}

	/** Pushes one reminder with the title and content given, or (remindId "") all the doctor's pending ones. */
	public Object signDoctorpushDoctorRemind(Req r) {
		List<JSONObject> rows = r.s("remindId").isEmpty() ? r.db.where("reminds", "doctorId", r.s("userId"), "pushStatus", "0")
				: r.db.where("reminds", "doctorId", r.s("userId"), "remindId", r.s("remindId"));
		if (rows.isEmpty()) return Req.fail(r.s("remindId").isEmpty() ? "没有待推送的提醒" : "提醒不存在");
		if (!r.s("remindId").isEmpty()) {
			JSONObject m = rows.get(0);
			if (m.getIntValue("pushStatus") == 1) return Req.fail("提醒已推送");
			if (r.s("title").isEmpty() || r.s("content").isEmpty()) return Req.fail("请输入提醒标题和内容");
			m.put("title", r.s("title"));
			m.put("content", r.s("content"));
		}
		for (JSONObject m : rows) m.put("pushStatus", 1);
		return Req.ok();
	}
}
