/*
 * Holder for a single page link received through the web bridge.
 */
package com.torrerix.common.jsbridge;

public class JSHealthTestShare {
	public String htmlUrl;
}
