/*
 * Answer holder: ret and msg beside the AppVersion in result.
 */
package com.torrerix.common;

public class GetVersionResult {
	public int ret;
	public String msg;
	public AppVersion result;
}
