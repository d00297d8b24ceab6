/*
 * Turns Chinese text into pinyin through pinyin4j, one character at a time: toPinyin asks
 * PinyinHelper for a character's readings in the shared format, and getSpelling joins them,
 * keeping any character that has no reading. Subclasses share the format and may override either
 * step.
 */
package base.library.basetools;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/** 汉字转拼音: lowercase pinyin without tones, other characters kept */
public class CharacterParser {
	private static CharacterParser instance;
	protected final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	protected CharacterParser() {
		// Lowercase, no tone marks, and WITH_V writes ü as v.
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized CharacterParser getInstance() {
		if (instance == null) instance = new CharacterParser();
		return instance;
	}

	/** The first reading of c, or null when c is no Chinese character */
	protected String toPinyin(char c) {
		try {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			// A character with several readings gives only the first; a null or empty array means
			// c is not a Chinese character.
			return readings == null || readings.length == 0 ? null : readings[0];
		} catch (Exception e) {
			return null;
		}
	}

	/** e.g. "张三" → "zhangsan" */
	public String getSpelling(String chs) {
		StringBuilder sb = new StringBuilder();
		if (chs == null) return "";
		for (int i = 0; i < chs.length(); i++) {
			String py = toPinyin(chs.charAt(i));
			sb.append(py != null ? py : String.valueOf(chs.charAt(i)));
		}
		return sb.toString();
	}
}
