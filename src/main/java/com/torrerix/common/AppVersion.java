/*
 * Plain data holder with public fields and no logic; GetVersionResult carries it as result.
 */
package com.torrerix.common;

/**
 * 应用版本信息; updateTime 为本地记录的上次提示时间
 */
public class AppVersion {
	/** 1 强制更新 */
	public int isConstraint;
	public long updateTime;
	public int versionsCode;
	public String versionsName;
	public String describe;
	public String appUrl;
}
