/*
 * Response holding a page of collected news for the collection screen.
 */
package com.torrerix.common.news;

import java.util.ArrayList;

public class CollectNewsListResult {
	public int ret;
	public String msg;
	public ArrayList<CollectNewsBean> collectList;
}
