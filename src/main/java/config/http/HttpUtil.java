/*
 * Builds signed request parameter maps and HTTP client objects for the app's API. Each
 * getHttpClient and getHttpClientAsync variant first runs signParams. It mutates the caller's map
 * by adding a timestamp, user, device and version fields, then a sign entry computed from all the
 * others, so entries added after signing are not covered. The sign is an MD5 hex digest over
 * sorted keys joined as key=value with URL-encoded values and a fixed suffix. signObject does the
 * same for maps holding numbers, and further helpers add phone info, Base64-encode passwords and
 * wrap a map as one JSON string.
 */
package config.http;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import base.library.baseioc.https.asynchttp.JsonAsyncHttp;
import base.library.baseioc.https.okhttp.JsonOKHttp;
import base.library.basetools.StringUtils;
import base.library.basetools.TelePhoneUtil;

import com.alibaba.fastjson.JSONObject;
import com.torrerix.CommonApplication;
import com.torrerix.PublicKeys;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/***
 * http请求工具类
 */
public class HttpUtil {
	
	/**
	 * A null or empty path gives null; otherwise the path is appended to the base URL with no
	 * separator added.
	 */
	public static String getApiUrl(String url){
		return TextUtils.isEmpty(url)? null :(PublicKeys.API_BASEURL+url);
	}
	
	public static JsonOKHttp getHttpClient(String url, HashMap<String, String> params){
		signParams(params);
		return new JsonOKHttp().setUrl(url)
				.setRequestParams(params);
	}
	
	/**
	 * Same as the two-argument form, with setDebug also called on the client.
	 */
	public static JsonOKHttp getHttpClient(String url, HashMap<String, String> params, boolean isDebug){
		signParams(params);
		return new JsonOKHttp().setUrl(url)
				.setDebug()
				.setRequestParams(params);
	}

	public static JsonAsyncHttp getHttpClientAsync(String url, HashMap<String, String> params) {
		signParams(params);

		return new JsonAsyncHttp().setUrl(url)
				.setRequestParams(params);
	}

	public static JsonAsyncHttp getHttpClientAsync(String url, HashMap<String, String> params, boolean isDebug) {
		signParams(params);
		return new JsonAsyncHttp().setUrl(url)
				.setRequestParams(params).setDebug();
	}

	/**
	 * 手机信息
	 * @param params
	 */
	public static void putPhoneInfo(HashMap<String, String> params){
		// Call this before building a client so these fields are included in the sign. The model
		// string has its spaces removed, so a two-word model becomes one token.
		params.put("platformType", "0");
		params.put("platformModel", TelePhoneUtil.getAndroidSystemModel().replace(" ",""));
		params.put("osVersion", Build.VERSION.RELEASE);
	}
	
	/**
	 * 生成请求签名
	 * @param params
	 * @return
	 */
	public static HashMap<String, Object> signObject(HashMap<String, Object> params){
		// Numbers are first turned into strings and String values are URL-encoded in the map
		// itself. The sign is then computed over the encoded map, where getSignObject encodes each
		// value again.
		UrlEncodeObject(params);
		params.put("sign", getSignObject(params));
		return params;
	}
	
	/**
	 * 生成请求签名
	 * @param params
	 * @return
	 */
	public static HashMap<String, String> signParams(HashMap<String, String> params){
		// Timestamp and identity fields are put before the sign so they are part of the digest.
		// The sign is put last and is excluded from its own input; signing the same map twice
		// would include the earlier sign in the new digest.
		params.put("timestamp", String.valueOf(System.currentTimeMillis()));
		final CommonApplication app = CommonApplication.getCommonApplication();
		final String lUserId = app.getUserID();
		final String lDeviceNumber = TelePhoneUtil.getUtdid(app);
		final String lUserType = app.getUserType() + "";

		params.put("lUserId",lUserId);
		params.put("lDeviceNumber",lDeviceNumber);
		params.put("lUserType",lUserType);
		params.put("lVersion", TelePhoneUtil.getPackageVersionCode(app) + "");
		params.put("lDeviceType","0");

		params.put("sign", getSignString(params));
		return params;
	}
	
