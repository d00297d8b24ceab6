// Stand-in for the app's server: HTTP on 127.0.0.1, one path per YktHttp method, answers computed from Db.
package ykt.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StubServer implements HttpHandler {

	/** The endpoint classes, one per area: each public method (Req) is the endpoint of that name. */
	private static final Object[] APIS = { new DoctorApi(), new MessageApi(), new AskApi(), new GroupApi(),
			new ForumApi(), new ResidentApi(), new NewsApi(), new RemindApi(), new OrderApi(), new PlanApi() };
	/** Endpoints reachable without a session of this device. */
	private static final List<String> OPEN = Arrays.asList("doctorLogin", "doctorGetVerifyCode", "doctorVerifyVerifyCode");

	private final Map<String, Object[]> routes = new HashMap<String, Object[]>();
	private final Db db;
	private HttpServer http;

	private StubServer(Db db) {
		this.db = db;
		for (Object api : APIS) {
			for (Method m : api.getClass().getDeclaredMethods()) {
				if (m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == Req.class) {
					routes.put(m.getName(), new Object[] { api, m });
				}
			}
		}
	}

	/** Loads the seed and listens on 127.0.0.1:port (0 = any free port). */
	public static StubServer start(int port) throws Exception {
		StubServer s = new StubServer(new Db());
		for (Object o : s.db.list("versions")) {
			JSONObject v = (JSONObject) o;
			s.db.files.put(v.getString("apkName"), apk(v));
		}
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.http.createContext("/", s);
		s.http.start();
		for (Object o : s.db.list("posts")) {
			JSONObject p = (JSONObject) o;
			String pic = p.getString("pics");
			if (pic != null && pic.startsWith("files/")) {
				s.db.files.put(pic.substring(6), placeholder(pic, p.getString("picsTip")));
				p.put("pics", "http://127.0.0.1:" + s.port() + "/" + pic);
			}
		}
		return s;
	}

	/** A seeded picture: a PNG of the given "width,height", one solid colour taken from its name. */
	static byte[] placeholder(String name, String size) throws IOException {
		String[] wh = size.split(",");
		BufferedImage img = new BufferedImage(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor(Math.floorMod(name.hashCode() * 37, 360) / 360f, 0.5f, 0.8f));
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		g.dispose();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(img, "png", b);
		return b.toByteArray();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
		System.out.println("Stand-in server on http://127.0.0.1:" + s.port() + "/");
	}

	/** The update package: an apk (zip) carrying its version record. */
	static byte[] apk(JSONObject version) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ZipOutputStream z = new ZipOutputStream(b);
		z.putNextEntry(new ZipEntry("assets/version.json"));
		z.write(version.toJSONString().getBytes(StandardCharsets.UTF_8));
		z.close();
		return b.toByteArray();
	}

	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			Map<String, String> q = form(ex.getRequestURI().getRawQuery());
			String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
			byte[] body = read(ex.getRequestBody());
			if (path.equals("upload")) {
				String name = db.files.size() + 1 + "_" + q.get("name").replaceAll("[^A-Za-z0-9._-]", "_");
				db.files.put(name, body);
				JSONObject r = Req.ok("url", base + "files/" + name);
				send(ex, 200, "application/json;charset=utf-8", JSON.toJSONBytes(r));
			} else if (path.startsWith("files/")) {
				byte[] f = db.files.get(path.substring(6));
				if (f == null) send(ex, 404, "text/plain", "not found".getBytes());
				else send(ex, 200, URLConnection.guessContentTypeFromName(path) == null ? "application/octet-stream"
						: URLConnection.guessContentTypeFromName(path), f);
			} else if (path.startsWith("admin/")) {
				json(ex, 200, Admin.class.getMethod(path.substring(6), Req.class).invoke(null, new Req(q, db, base)));
			} else if (path.equals("debug/lastCode")) {
				String code = db.codes.get(q.get("phone"));
				json(ex, 200, code == null ? Req.fail("没有验证码") : Req.ok("result", code));
			} else {
				Object[] route = routes.get(path);
				Map<String, String> p = form(new String(body, StandardCharsets.UTF_8));
				p.putAll(q);
				String doctor = p.get("lUserId"), device = db.sessions.get(doctor);
				if (route == null) {
					json(ex, 404, Req.fail("没有这个接口: " + path));
				} else if (!OPEN.contains(path) && "1".equals(p.get("lUserType")) && device != null
						&& !device.equals(p.get("lDeviceNumber"))) {
					json(ex, 401, Req.fail("你的账户在其他地方登录"));
				} else {
					json(ex, 200, ((Method) route[1]).invoke(route[0], new Req(p, db, base)));
				}
			}
		} catch (Exception e) {
			Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
			t.printStackTrace();
			json(ex, 500, Req.fail("服务器错误: " + t));
		}
	}

	private static Map<String, String> form(String s) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		if (s == null || s.isEmpty()) return m;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i < 0) m.put(URLDecoder.decode(pair, "UTF-8"), "");
			else m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
		return m;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) b.write(buf, 0, n);
		return b.toByteArray();
	}

	private static void json(HttpExchange ex, int status, Object answer) throws IOException {
		send(ex, status, "application/json;charset=utf-8", JSON.toJSONBytes(answer));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream o = ex.getResponseBody();
		o.write(body);
		o.close();
	}
}
