// Stand-in for the app's server: health news, topics and picture recommendations, collections, recommending to residents.
package ykt.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NewsApi {

	/** NewsListBean's fields */
	static final String[] ITEM = { "newsId", "newsType", "title", "hits", "praise", "comments", "videoLength", "picTip",
			"picUrl", "createTime", "source" };

	/** The recommended news (newest first), the picture recommendations and the topics. */
	public Object newsGetRecomNews(Req r) {
		JSONObject a = Req.ok("newsList", Req.pickAll(Db.desc(r.db.where("news", "isRecom", "1"), "createTime"), ITEM));
		List<JSONObject> pics = new ArrayList<JSONObject>();
		for (JSONObject p : r.db.where("picRecoms")) pics.add(r.db.find("news", "newsId", p.getString("newsId")));
		a.put("picRecomList", Req.pickAll(pics, "newsId", "title", "picUrl"));
		a.put("topicList", Req.pickAll(r.db.where("newsTopics"), "name", "describe", "picUrl"));
		return a;
	}

	/** One item with the user's collect state. */
	public Object newsGetNewsInfo(Req r) {
		JSONObject n = r.db.find("news", "newsId", r.s("newsId"));
		if (n == null) return Req.fail("资讯不存在");
		JSONObject b = Db.pick(n, "newsId", "title", "content", "picUrl", "source", "createTime");
		b.put("isCollect", r.db.where("newsCollects", "userId", r.s("userId"), "newsId", r.s("newsId")).isEmpty() ? 0 : 1);
		return Req.ok("result", b);
	}

	/** isCollect "1" collects the item, "0" drops it from the user's collection. */
	public Object newsSetCollects(Req r) {
		String c = r.s("isCollect");
		if (r.db.find("news", "newsId", r.s("newsId")) == null || !c.equals("0") && !c.equals("1")) return Req.fail("操作失败");
		List<JSONObject> had = r.db.where("newsCollects", "userId", r.s("userId"), "newsId", r.s("newsId"));
		r.db.list("newsCollects").removeAll(had);
		if (c.equals("1")) {
			JSONObject row = new JSONObject(true);
			row.put("userId", r.s("userId"));
			row.put("newsId", r.s("newsId"));
			row.put("createTime", r.db.now());
			r.db.add("newsCollects", "collectId", row);
		}
		return Req.ok();
	}

	/** The user's collected news, by newsId newest first, paged after lastId. */
	public Object newsGetCollectNewsList(Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : r.db.where("newsCollects", "userId", r.s("userId"))) {
			rows.add(r.db.find("news", "newsId", c.getString("newsId")));
		}
		return Req.ok("collectList", Req.pickAll(Db.pageAfter(Db.desc(rows, "newsId"), "newsId", r.s("lastId"),
				r.i("pageSize", 20)), "newsId", "title", "picUrl", "source", "createTime"));
	}

	/** Records the item for each of the doctor's signed residents in residentIds ("0,<residentId>" joined with ";"). */
	public Object newsRecomNews(Req r) {
		JSONObject n = r.db.find("news", "newsId", r.s("newsId"));
		List<JSONObject> to = new ArrayList<JSONObject>();
		for (String id : r.s("residentIds").split(";")) {
			JSONObject res = r.db.find("residents", "residentId", id.substring(id.indexOf(',') + 1));
			if (res == null || !r.s("doctorId").equals(res.getString("doctorId")) || res.getIntValue("signStatus") != 0) {
				return Req.fail("居民不存在");
			}
			to.add(res);
		}
		if (n == null) return Req.fail("资讯不存在");
		long now = r.db.now();
		for (JSONObject res : to) {
			JSONObject row = new JSONObject(true);
			row.put("doctorId", r.s("doctorId"));
			row.put("newsId", n.getString("newsId"));
			row.put("title", n.getString("title"));
			row.put("residentId", res.getString("residentId"));
			row.put("createTime", now);
			r.db.add("newsRecoms", "recomId", row);
		}
		return Req.ok();
	}
}
