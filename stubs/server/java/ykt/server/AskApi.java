// Stand-in for the app's server: residents' consultations (asks) with the doctor.
package ykt.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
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

	/** The ask of this doctor, or null. */
	static JSONObject ask(Req r, String askId, String doctorId) {
		JSONObject a = r.db.find("asks", "askId", askId);
		return a == null || !a.getString("doctorId").equals(doctorId) ? null : a;
	}

	/** userType "1": the doctor hides the ask from his list; else the resident does. */
	public Object askDeleteAsk(Req r) {
		JSONObject a = r.db.find("asks", "askId", r.s("askId"));
		if (a == null) return Req.fail("问诊不存在");
		a.put("1".equals(r.s("userType")) ? "doctorDeleted" : "residentDeleted", 1);
		return Req.ok();
	}

	/** The resident's question (receiveId "0") then the replies, oldest first; opening a new ask marks it seen. */
	public Object askDoctorGetAskInfoList(Req r) {
		JSONObject a = r.db.find("asks", "askId", r.s("askId"));
		if (a == null) return Req.fail("问诊不存在");
		if (a.getIntValue("status") == 0) a.put("status", 1);
		JSONObject res = r.db.find("residents", "residentId", a.getString("residentId"));
		JSONObject first = Db.pick(a, "content", "picUrl1", "picUrl2", "picUrl3", "createTime");
		first.put("receiveId", "0");
		first.put("type", 1);
		first.put("residentName", res.getString("name"));
		first.put("residentAreaName", res.getString("communityName"));
		first.put("residentSex", res.getString("sex"));
		first.put("residentAge", age(res.getLongValue("birthDay")));
		List<JSONObject> list = new ArrayList<JSONObject>();
		list.add(first);
		List<JSONObject> replies = Db.desc(r.db.where("askReplies", "askId", a.getString("askId")), "createTime");
		Collections.reverse(replies);
		for (JSONObject x : replies) list.add(Db.pick(x, REPLY));
		JSONObject ans = Req.ok("receiveList", list);
		ans.put("shutSign", a.getIntValue("shutSign"));
		ans.put("status", a.getIntValue("status"));
		ans.put("askRemind", a.getString("askRemind"));
		return ans;
	}

	static final String[] REPLY = { "receiveId", "type", "createTime", "content", "picUrl1", "picUrl2", "picUrl3",
			"audioUrl", "audioTime", "playStatus" };

	/** The doctor's reply (text, picture or voice) to an open ask. */
	public Object askDoctorReceiveAsk(Req r) {
		JSONObject a = ask(r, r.s("askId"), r.s("userId"));
		if (a == null) return Req.fail("问诊不存在");
		if (a.getIntValue("shutSign") == 1) return Req.fail("问诊已关闭");
		JSONObject x = new JSONObject(true);
		x.put("askId", a.getString("askId"));
		x.put("type", 0);
		x.put("userId", r.s("userId"));
		for (String f : new String[] { "content", "audioUrl", "picUrl1", "picTip1", "picUrl2", "picTip2", "picUrl3", "picTip3" }) {
			x.put(f, r.s(f));
		}
		x.put("audioTime", r.i("audioTime", 0));
		x.put("playStatus", 1);
		x.put("createTime", r.db.now());
		r.db.add("askReplies", "receiveId", x);
		if (a.getIntValue("status") == 0) a.put("status", 1);
		return Req.ok("result", Db.pick(x, REPLY));
	}

	/** Closes an open ask: it waits for the resident's evaluation (status 3). */
	public Object askDoctorAskShut(Req r) {
		JSONObject a = ask(r, r.s("askId"), r.s("userId"));
		if (a == null) return Req.fail("问诊不存在");
		if (a.getIntValue("shutSign") == 1) return Req.fail("问诊已关闭");
		a.put("shutSign", 1);
		a.put("status", 3);
		return Req.ok();
	}

	public Object askDoctorGetAskReviews(Req r) {
		JSONObject a = ask(r, r.s("askId"), r.s("userId"));
		JSONObject v = a == null ? null : r.db.find("askReviews", "askId", a.getString("askId"));
		if (v == null) return Req.fail("暂无评价");
		return Req.ok("result", Db.pick(v, "serviceAttitude", "beHelp", "specialty", "content"));
	}

	/** A voice reply has been heard. */
	public Object askModifyPlayStatus(Req r) {
		JSONObject x = r.db.find("askReplies", "receiveId", r.s("receiveId"));
		if (x == null) return Req.fail("消息不存在");
		x.put("playStatus", 1);
		return Req.ok();
	}
}
