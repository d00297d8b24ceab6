package com.torrerix;

/**
 * 公共常量
 */
public class PublicKeys {

	/** 接口地址(以"/"结尾), 可由系统属性 ykt.api.baseurl 指定 */
	public static String API_BASEURL = System.getProperty("ykt.api.baseurl", "http://127.0.0.1:8086/");

	/** 新版本下载进度广播(后接包名) */
	public static final String UpdateAppVersion_Action = "com.torrerix.action.UpdateAppVersion.";

	/** 外部存储中的文件目录 */
	public static final String StoreExternal_Files = "ykt/files";
}
