/*
 * Answer holder: ret, msg and a list of AreaResultBean entries.
 */
package com.torrerix.common.area;

import java.util.ArrayList;

public class AreaListResult {
	public int ret;
	public String msg;
	public ArrayList<AreaResultBean> areaList;
}
