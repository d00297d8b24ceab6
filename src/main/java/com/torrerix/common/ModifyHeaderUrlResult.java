/*
 * Answer holder with ret, msg and headUrl; getHeadUrl returns the field unchanged.
 */
package com.torrerix.common;

public class ModifyHeaderUrlResult {
	public int ret;
	public String msg;
	public String headUrl;

	public String getHeadUrl() {
		return headUrl;
	}
}
