package com.torrerix.common.jsbridge;

/** 网页消息类型: 0 更多测试, 1 分享, 2 打开页面 */
public class JSTypeResult {
	public int dataType;
}
