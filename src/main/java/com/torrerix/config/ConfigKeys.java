/*
 * Holds the intent extra key used to pass an ask question's ID between screens.
 */
package com.torrerix.config;

public class ConfigKeys {
	
	/**
	 * 问答问题ID的 intent跳转的key
	 */
	public final static String RRSIDENT_ASK_ID_KEY = "RRSIDENT_ASK_ID_KEY";

}
