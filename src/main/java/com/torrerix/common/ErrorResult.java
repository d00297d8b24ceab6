/*
 * Two public fields, ret and msg, filled from a failed answer.
 */
package com.torrerix.common;

/**
 * 失败应答, 读取服务端提示
 */
public class ErrorResult {
	public int ret;
	public String msg;
}
