/*
 * Serializable holder for a page link and its title. Each setter returns this so calls chain, as
 * in new WebUrlInfo().setUrl(u).setTitle(t).
 */
package com.torrerix.common.bundle;

import java.io.Serializable;

/**
 * 网页界面的地址和标题
 */
public class WebUrlInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String url;
	public String title;

	public WebUrlInfo setUrl(String url) {
		this.url = url;
		return this;
	}

	public WebUrlInfo setTitle(String title) {
		this.title = title;
		return this;
	}
}
