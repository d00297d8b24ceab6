package base.library.basetools;

import java.util.HashMap;

/**
 * 姓名转拼音: uppercase pinyin of a name ("张三" → "ZHANGSAN"), a surname with several readings
 * read as a surname (曾 ZENG, 单 SHAN ...), so the first letter sorts the name rightly.
 */
public class CharacterNameParser extends CharacterParser {
	private static CharacterNameParser instance;
	private static final HashMap<Character, String> SURNAMES = new HashMap<Character, String>();

	static {
		// surnames whose first dictionary reading is not the surname's
		String[] pairs = {"曾zeng", "单shan", "解xie", "仇qiu", "朴piao", "查zha", "区ou", "缪miao", "覃qin", "盖ge",
				"乐yue", "重chong", "秘bi", "繁po", "种chong", "员yun", "召shao", "牟mu", "句gou", "柏bai", "都du"};
		for (String p : pairs) SURNAMES.put(p.charAt(0), p.substring(1));
	}

	public static synchronized CharacterNameParser getInstance() {
		if (instance == null) instance = new CharacterNameParser();
		return instance;
	}

	@Override
	public String getSpelling(String name) {
		if (name == null || name.length() == 0) return "";
		String surname = SURNAMES.get(name.charAt(0));
		String spelling = surname != null ? surname + super.getSpelling(name.substring(1)) : super.getSpelling(name);
		return spelling.toUpperCase();
	}
}
