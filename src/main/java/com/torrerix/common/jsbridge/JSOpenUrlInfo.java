/*
 * Holds an htmlUrl, a title and an int dataType.
 */
package com.torrerix.common.jsbridge;

public class JSOpenUrlInfo {

	//Html资源URL
	public String htmlUrl;
	
	//详情页面-标题
	public String title;
	
	//详情页面-内容分类
	public int dataType;
}
