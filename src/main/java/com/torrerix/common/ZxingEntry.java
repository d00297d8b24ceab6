package com.torrerix.common;

/**
 * 二维码内容: type "1" 医生, "0" 居民
 */
public class ZxingEntry {
	public String type;
	public String userId;
}
