// Stand-in for the app's server: the doctor's residents (signStatus 0 signed, 1 request waiting, 2 not signed).
package ykt.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ResidentApi {

	/** ManageResidentItem's fields */
	static final String[] ITEM = { "residentId", "headUrl", "name", "sex", "birthDay", "houseNum", "createTime",
			"accountType", "userTag", "signStatus" };

	/** The doctor's residents changed since lastDateTime ("" = all signed ones); the client keeps signStatus 0, drops the rest. */
	public Object doctorManageGetManageResidentList(Req r) {
		String since = r.s("lastDateTime");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		Set<String> tags = new LinkedHashSet<String>();
		for (JSONObject o : r.db.where("residents", "doctorId", r.s("doctorId"))) {
			boolean signed = o.getIntValue("signStatus") == 0;
			if (signed && o.getString("userTag") != null) {
				for (String t : o.getString("userTag").split(",")) {
					if (t.trim().length() > 0) tags.add(t.trim());
				}
			}
			if (since.isEmpty() ? signed : o.getLongValue("updateTime") > Long.parseLong(since)) rows.add(o);
		}
		JSONObject a = Req.ok("residentList", Req.pickAll(rows, ITEM));
		a.put("allUserTag", String.join(",", tags));
		a.put("lastDateTime", String.valueOf(r.db.now()));
		return a;
	}
}
