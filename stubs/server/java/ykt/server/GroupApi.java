// Stand-in for the app's server: the doctor's resident groups and group notices (group asks).
package ykt.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GroupApi {

	/** GroupAskItem for a group ask: the number of residents it went to and the doctor's name. */
	static JSONObject groupAskItem(Req r, JSONObject g) {
		JSONObject item = Db.pick(g, "groupAskId", "content", "createTime");
		item.put("askNums", g.getString("residentIds").split(",").length);
		item.put("doctorName", DoctorApi.doctor(r, g.getString("doctorId")).getString("name"));
		return item;
	}

	public Object groupAskGetGroupAskList(Req r) {
		List<JSONObject> rows = Db.desc(r.db.where("groupAsks", "doctorId", r.s("userId")), "groupAskId");
		List<JSONObject> page = new ArrayList<JSONObject>();
		for (JSONObject g : Db.pageAfter(rows, "groupAskId", r.s("lastId"), r.i("pageSize", 20))) page.add(groupAskItem(r, g));
		return Req.ok("groupAskList", page);
	}
}
