// Stand-in for the app's server: doctor account, profile, lists of titles/departments/areas/trainings, app version, push and heartbeat.
package ykt.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Random;

/**
 * Answers the doctor-side requests against the shared in-memory Db: its public methods take a Req,
 * read or change rows of the doctors, areas, departments, titles, trains, versions and pushBinds
 * collections, and reply with Req.ok or Req.fail. Login by account or phone number with the
 * decoded password, or by phone number with an SMS code, records the caller's device in
 * Db.sessions, and logout clears it only for that same device. The SMS code is printed to standard
 * output instead of being sent, and it stays in Db.codes until a matching verification removes it.
 * Replies are cut down to the LOGIN or INFO field lists with Db.pick, and signGetDoctorInfo
 * computes its counts from the residents, signs, asks and orders collections.
 */
public class DoctorApi {

	/** DoctorLoginResultBean's fields */
	static final String[] LOGIN = { "doctorId", "name", "account", "headUrl", "linkPhone", "phoneNo", "beGood", "intro",
			"sex", "areaId", "areaName", "departId", "departName", "title", "titleurl", "status", "isNewUser" };
	/** DoctorInfoBean's fields */
	static final String[] INFO = { "doctorId", "headUrl", "nickname", "name", "sex", "areaId", "areaName", "phoneNo",
			"linkPhone", "email", "idCard", "birthday", "address", "status", "departId", "departName", "title", "titleurl",
			"intro", "askNum", "silkbannerNum", "satisficingNum", "scholarismNum", "beGood", "signNum", "signResidentNum" };

	private final Random random = new Random();

	static JSONObject doctor(Req r, String id) {
		return r.db.find("doctors", "doctorId", id);
	}

	/** DoctorLoginResult for the doctor; isNewUser 1 while the doctor has no account yet. */
	static JSONObject loginResult(JSONObject d) {
		JSONObject bean = Db.pick(d, LOGIN);
		bean.put("isNewUser", d.getString("account").isEmpty() ? 1 : 0);
		return Req.ok("result", bean);
	}

