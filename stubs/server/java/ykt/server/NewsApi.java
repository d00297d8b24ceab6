// Stand-in for the app's server: health news, topics and picture recommendations.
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
}
