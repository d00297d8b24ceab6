/*
 * Serializable news list entry identified by newsId alone. equals and hashCode compare only that
 * long, so entries whose hits or comments have changed still match.
 */
package com.torrerix.common.news;

import java.io.Serializable;

/**
 * 获取news列表数据
 */
public class NewsListBean implements Serializable{
	
	private static final long serialVersionUID = 2720286157373784124L;
	
	public long newsId;
	
	public int newsType;  
	
	/**
	 *   标题 
	 */
	public String title;
	
	public int hits;
	
	public int praise;
	
	public int comments;
	
	/**
	 *时间类似这样 06：20 
	 */
	public String videoLength;
	
	public String picTip;   
	
	public String picUrl;  
	
	public String createTime;
	
	public String source;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the long into an int by xoring its high and low halves: newsId 5 gives 31 + 5 =
		// 36, and newsId 4294967296 gives 31 + 1 = 32.
		result = prime * result + (int) (newsId ^ (newsId >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		NewsListBean other = (NewsListBean) obj;
		if (newsId != other.newsId)
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Prints every field except videoLength.
		return "NewsListBean [createTime=" + createTime + ", hits=" + hits
				+ ", newsId=" + newsId + ", newsType=" + newsType + ", picTip="
				+ picTip + ", picUrl=" + picUrl + ", praise=" + praise
				+ ", source=" + source + ", title=" + title + ", comments="
				+ comments + "]";
	}

}
