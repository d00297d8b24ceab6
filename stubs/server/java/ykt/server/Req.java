// Stand-in for the app's server: one request's form fields and the answer helpers.
package ykt.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class Req {

	public final Map<String, String> params;
	public final Db db;
	/** "http://host:port/" as the client reached us */
	public final String base;

	public Req(Map<String, String> params, Db db, String base) {
		this.params = params;
		this.db = db;
		this.base = base;
	}

	/** Form field, "" when absent. */
	public String s(String name) {
		String v = params.get(name);
		return v == null ? "" : v.trim();
	}

	public int i(String name, int def) {
		try {
			return Integer.parseInt(s(name));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static JSONObject ok() {
		JSONObject r = new JSONObject(true);
		r.put("ret", 1);
		return r;
	}

	public static JSONObject ok(String key, Object value) {
		JSONObject r = ok();
		r.put(key, value);
		return r;
	}

	public static JSONObject fail(String msg) {
		JSONObject r = new JSONObject(true);
		r.put("ret", 0);
		r.put("msg", msg);
		return r;
	}

	/** Each row reduced to the bean's fields. */
	public static JSONArray pickAll(List<JSONObject> rows, String... fields) {
		JSONArray a = new JSONArray();
		for (JSONObject row : rows) a.add(Db.pick(row, fields));
		return a;
	}
}