	/** The app sends URL-encoded Base64 of the password. */
	static String password(String sent) {
		try {
			return new String(Base64.getDecoder().decode(URLDecoder.decode(sent, "UTF-8")), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	public Object doctorLogin(Req r) {
		String account = r.s("account"), pwd = password(r.s("password"));
		for (Object o : r.db.list("doctors")) {
			JSONObject d = (JSONObject) o;
			boolean who = account.length() > 0 && (account.equals(d.getString("account")) || account.equals(d.getString("phoneNo")));
			if (who && d.getString("password").length() > 0 && d.getString("password").equals(pwd)) {
				r.db.sessions.put(d.getString("doctorId"), r.s("lDeviceNumber"));
				return loginResult(d);
			}
		}
		return Req.fail("帐号或密码错误");
	}

	public Object doctorGetVerifyCode(Req r) {
		String phone = r.s("phoneNo");
		if (r.db.find("doctors", "phoneNo", phone) == null) return Req.ok("result", "1");
		String code = String.format("%06d", random.nextInt(1000000));
		r.db.codes.put(phone, code);
		System.out.println("SMS code for " + phone + ": " + code);
		return Req.ok("result", "0");
	}

	public Object doctorVerifyVerifyCode(Req r) {
		String phone = r.s("phoneNo");
		JSONObject d = r.db.find("doctors", "phoneNo", phone);
		if (d == null || r.s("code").isEmpty() || !r.s("code").equals(r.db.codes.get(phone))) return Req.fail("验证码错误");
		r.db.codes.remove(phone);
		r.db.sessions.put(d.getString("doctorId"), r.s("lDeviceNumber"));
		return loginResult(d);
	}

	public Object doctorLogout(Req r) {
		if (r.s("lDeviceNumber").equals(r.db.sessions.get(r.s("userId")))) r.db.sessions.remove(r.s("userId"));
		return Req.ok();
	}

	public Object doctorGetUserInfo(Req r) {
		JSONObject d = doctor(r, r.s("userId"));
		return d == null ? Req.fail("医生不存在") : loginResult(d);
	}

	/** result "1": the account is free, "0": taken. */
	public Object doctorIsExistAccount(Req r) {
		return Req.ok("result", r.db.find("doctors", "account", r.s("account")) == null ? "1" : "0");
	}

	public Object doctorModifyAccountPassword(Req r) {
		JSONObject d = doctor(r, r.s("userId"));
		JSONObject owner = r.db.find("doctors", "account", r.s("account"));
		String pwd = password(r.s("password"));
		if (d == null || r.s("account").isEmpty() || pwd == null || pwd.isEmpty()) return Req.fail("帐号密码设置失败");
		if (owner != null && owner != d) return Req.fail("该帐号已存在");
		d.put("account", r.s("account"));
		d.put("password", pwd);
		return Req.ok();
	}

	/** Sets one profile field (key matched to the field name, any case); area and department also set their names. */
	public Object doctorModifyInfo(Req r) {
		JSONObject d = doctor(r, r.s("userId"));
		String key = null, value = r.s("value");
		for (String f : LOGIN) {
			if (f.equalsIgnoreCase(r.s("key")) && !f.equals("doctorId") && !f.equals("account") && !f.equals("isNewUser")) key = f;
		}
		if (d == null || key == null) return Req.fail("修改失败");
		if (key.equals("areaId")) {
			JSONObject area = r.db.find("areas", "areaId", value);
			if (area == null) return Req.fail("机构不存在");
			d.put("areaName", area.getString("areaName"));
			d.put("departId", "");
			d.put("departName", "");
		} else if (key.equals("departId")) {
			JSONObject dep = r.db.find("departments", "departId", value);
			if (dep == null || !dep.getString("areaId").equals(d.getString("areaId"))) return Req.fail("科室不存在");
			d.put("departName", dep.getString("departName"));
		}
		d.put(key, value);
		return Req.ok();
	}

	public Object doctorModifyHeadUrl(Req r) {
		JSONObject d = doctor(r, r.s("userId"));
		if (d == null || r.s("headUrl").isEmpty()) return Req.fail("修改失败");
		d.put("headUrl", r.s("headUrl"));
		return Req.ok("headUrl", r.s("headUrl"));
	}

	public Object doctorGetDoctorProTitle(Req r) {
		return Req.ok("titleList", Req.pickAll(r.db.where("titles"), "title"));
	}

	public Object doctorGetHospitalDepart(Req r) {
		return Req.ok("departList", Req.pickAll(r.db.where("departments", "areaId", r.s("areaId")), "departId", "departName"));
	}

	/** The areas under parentId ("" = top level), each saying whether it has areas under it. */
	public Object areaGetAreaList(Req r) {
		JSONArray list = Req.pickAll(r.db.where("areas", "parentId", r.s("parentId")), "areaId", "areaName");
		for (Object o : list) {
			JSONObject a = (JSONObject) o;
			a.put("hasChild", r.db.where("areas", "parentId", a.getString("areaId")).isEmpty() ? 0 : 1);
		}
		return Req.ok("areaList", list);
	}

	/** DoctorInfoBean with its counts worked out from residents, sign requests, asks and order evaluations. */
	public Object signGetDoctorInfo(Req r) {
		String id = r.s("doctorId");
		JSONObject d = doctor(r, id);
		if (d == null) return Req.fail("医生不存在");
		JSONObject bean = Db.pick(d, INFO);
		List<JSONObject> orders = r.db.where("orders", "doctorId", id);
		bean.put("askNum", String.valueOf(r.db.where("asks", "doctorId", id).size()));
		bean.put("signNum", String.valueOf(r.db.where("residents", "doctorId", id, "signStatus", "0").size()));
		bean.put("signResidentNum", String.valueOf(r.db.where("signs", "doctorId", id, "status", "0").size()));
		bean.put("satisficingNum", String.valueOf(count(orders, "opinion", "2")));
		bean.put("scholarismNum", String.valueOf(count(orders, "skillGood", "1")));
		bean.put("silkbannerNum", String.valueOf(count(orders, "silkBanner", "1")));
		return Req.ok("doctor", bean);
	}

	static int count(List<JSONObject> rows, String field, String value) {
		int n = 0;
		for (JSONObject o : rows) {
			if (value.equals(o.getString(field))) n++;
		}
		return n;
	}

	public Object trainGetTrainList(Req r) {
		List<JSONObject> rows = Db.desc(r.db.where("trains"), "trainId");
		return Req.ok("trainList", Req.pickAll(Db.pageAfter(rows, "trainId", r.s("lastId"), r.i("pageSize", 20)),
				"trainId", "name", "trainUrl", "source", "createTime"));
	}

	/** The newest version when it is newer than the caller's versionCode; its apk is served under files/ unless hosted at appUrl. */
	public Object appGetVersion(Req r) {
		List<JSONObject> rows = Db.desc(r.db.where("versions"), "versionsCode");
		if (rows.isEmpty() || rows.get(0).getIntValue("versionsCode") <= r.i("versionCode", 0)) return Req.ok();
		JSONObject v = Db.pick(rows.get(0), "isConstraint", "updateTime", "versionsCode", "versionsName", "describe", "appUrl");
		if (!v.containsKey("appUrl")) v.put("appUrl", r.base + "files/" + rows.get(0).getString("apkName"));
		return Req.ok("result", v);
	}

	/** Records the device (push registration id) of a user; one per user and user type. */
	public Object pushBind(Req r) {
		if (r.s("userId").isEmpty() || r.s("cid").isEmpty()) return Req.fail("绑定失败");
		JSONObject b = null;
		for (JSONObject o : r.db.where("pushBinds", "userId", r.s("userId"), "userType", r.s("userType"))) b = o;
		if (b == null) {
			b = new JSONObject();
			r.db.list("pushBinds").add(b);
		}
		b.put("userId", r.s("userId"));
		b.put("userType", r.s("userType"));
		b.put("cid", r.s("cid"));
		b.put("deviceType", r.s("deviceType"));
		return Req.ok();
	}

	/** Records when the doctor was last heard from. */
	public Object userHeartbeat(Req r) {
		JSONObject d = doctor(r, r.s("userId"));
		if (d == null || !"1".equals(r.s("userType"))) return Req.fail("用户不存在");
		d.put("lastHeartbeat", r.db.now());
		d.put("heartbeatAreaId", r.s("areaId"));
		return Req.ok();
	}
}
