/*
 * Serializable resident list entry whose identity is its residentId alone. equals and hashCode
 * read only that field, so entries that differ in name, tag or anything else still match in sets
 * and maps. Through StringValueOnAppend it turns itself into a string picked by a field name, and
 * the public static TAG_ID and TAG_NAME keys select which form it returns.
 */
package com.torrerix.common.doctormanage;

import android.text.TextUtils;

import base.library.baseioc.extend.StringValueOnAppend;

import java.io.Serializable;

public class ManageResidentItem implements Serializable, StringValueOnAppend {

	private static final long serialVersionUID = -7971545110155907790L;
	
	/** 根据id匹配 **/
	public static String TAG_ID = "id";
	
	/** 根据name字段 **/
	public static String TAG_NAME = "name";
	
	public String sortLetters;
	
	public String residentId;
	
	public String headUrl;
	
	public String name;
	
	/** 姓名汉语代表字符 **/
	public String pinyinName;
	
	public String sex;
	
	public String birthDay; 
	
	public String houseNum;
	
	public String createTime;   //创建时间
	
	public String accountType;
	
	public String userTag;
	
	public int signStatus;

	@Override
	public String toString() {
		return "ManageResidentItem [sortLetters=" + sortLetters
				+ ", residentId=" + residentId + ", headUrl=" + headUrl
				+ ", name=" + name + ", pinyinName=" + pinyinName + ", sex="
				+ sex + ", birthDay=" + birthDay + ", houseNum=" + houseNum
				+ ", accountType=" + accountType + ", userTag=" + userTag
				+ ", signStatus=" + signStatus + ", createTime=" + createTime
				+ "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null residentId contributes 0, so hashCode is 31 in that case; otherwise it is 31 plus
		// the string's hash, which keeps it consistent with equals.
		result = prime * result
				+ ((residentId == null) ? 0 : residentId.hashCode());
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
		ManageResidentItem other = (ManageResidentItem) obj;
		// Two items whose residentIds are both null count as equal.
		if (residentId == null) {
			if (other.residentId != null)
				return false;
		} else if (!residentId.equals(other.residentId))
			return false;
		return true;
	}
	
	@Override
	public String getAppendStringValue(String fieldName) {
		
		// TextUtils.isEmpty treats null and "" alike, so a null or empty fieldName falls back to
		// the bare residentId, or to "" when that is empty too.
		if(TextUtils.isEmpty(fieldName)) {
			
			if(!TextUtils.isEmpty(residentId)) {
				return residentId;
			}
			
			return "";
		}else {
			
			// TAG_ID and TAG_NAME are not final, so the match uses whatever value they hold at
			// call time; residentId "r7" yields "0,r7", and an empty residentId yields "0,".
			if(fieldName.equals(TAG_ID)) {
				
				if(!TextUtils.isEmpty(residentId))
					return  "0," + residentId;
				
				return "0,";
				
			}else if(fieldName.equals(TAG_NAME)) {
				
				if(!TextUtils.isEmpty(name))
					return name;
				
				return "";
				
			}else {
				
				// Any other field name behaves like the empty-name case.
				if(!TextUtils.isEmpty(residentId)) {
					return	 residentId;
				}
				return "";
			}
		}
	}
	
	
	
}
