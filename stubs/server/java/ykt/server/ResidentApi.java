// Stand-in for the app's server: the doctor's residents (signStatus 0 signed, 1 request waiting, 2 not signed),
// sign requests (signs.status 0 waiting, 1 agreed, 2 refused), public services, push plans and doctor notices.
package ykt.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ResidentApi {

	/** ManageResidentItem's fields */
	static final String[] ITEM = { "residentId", "headUrl", "name", "sex", "birthDay", "houseNum", "createTime",
			"accountType", "userTag", "signStatus" };
	/** ResidentItemBean's fields (signId added per request) */
	static final String[] RESIDENT = { "residentId", "accountType", "headUrl", "name", "idCard", "sex", "birthDay",
			"phoneNo", "linkPhone", "areaId", "areaName", "communityName", "houseNum", "createTime", "isTwoChild",
			"signStatus", "namePrimary", "idPrimary", "phoneNoPrimary", "pregnantTime" };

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

	/** One resident with the push plans kept for him. */
	public Object doctorManageGetManageResidentInfo(Req r) {
		JSONObject o = r.db.find("residents", "residentId", r.s("residentId"));
		if (o == null) return Req.fail("居民不存在");
		JSONObject b = Db.pick(o, "userId", "name", "headUrl", "sex", "idCard", "areaName", "communityName", "linkPhone",
				"houseNum", "userTag", "birthDay", "isTwoChild", "isChildbear", "pregnantTime");
		b.put("pushPlanList", Req.pickAll(r.db.where("pushPlans", "residentId", r.s("residentId")), "flupId", "title",
				"numDescribe", "content", "pushDate", "isPush", "isFlup"));
		return Req.ok("result", b);
	}

	/** The earlier list: the doctor's residents changed since lastDateTime ("" = all signed), signed given as signStatus 2. */
	public Object signGetSignResident(Req r) {
		String since = r.s("lastDateTime");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject o : r.db.where("residents", "doctorId", r.s("doctorId"))) {
			int status = o.getIntValue("signStatus");
			if (since.isEmpty() ? status == 0 : o.getLongValue("updateTime") > Long.parseLong(since)) {
				JSONObject item = Db.pick(o, RESIDENT);
				item.put("signStatus", status == 0 ? 2 : status == 1 ? 1 : 0);
				rows.add(item);
			}
		}
		JSONObject a = Req.ok("residentList", rows);
		a.put("lastDateTime", String.valueOf(r.db.now()));
		return a;
	}

	/** Waiting sign requests to the doctor, newest first, a page after signId lastId. */
	public Object signGetRequestSignResident(Req r) {
		List<JSONObject> rows = Db.desc(r.db.where("signs", "doctorId", r.s("doctorId"), "status", "0"), "signId");
		JSONArray page = new JSONArray();
		for (JSONObject s : Db.pageAfter(rows, "signId", r.s("lastId"), r.i("pageSize", 20))) {
			JSONObject item = Db.pick(r.db.find("residents", "residentId", s.getString("residentId")), RESIDENT);
			item.put("signId", s.getLongValue("signId"));
			page.add(item);
		}
		return Req.ok("residentList", page);
	}

	/** Agrees ("0": the resident becomes the doctor's signed resident) or refuses ("1") a waiting request. */
	public Object signSignResult(Req r) {
		String type = r.s("resultType");
		JSONObject s = r.db.find("signs", "signId", r.s("signId"));
		if (s == null || !s.getString("doctorId").equals(r.s("doctorId")) || s.getIntValue("status") != 0
				|| !s.getString("residentId").equals(r.s("residentId"))) return Req.fail("签约申请不存在或已处理");
		if (!type.equals("0") && !type.equals("1")) return Req.fail("处理结果有误");
		JSONObject o = r.db.find("residents", "residentId", r.s("residentId"));
		long now = r.db.now();
		s.put("status", type.equals("0") ? 1 : 2);
		s.put("rejectInfo", r.s("rejectInfo"));
		s.put("resultTime", now);
		o.put("signStatus", type.equals("0") ? 0 : 2);
		o.put("doctorId", r.s("doctorId"));
		o.put("updateTime", now);
		return Req.ok();
	}

	/** The public services the resident enjoys (residents.serviceIds). */
	public Object serviceGetPublicServeByResidentId(Req r) {
		JSONObject o = r.db.find("residents", "residentId", r.s("residentId"));
		if (o == null) return Req.fail("居民不存在");
		List<String> ids = Arrays.asList(o.getString("serviceIds") == null ? new String[0] : o.getString("serviceIds").split(","));
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject sv : r.db.where("services")) {
			if (ids.contains(sv.getString("serviceId"))) list.add(sv);
		}
		return Req.ok("publicServiceList", Req.pickAll(list, "serviceId", "serviceName"));
	}

	/** A resident's own data (LoginResidentBean). */
	public Object residentGetUserInfo(Req r) {
		JSONObject o = r.db.find("residents", "residentId", r.s("residentId"));
		if (o == null) return Req.fail("居民不存在");
		return Req.ok("result", Db.pick(o, "residentId", "name", "headUrl", "idCard", "phoneNo", "linkPhone", "areaId",
				"areaName", "communityName", "houseNum", "birthDay", "sex", "signStatus", "accountType", "isTwoChild",
				"pregnantTime"));
	}

	/** One notice sent to the doctor. */
	public Object signDoctorgetDoctorNotifyInfo(Req r) {
		List<JSONObject> n = r.db.where("notifies", "notifyId", r.s("notifyId"), "doctorId", r.s("doctorId"));
		if (n.isEmpty()) return Req.fail("通知不存在");
		return Req.ok("result", Db.pick(n.get(0), "title", "content", "createTime", "notifySource"));
	}

	/** The follow-up record kept under flupId (a push plan), with its resident. */
	public Object followupGetFollowUpInfo(Req r) {
		JSONObject p = r.db.find("pushPlans", "flupId", r.s("flupId"));
		if (p == null) return Req.fail("随访记录不存在");
		JSONObject o = r.db.find("residents", "residentId", p.getString("residentId"));
		JSONObject b = Db.pick(p, "flupId", "title", "residentId", "lowPressure", "highPressure", "bloodSugar",
				"hemoglobin", "height", "weight", "drugList", "remark");
		b.put("flupDate", p.getLongValue("pushDate"));
		b.put("residentName", o.getString("name"));
		b.put("sex", o.getString("sex"));
		b.put("age", AskApi.age(o.getLongValue("birthDay")));
		b.put("areaName", o.getString("areaName"));
		return Req.ok("result", b);
	}
}
