// Stand-in for the app's server: the operator's side, not the app's (GET admin/<method>?<fields>, no session):
// publish an app version, send a push message to a doctor's bound device, see what the server holds of a doctor's device.
package ykt.server;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.List;

public class Admin {

	/** A new version (versionsCode, versionsName, describe, isConstraint 1 = forced); its apk is made and served
	 *  under files/, unless appUrl says where the package is hosted. */
	public static Object publishVersion(Req r) throws IOException {
		if (r.i("versionsCode", 0) <= 0 || r.s("versionsName").isEmpty()) return Req.fail("版本号不能为空");
		JSONObject v = new JSONObject(true);
		v.put("versionsCode", r.i("versionsCode", 0));
		v.put("versionsName", r.s("versionsName"));
		v.put("describe", r.s("describe"));
		v.put("isConstraint", r.i("isConstraint", 0));
		v.put("updateTime", r.db.now());
		if (r.s("appUrl").isEmpty()) {
			v.put("apkName", "ykt_doctor_" + v.getString("versionsName").replaceAll("[^A-Za-z0-9.]", "_") + ".apk");
			r.db.files.put(v.getString("apkName"), StubServer.apk(v));
		} else {
			v.put("appUrl", r.s("appUrl"));
		}
		r.db.list("versions").add(v);
		return Req.ok();
	}

	/** Puts a message (type, content, taskid, contentUrl) in the doctor's message centre and answers what the push
	 *  service carries: the bound device's registration id (cid) and the message JSON (custom). */
	public static Object push(Req r) {
		List<JSONObject> binds = r.db.where("pushBinds", "userId", r.s("userId"), "userType", "1");
		if (binds.isEmpty()) return Req.fail("没有绑定推送");
		JSONObject m = new JSONObject(true);
		m.put("userId", r.s("userId"));
		m.put("status", 0);
		m.put("taskType", r.s("type"));
		m.put("taskId", r.s("taskid"));
		m.put("contentUrl", r.s("contentUrl"));
		m.put("content", r.s("content"));
		m.put("createTime", r.db.now());
		m.put("pushType", 1);
		r.db.add("messages", "msgId", m);
		JSONObject a = Req.ok("cid", binds.get(0).getString("cid"));
		JSONObject custom = new JSONObject(true);
		for (String f : new String[] { "type", "content", "taskid", "contentUrl" }) custom.put(f, r.s(f));
		a.put("custom", custom.toJSONString());
		return a;
	}

	/** The doctor's bound push registration id (cid), last heartbeat time and the area it named. */
	public static Object doctor(Req r) {
		JSONObject d = r.db.find("doctors", "doctorId", r.s("userId"));
		if (d == null) return Req.fail("医生不存在");
		JSONObject a = Db.pick(d, "lastHeartbeat", "heartbeatAreaId");
		for (JSONObject b : r.db.where("pushBinds", "userId", r.s("userId"), "userType", "1")) a.put("cid", b.getString("cid"));
		return Req.ok("result", a);
	}
}
