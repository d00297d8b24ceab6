// Stand-in for the app's server: the message centre (user messages: 0 unread, 1 read, 2 deleted).
package ykt.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MessageApi {

	/** The user's messages that are not deleted, newest first. */
	static List<JSONObject> messages(Req r, String userId) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject m : r.db.where("messages", "userId", userId)) {
			if (m.getIntValue("status") != 2) rows.add(m);
		}
		return Db.desc(rows, "msgId");
	}

	public Object usermessageGetUserMessageList(Req r) {
		List<JSONObject> rows = messages(r, r.s("userId"));
		JSONObject a = Req.ok("msgList", Req.pickAll(Db.pageAfter(rows, "msgId", r.s("lastId"), r.i("pageSize", 20)),
				"msgId", "status", "taskType", "taskId", "contentUrl", "content", "createTime", "pushType"));
		a.put("countNum", DoctorApi.count(rows, "status", "0"));
		return a;
	}

	public Object usermessageUpdateMessageById(Req r) {
		JSONObject m = r.db.find("messages", "msgId", r.s("msgId"));
		int status = r.i("msgStatus", -1);
		if (m == null || status < 0 || status > 2) return Req.fail("消息不存在");
		m.put("status", status);
		return Req.ok();
	}

	/** msgStatus "1" marks all the user's messages read, "2" deletes them all. */
	public Object usermessageUpdateAllMessageByUserId(Req r) {
		int status = r.i("msgStatus", -1);
		if (status != 1 && status != 2) return Req.fail("操作失败");
		for (JSONObject m : messages(r, r.s("userId"))) m.put("status", status);
		return Req.ok();
	}
}
