// Stand-in for the app's server: the in-memory data, loaded from stubs/server/seed.json.
package ykt.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Db {

	public static final String SEED = "stubs/server/seed.json";

	private final JSONObject data;
	/** doctorId -> lDeviceNumber of the last successful login */
	public final Map<String, String> sessions = new HashMap<String, String>();
	/** phone -> last SMS code sent */
	public final Map<String, String> codes = new HashMap<String, String>();
	/** stored name -> bytes of uploaded (and served) files */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private long lastTime;

	public Db() throws Exception {
		data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
		resolve(data);
	}

	/** Seed time marks: "@T-2.5" = now minus 2.5 days (epoch ms); "@M-1/18" = day 18 of last month (yyyy-MM-dd). */
	private static Object mark(String s) {
		if (s.startsWith("@T")) {
			return System.currentTimeMillis() + (long) (Double.parseDouble(s.substring(2)) * 86400000L);
		}
		if (s.startsWith("@M")) {
			String[] p = s.substring(2).split("/");
			Calendar c = Calendar.getInstance();
			c.set(Calendar.DAY_OF_MONTH, 1);
			c.add(Calendar.MONTH, Integer.parseInt(p[0]));
			c.set(Calendar.DAY_OF_MONTH, Math.min(Integer.parseInt(p[1]), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
			return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		}
		return s;
	}

	private static void resolve(Object o) {
		if (o instanceof JSONObject) {
			for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) {
				if (e.getValue() instanceof String) e.setValue(mark((String) e.getValue()));
				else resolve(e.getValue());
			}
		} else if (o instanceof JSONArray) {
			JSONArray a = (JSONArray) o;
			for (int i = 0; i < a.size(); i++) {
				if (a.get(i) instanceof String) a.set(i, mark((String) a.get(i)));
				else resolve(a.get(i));
			}
		}
	}

	/** Strictly rising clock, so "changes since" cursors never miss a change. */
	public long now() {
		lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
		return lastTime;
	}

	public JSONArray list(String name) {
		JSONArray a = data.getJSONArray(name);
		if (a == null) {
			a = new JSONArray();
			data.put(name, a);
		}
		return a;
	}

	/** Rows of a collection whose fields equal the given name/value pairs (compared as text, a missing field as ""). */
	public List<JSONObject> where(String name, String... kv) {
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (Object o : list(name)) {
			JSONObject row = (JSONObject) o;
			boolean ok = true;
			for (int i = 0; i < kv.length; i += 2) {
				String v = row.getString(kv[i]);
				if (!kv[i + 1].equals(v == null ? "" : v)) ok = false;
			}
			if (ok) r.add(row);
		}
		return r;
	}

	public JSONObject find(String name, String field, String value) {
		List<JSONObject> r = where(name, field, value == null ? "" : value);
		return r.isEmpty() ? null : r.get(0);
	}

	/** Adds a row under the next numeric id of the collection; returns it. */
	public JSONObject add(String name, String idField, JSONObject row) {
		long max = 0;
		for (Object o : list(name)) max = Math.max(max, ((JSONObject) o).getLongValue(idField));
		row.put(idField, String.valueOf(max + 1));
		list(name).add(row);
		return row;
	}

	/** New object holding only the given fields of src (the result bean's field names). */
	public static JSONObject pick(JSONObject src, String... fields) {
		JSONObject r = new JSONObject(true);
		for (String f : fields) {
			if (src.containsKey(f)) r.put(f, src.get(f));
		}
		return r;
	}

	/** Sorts rows by a numeric field, newest (largest) first. */
	public static List<JSONObject> desc(List<JSONObject> rows, final String field) {
		Collections.sort(rows, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.getLongValue(field), a.getLongValue(field));
			}
		});
		return rows;
	}

	/** One page of rows sorted newest first: those after the row whose idField is lastId ("" = first page). */
	public static List<JSONObject> pageAfter(List<JSONObject> rows, String idField, String lastId, int size) {
		int from = 0;
		if (lastId != null && lastId.length() > 0) {
			long last = Long.parseLong(lastId);
			while (from < rows.size() && rows.get(from).getLongValue(idField) >= last) from++;
		}
		return new ArrayList<JSONObject>(rows.subList(from, Math.min(rows.size(), from + size)));
	}
}
