package base.library.basetools;

import android.text.TextUtils;

import base.library.baseioc.extend.StringValueOnAppend;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** 字符串工具 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static String nullStrToEmpty(String str) {
		return str == null ? "" : str;
	}

	/** URL-encodes (UTF-8) a string that holds non-ASCII characters; ASCII text is returned as is */
	public static String utf8Encode(String str) {
		if (!isEmpty(str) && str.getBytes().length != str.length()) {
			try {
				return URLEncoder.encode(str, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
			}
		}
		return str;
	}

	/** Whether str holds a Chinese character */
	public static boolean isZhCNString(String str) {
		if (str == null) return false;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c >= '\u4e00' && c <= '\u9fa5') return true;
		}
		return false;
	}

	/** A picture address Picasso can load (not blank) */
	public static boolean isAvailablePicassoUrl(String url) {
		return url != null && url.trim().length() > 0;
	}

	/** The address for Picasso: null when blank (Picasso refuses ""), a local path as file:// */
	public static String getPicassoUrl(String url) {
		if (!isAvailablePicassoUrl(url)) return null;
		return url.startsWith("/") ? "file://" + url : url;
	}

	/** The non-empty parts of data split at sep */
	public static ArrayList<String> getListString(String data, String sep) {
		ArrayList<String> list = new ArrayList<String>();
		if (TextUtils.isEmpty(data)) return list;
		for (String s : data.split(java.util.regex.Pattern.quote(sep))) {
			if (s.length() > 0) list.add(s);
		}
		return list;
	}

	public static String appendString(List<?> list, String sep) {
		return appendString(list, sep, null);
	}

	/**
	 * The items joined with sep: a StringValueOnAppend item gives getAppendStringValue(fieldName),
	 * any other its toString().
	 */
	public static String appendString(List<?> list, String sep, String fieldName) {
		StringBuilder sb = new StringBuilder();
		if (list == null) return "";
		for (Object item : list) {
			if (item == null) continue;
			if (sb.length() > 0) sb.append(sep);
			sb.append(item instanceof StringValueOnAppend ? ((StringValueOnAppend) item).getAppendStringValue(fieldName) : item.toString());
		}
		return sb.toString();
	}
}