	/**
	 * 对字符串按UTF-8进行URL编码
	 * 
	 * @param str
	 * @return
	 */
	private static String stringToUtf8Encode(String str) {
		StringBuffer sb = new StringBuffer();
		sb.append(str);
		try {
			// URLEncoder turns a space into + and non-ASCII characters into %XX escapes of their
			// UTF-8 bytes, e.g. a b gives a+b.
			str = URLEncoder.encode(
					new String(sb.toString().getBytes("UTF-8")), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
		}
		return str;
	}
	
	/**
	 * 请求参数Value进行编码
	 * 
	 * @param hashMap
	 */
	private static void UrlEncodeObject(HashMap<String, Object> hashMap) {

		if (hashMap != null) {
			Set<String> sets = hashMap.keySet();
			// Only values are replaced, never keys, so putting while iterating the key set leaves
			// the map's structure unchanged. Numbers become decimal strings and Strings become
			// URL-encoded; other types and nulls stay as they are. If encoding failed, the value
			// would become null.
			for (String key : sets) {
				String temp = null;
				Object object = hashMap.get(key);
				if (object != null) {
					if (object instanceof Integer || object instanceof Long
							|| object instanceof Double || object instanceof Float
							) {
						temp = String.valueOf(object);
						hashMap.put(key, temp);
					} else if (object instanceof String) {
						try {
							temp = URLEncoder.encode(String.valueOf(object),
									"UTF-8");
						} catch (UnsupportedEncodingException e) {
						}
						hashMap.put(key, temp);
					}
				}
			}
		}

	}
	
	/**
	 * 生成sign
	 * 
	 * @param params
	 * @return
	 */
	private static String getSignObject(HashMap<String, Object> params) {
		// TreeMap orders keys by natural String order, so the digest doesn't depend on HashMap
		// iteration order.
		Map<String, Object> sortedParams = new TreeMap<String, Object>(params);
		Set<Map.Entry<String, Object>> entrys = sortedParams.entrySet();
		// 遍历排序的字典,并拼接key=value结果
		StringBuilder basestring = new StringBuilder();
		for (Map.Entry<String, Object> param : entrys) {
			Object object = param.getValue();
			// Null values contribute key= with nothing after it; values of other types, such as
			// Boolean, are left out entirely, key included.
			if (object == null) {
				basestring.append(param.getKey()).append("=");
			} else if (object instanceof Integer || object instanceof Long
					|| object instanceof Double || object instanceof Float) {
				basestring.append(param.getKey()).append("=")
						.append(stringToUtf8Encode(String.valueOf(object)));
			} else if (object instanceof String) {
				basestring.append(param.getKey()).append("=")
						.append(stringToUtf8Encode(String.valueOf(object)));
			}
		}
		// Pairs are concatenated with no separator between them, then the fixed suffix is
		// appended.
		basestring.append("SIGN_KEY_PLACEHOLDER");

		String signString = null;
		byte[] signStringBytes = null;
		try {
			// MD5签名拿字节数组
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			signStringBytes = md5.digest(basestring.toString().getBytes(
					"UTF-8"));
		} catch (Exception e) {
			// If MD5 or UTF-8 is unavailable, null is returned and the caller stores a null sign.
			return signString;
		}
		// 遍历MD5字节数组,并转换成16进制字符
		StringBuilder sign = new StringBuilder();
		for (int i = 0; i < signStringBytes.length; i++) {
			// Masking with 0xFF maps the signed byte to 0..255, and single-digit results are
			// left-padded, e.g. 10 gives 0a. The 16 digest bytes therefore always yield 32
			// lowercase hex characters.
			String hex = Integer.toHexString(signStringBytes[i] & 0xFF);
			if (hex.length() == 1) {
				sign.append("0");
			}
			sign.append(hex);
		}
		signString = sign.toString();
		return signString;

	}
	
	/**
	 * 生成sign
	 * 
	 * @param params
	 * @return
	 */
	private static String getSignString(HashMap<String, String> params) {
		Map<String, String> sortedParams = new TreeMap<String, String>(params);
		Set<Map.Entry<String, String>> entrys = sortedParams.entrySet();
		// 遍历排序的字典,并拼接key=value结果
		StringBuilder basestring = new StringBuilder();
		// Worked example: {b=2, a=x y} sorts to a then b and builds a=x+yb=2 before the suffix.
		for (Map.Entry<String, String> param : entrys) {
			String value = param.getValue();
			if (value == null) {
				basestring.append(param.getKey()).append("=");
			} else {
				basestring.append(param.getKey()).append("=")
						.append(stringToUtf8Encode(param.getValue()));
			}
		}
		basestring.append("SIGN_KEY_PLACEHOLDER");

		String signString = null;
		byte[] signStringBytes = null;
		try {
			// MD5签名拿字节数组
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			signStringBytes = md5.digest(basestring.toString().getBytes(
					"UTF-8"));
		} catch (Exception e) {
			// Returns null when hashing fails, as in getSignObject.
			return signString;
		}
		// 遍历MD5字节数组,并转换成16进制字符
		StringBuilder sign = new StringBuilder();
		for (int i = 0; i < signStringBytes.length; i++) {
			String hex = Integer.toHexString(signStringBytes[i] & 0xFF);
			if (hex.length() == 1) {
				sign.append("0");
			}
			sign.append(hex);
		}
		signString = sign.toString();
		return signString;

	}
	
	public static String encodePassword(String password) {
		// Null or empty input gives null. The password bytes are Base64-encoded without line
		// breaks, then the text goes through StringUtils.utf8Encode.
		return TextUtils.isEmpty(password)? null : StringUtils.utf8Encode(new String(Base64.encode(password.getBytes(), Base64.NO_WRAP)));
	}

	public static HashMap<String,String> getRealHashMapJSON(HashMap<String, String> infoHashMap) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Null or empty input returns an empty map rather than null.
		if (infoHashMap == null || infoHashMap.size() <= 0) {
			return hashMap;
		}
		JSONObject jsonObject = new JSONObject();
		Set<Map.Entry<String, String>> keyEntrys = infoHashMap.entrySet();
		for (Map.Entry<String, String> keyEntry : keyEntrys) {
			// Null or empty values are sent as empty strings, so every key still appears in the
			// JSON.
			if (TextUtils.isEmpty(keyEntry.getValue())) {
				jsonObject.put(keyEntry.getKey(), "");
			} else {
				jsonObject.put(keyEntry.getKey(), keyEntry.getValue());
			}
		}
		String jsonStr = jsonObject.toJSONString();
		// The result holds one entry, jsonStr, with all input pairs as one JSON object; e.g.
		// {name=a, note=null} gives a JSON string with name set to a and note set to an empty
		// string.
		hashMap.put("jsonStr", jsonStr);
		return hashMap;
	}
}
