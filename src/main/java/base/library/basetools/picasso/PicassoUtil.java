/*
 * Forwards the Picasso URL check unchanged to StringUtils.isAvailablePicassoUrl.
 */
package base.library.basetools.picasso;

import base.library.basetools.StringUtils;

/** Picasso 工具 */
public class PicassoUtil {
	public static boolean isAvailablePicassoUrl(String url) {
		return StringUtils.isAvailablePicassoUrl(url);
	}
}
