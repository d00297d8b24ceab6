/*
 * Serializable with a fixed serialVersionUID, so its serialized form stays readable while the
 * fields match.
 */
package com.torrerix.common.area;

import java.io.Serializable;

/**
 * 机构(区域); hasChild 1: 还有下级
 */
public class AreaResultBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String areaId;
	public String areaName;
	public int hasChild;
}
