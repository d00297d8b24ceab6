// Stand-in for the app's server: the doctor's resident groups and group notices (group asks).
package ykt.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GroupApi {

	/** GroupItemBean's fields */
	static final String[] GROUP = { "groupId", "groupName", "groupDescribe", "groupType" };
	/** GroupAskInfoItem's fields (name, sex, communityName added from the sender) */
	static final String[] INFO = { "receiveId", "createTime", "type", "userId", "content", "picUrl1", "audioUrl",
			"audioTime", "playStatus" };

	/** GroupAskItem for a group ask: the number of residents it went to and the doctor's name. */
	static JSONObject groupAskItem(Req r, JSONObject g) {
		JSONObject item = Db.pick(g, "groupAskId", "content", "createTime");
		item.put("askNums", ids(g).size());
		item.put("doctorName", DoctorApi.doctor(r, g.getString("doctorId")).getString("name"));
		return item;
	}

	/** The row's comma-separated residentIds, in order, without blanks or repeats. */
	static Set<String> ids(JSONObject row) {
		Set<String> s = new LinkedHashSet<String>(Arrays.asList(row.getString("residentIds").split(",")));
		s.remove("");
		return s;
	}

	/** The doctor's group of that id, or null. */
	static JSONObject group(Req r, String doctorId) {
		List<JSONObject> g = r.db.where("groups", "groupId", r.s("groupId"), "doctorId", doctorId);
		return g.isEmpty() ? null : g.get(0);
	}

	/** Refusal of a name or type, or null when both are fine; the name must be unique among the doctor's other groups. */
	static JSONObject refuse(Req r, String groupId) {
		if (r.s("groupName").isEmpty()) return Req.fail("请输入群组名称");
		if (r.i("groupType", -1) < 0) return Req.fail("群组类型错误");
		for (JSONObject g : r.db.where("groups", "doctorId", r.s("userId"), "groupName", r.s("groupName"))) {
			if (!g.getString("groupId").equals(groupId)) return Req.fail("群组名称已存在");
		}
		return null;
	}

	/** The doctor's groups created after lastTime ("0" = all), oldest first. */
	public Object addressGetGroup(Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject g : r.db.where("groups", "doctorId", r.s("doctorId"))) {
			if (g.getLongValue("createTime") > Long.parseLong("0" + r.s("lastTime"))) rows.add(g);
		}
		return Req.ok("groupList", Req.pickAll(rows, GROUP));
	}

	public Object addressAddGroup(Req r) {
		JSONObject no = refuse(r, "");
		if (no != null) return no;
		JSONObject g = new JSONObject(true);
		g.put("doctorId", r.s("userId"));
		g.put("groupName", r.s("groupName"));
		g.put("groupDescribe", r.s("groupDescribe"));
		g.put("groupType", r.i("groupType", 0));
		g.put("residentIds", "");
		g.put("createTime", r.db.now());
		return Req.ok("result", Db.pick(r.db.add("groups", "groupId", g), GROUP));
	}

	public Object addressUpdateGroup(Req r) {
		JSONObject g = group(r, r.s("userId"));
		if (g == null) return Req.fail("群组不存在");
		JSONObject no = refuse(r, g.getString("groupId"));
		if (no != null) return no;
		g.put("groupName", r.s("groupName"));
		g.put("groupDescribe", r.s("groupDescribe"));
		g.put("groupType", r.i("groupType", 0));
		return Req.ok("result", Db.pick(g, GROUP));
	}

	public Object addressDeleteGroup(Req r) {
		JSONObject g = group(r, r.s("userId"));
		if (g == null) return Req.fail("群组不存在");
		r.db.list("groups").remove(g);
		return Req.ok();
	}

	/** The group's members (lastId: the app always sends "", so all of them). */
	public Object addressGetResident(Req r) {
		JSONObject g = group(r, r.s("userId"));
		if (g == null) return Req.fail("群组不存在");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (String id : ids(g)) rows.add(r.db.find("residents", "residentId", id));
		return Req.ok("residentList", Req.pickAll(rows, "residentId", "name", "headUrl", "sex", "communityName"));
	}

	/** Adds the doctor's residents among residentIds that are not members yet. */
	public Object addressAddResident(Req r) {
		JSONObject g = group(r, r.s("userId"));
		if (g == null) return Req.fail("群组不存在");
		Set<String> members = ids(g);
		int before = members.size();
		for (String id : r.s("residentIds").split(",")) {
			if (!r.db.where("residents", "residentId", id.trim(), "doctorId", r.s("userId")).isEmpty()) members.add(id.trim());
		}
		if (members.size() == before) return Req.fail("没有可添加的居民");
		g.put("residentIds", String.join(",", members));
		return Req.ok();
	}

	public Object addressDeletedResident(Req r) {
		JSONObject g = r.db.find("groups", "groupId", r.s("groupId"));
		Set<String> members = g == null ? new LinkedHashSet<String>() : ids(g);
		if (!members.remove(r.s("residentId"))) return Req.fail("该居民不在群组中");
		g.put("residentIds", String.join(",", members));
		return Req.ok();
	}

	public Object groupAskGetGroupAskList(Req r) {
		List<JSONObject> rows = Db.desc(r.db.where("groupAsks", "doctorId", r.s("userId")), "groupAskId");
		List<JSONObject> page = new ArrayList<JSONObject>();
		for (JSONObject g : Db.pageAfter(rows, "groupAskId", r.s("lastId"), r.i("pageSize", 20))) page.add(groupAskItem(r, g));
		return Req.ok("groupAskList", page);
	}

	/** A new notice to the doctor's residents among residentIds. */
	public Object groupAskAddGroupAsk(Req r) {
		JSONObject g = new JSONObject(true);
		g.put("doctorId", r.s("userId"));
		g.put("content", r.s("content"));
		g.put("residentIds", r.s("residentIds"));
		Set<String> to = ids(g);
		for (String id : ids(g)) {
			if (r.db.where("residents", "residentId", id, "doctorId", r.s("userId")).isEmpty()) to.remove(id);
		}
		if (r.s("content").isEmpty()) return Req.fail("请输入通知内容");
		if (to.isEmpty()) return Req.fail("请选择居民");
		g.put("residentIds", String.join(",", to));
		g.put("createTime", r.db.now());
		r.db.add("groupAsks", "groupAskId", g);
		JSONObject a = Req.ok("groupAskId", g.getString("groupAskId"));
		a.put("askNums", to.size());
		return a;
	}

	/** A thread row with its sender's name, sex and community. */
	static JSONObject info(Req r, JSONObject row) {
		JSONObject item = Db.pick(row, INFO);
		JSONObject who = row.getIntValue("type") == 1 ? r.db.find("residents", "userId", row.getString("userId"))
				: DoctorApi.doctor(r, row.getString("userId"));
		if (who != null) item.putAll(Db.pick(who, "name", "sex", "communityName"));
		return item;
	}

	/**
	 * One page of the thread, newest first from the row before lastId ("" = newest); the notice itself is its
	 * oldest row (receiveId "0"), sent by the doctor.
	 */
	public Object groupAskGetGroupAskInfoList(Req r) {
		JSONObject g = r.db.find("groupAsks", "groupAskId", r.s("groupAskId"));
		if (g == null) return Req.fail("通知不存在");
		List<JSONObject> rows = Db.desc(r.db.where("groupAskReplies", "groupAskId", g.getString("groupAskId")), "receiveId");
		JSONObject notice = Db.pick(g, "content", "createTime");
		notice.put("receiveId", "0");
		notice.put("userId", g.getString("doctorId"));
		rows.add(notice);
		List<JSONObject> page = new ArrayList<JSONObject>();
		for (JSONObject row : Db.pageAfter(rows, "receiveId", r.s("lastId"), r.i("pageSize", 10))) page.add(0, info(r, row));
		JSONObject a = Req.ok("receiveList", page);
		a.putAll(Db.pick(groupAskItem(r, g), "askNums", "doctorName"));
		return a;
	}

	/** A reply in a thread: userType "0" the doctor, "1" a resident; answers the new row. */
	public Object groupAskAddGroupAsked(Req r) {
		JSONObject g = r.db.find("groupAsks", "groupAskId", r.s("groupAskId"));
		if (g == null) return Req.fail("通知不存在");
		if (r.s("content").isEmpty() && r.s("picUrl1").isEmpty() && r.s("audioUrl").isEmpty()) return Req.fail("请输入内容");
		JSONObject row = new JSONObject(true);
		for (String f : new String[] { "groupAskId", "userId", "content", "picUrl1", "picTip1", "audioUrl" }) row.put(f, r.s(f));
		row.put("type", r.i("userType", 0) == 1 ? 1 : 0);
		row.put("audioTime", r.i("audioTime", 0));
		row.put("playStatus", 0);
		row.put("createTime", r.db.now());
		return Req.ok("result", info(r, r.db.add("groupAskReplies", "receiveId", row)));
	}

	/** Marks a voice row heard. */
	public Object groupAskModifyPlayStatus(Req r) {
		JSONObject row = r.db.find("groupAskReplies", "receiveId", r.s("receiveId"));
		if (row == null) return Req.fail("消息不存在");
		row.put("playStatus", 1);
		return Req.ok();
	}
}
