// Stand-in for the app's server: residents' consultations (asks) with the doctor.
package ykt.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AskApi {

	/** Age in whole years from a birthday in epoch ms. */
	static int age(long birthDay) {
		Calendar b = Calendar.getInstance(), now = Calendar.getInstance();
		b.setTimeInMillis(birthDay);
		int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
		if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age--;
		return age;
	}

	/** The doctor's asks (not deleted by the doctor), newest first; lastId = rows the client already holds. */
	public Object askDoctorGetAsk(Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject a : r.db.where("asks", "doctorId", r.s("userId"))) {
			if (a.getIntValue("doctorDeleted") == 0) rows.add(a);
		}
		Db.desc(rows, "createTime");
		int from = Math.min(rows.size(), Math.max(0, r.i("lastId", 0))), size = r.i("pageSize", 20);
		List<JSONObject> page = new ArrayList<JSONObject>();
		for (JSONObject a : rows.subList(from, Math.min(rows.size(), from + size))) {
			JSONObject item = Db.pick(a, "askId", "status", "shutSign", "content", "createTime");
			JSONObject res = r.db.find("residents", "residentId", a.getString("residentId"));
			item.put("residentName", res.getString("name"));
			item.put("residentSex", res.getString("sex"));
			item.put("residentAge", age(res.getLongValue("birthDay")));
			item.put("residentAreaName", res.getString("communityName"));
			item.put("headUrl", res.getString("headUrl"));
			page.add(item);
		}
		return Req.ok("askList", page);
	}
}
