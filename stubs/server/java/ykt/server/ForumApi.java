// Stand-in for the app's server: the health forum (subjects, posts, comments, praises, collects, reports).
package ykt.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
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

	/** A subject's posts that are not deleted, newest (highest id) first. */
	static List<JSONObject> posts(Req r, String subjectId) {
		return Db.desc(r.db.where("posts", "subjectId", subjectId, "status", "1"), "postId");
	}

	/** The rows of a collection that this user made on the post. */
	static List<JSONObject> mine(Req r, String name) {
		return r.db.where(name, "postId", r.s("postId"), "userId", r.s("userId"), "userType", r.s("userType"));
	}

	/** The post (not deleted) that a signed-in user acts on, or null. */
	static JSONObject target(Req r) {
		JSONObject p = r.db.find("posts", "postId", r.s("postId"));
		return r.s("userId").isEmpty() || p == null || !"1".equals(p.getString("status")) ? null : p;
	}

	/** A new row: the given form fields of the request. */
	static JSONObject row(Req r, String... fields) {
		JSONObject row = new JSONObject(true);
		for (String f : fields) row.put(f, r.s(f));
		return row;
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

	/** One page of a subject's posts after the post lastId ("" = first page). */
	public Object forumGetPostList(Req r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject p : Db.pageAfter(posts(r, r.s("subjectId")), "postId", r.s("lastId"), r.i("pageSize", 20))) {
			list.add(post(r, p, new JSONObject(true)));
		}
		return Req.ok("postList", list);
	}

	/** One page of a post's comments, oldest first, after the comment lastId ("" = first page); a reply quotes its comment. */
	public Object forumGetCommentList(Req r) {
		List<JSONObject> rows = Db.desc(r.db.where("comments", "postId", r.s("postId")), "commentId");
		Collections.reverse(rows);
		long last = r.s("lastId").isEmpty() ? 0 : Long.parseLong(r.s("lastId"));
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : rows) {
			if (list.size() >= r.i("pageSize", 20)) break;
			if (c.getLongValue("commentId") <= last) continue;
			JSONObject item = Db.pick(c, "commentId", "floor", "userId", "nickname", "words", "picUrl", "createTime");
			item.put("userPicsValue", c.getString("userPics"));
			JSONObject q = r.db.find("comments", "commentId", c.getString("rcommentId"));
			if (q != null) {
				item.put("ruserId", q.getString("userId"));
				item.put("rnickname", q.getString("nickname"));
				item.put("rwords", q.getString("words"));
			}
			list.add(item);
		}
		return Req.ok("commentList", list);
	}

	public Object forumCommentPost(Req r) {
		return comment(r, null);
	}

	/** A comment that replies to the comment rcommentId of the same post. */
	public Object forumRevertShare(Req r) {
		JSONObject q = r.db.find("comments", "commentId", r.s("rcommentId"));
		if (q == null || !r.s("postId").equals(q.getString("postId"))) return Req.fail("评论不存在");
		return comment(r, q.getString("commentId"));
	}

	/** Adds the comment on the next floor of the post. */
	static Object comment(Req r, String rcommentId) {
		if (target(r) == null) return Req.fail("帖子不存在");
		if (r.s("words").isEmpty()) return Req.fail("请输入评论内容");
		int floor = 0;
		for (JSONObject c : r.db.where("comments", "postId", r.s("postId"))) floor = Math.max(floor, c.getIntValue("floor"));
		JSONObject c = row(r, "postId", "userId", "userType", "nickname", "userPics", "words", "picUrl", "picTip");
		c.put("floor", floor + 1);
		c.put("rcommentId", rcommentId);
		c.put("createTime", r.db.now());
		r.db.add("comments", "commentId", c);
		return Req.ok();
	}

	public Object forumDeleteComment(Req r) {
		List<JSONObject> c = r.db.where("comments", "commentId", r.s("commentId"), "postId", r.s("postId"), "userId",
				r.s("userId"), "userType", r.s("userType"));
		if (c.isEmpty()) return Req.fail("只能删除自己的评论");
		r.db.list("comments").remove(c.get(0));
		return Req.ok();
	}

	public Object forumReleasePost(Req r) {
		if (r.s("userId").isEmpty() || r.db.find("subjects", "subjectId", r.s("subjectId")) == null) return Req.fail("版块不存在");
		JSONObject p = row(r, "subjectId", "title", "words", "pics", "picsTip", "sounds", "userId", "userType", "nickname", "userPics");
		p.put("soundsLen", r.i("soundsLen", 0));
		p.put("createTime", r.db.now());
		p.put("status", "1");
		r.db.add("posts", "postId", p);
		return Req.ok();
	}

	/** The author deletes the post (it is kept with status "2"). */
	public Object forumDeletePost(Req r) {
		JSONObject p = target(r);
		if (p == null || !r.s("userId").equals(p.getString("userId")) || !r.s("userType").equals(p.getString("userType"))) {
			return Req.fail("只能删除自己的帖子");
		}
		p.put("status", "2");
		return Req.ok();
	}

	/** A user praises a post once. */
	public Object forumPraisePost(Req r) {
		if (target(r) == null) return Req.fail("帖子不存在");
		if (!mine(r, "praises").isEmpty()) return Req.fail("已经赞过该帖子了");
		r.db.list("praises").add(row(r, "postId", "userId", "userType"));
		return Req.ok();
	}

	public Object forumAddCollect(Req r) {
		if (target(r) == null) return Req.fail("帖子不存在");
		if (!mine(r, "collects").isEmpty()) return Req.fail("已经收藏过了");
		JSONObject c = row(r, "postId", "userId", "userType");
		c.put("collectTime", r.db.now());
		r.db.add("collects", "collectId", c);
		return Req.ok();
	}

	public Object forumDeleteCollect(Req r) {
		List<JSONObject> c = mine(r, "collects");
		if (c.isEmpty()) return Req.fail("没有收藏该帖子");
		r.db.list("collects").removeAll(c);
		return Req.ok();
	}

	/** A report of the post; type "0".."3" = the four reasons. */
	public Object forumInformantPost(Req r) {
		if (target(r) == null) return Req.fail("帖子不存在");
		if (!r.s("type").matches("[0-3]")) return Req.fail("举报原因不对");
		JSONObject c = row(r, "postId", "userId", "userType", "type");
		c.put("createTime", r.db.now());
		r.db.list("reports").add(c);
		return Req.ok();
	}
}
