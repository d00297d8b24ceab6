// Stand-in for the app's server: the health forum (subjects, posts, comments, praises, collects).
package ykt.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ForumApi {

	/** PostItemBean's post fields */
	static final String[] POST = { "postId", "title", "words", "pics", "picsTip", "sounds", "soundsLen", "userId",
			"userType", "nickname", "userPics", "createTime", "status" };

	/** The post's public fields with its counts and what this user did to it. */
	static JSONObject post(Req r, JSONObject p, JSONObject into) {
		String id = p.getString("postId"), user = r.s("userId"), type = r.s("userType");
		into.putAll(Db.pick(p, POST));
		into.put("picsValue", p.getString("pics"));
		into.put("userPicsValue", p.getString("userPics"));
		into.put("praises", r.db.where("praises", "postId", id).size());
		into.put("comments", r.db.where("comments", "postId", id).size());
		into.put("collects", r.db.where("collects", "postId", id).size());
		into.put("isPraise", r.db.where("praises", "postId", id, "userId", user, "userType", type).isEmpty() ? 0 : 1);
		List<JSONObject> mine = r.db.where("collects", "postId", id, "userId", user, "userType", type);
		into.put("isCollect", mine.isEmpty() ? 0 : 1);
		if (!mine.isEmpty()) {
			into.put("collectId", mine.get(0).getIntValue("collectId"));
			into.put("collectTime", mine.get(0).getString("collectTime"));
		}
		return into;
	}

	/** A subject's posts that are not deleted, newest first. */
	static List<JSONObject> posts(Req r, String subjectId) {
		return Db.desc(r.db.where("posts", "subjectId", subjectId, "status", "1"), "createTime");
	}

	/** Each subject with its newest post. */
	public Object forumGetSubjectList(Req r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject s : r.db.where("subjects")) {
			JSONObject row = Db.pick(s, "subjectId", "subjectName", "intro", "userNums", "picUrl", "isNotice");
			List<JSONObject> posts = posts(r, s.getString("subjectId"));
			row.put("postNums", posts.size());
			if (!posts.isEmpty()) post(r, posts.get(0), row);
			list.add(row);
		}
		return Req.ok("subjectList", list);
	}
}
