/*
 * Service item whose equality and hash use only serviceId; two null ids count as equal.
 * getAppendStringValue returns the name for the field name "serviceName" and the id for any other
 * name, including null.
 */
package com.torrerix.common.service;

import base.library.baseioc.extend.StringValueOnAppend;

/**
 * 服务项目; 以 serviceId 判断相等
 */
public class ServiceItemBean implements StringValueOnAppend {
	public String serviceId;
	public String serviceName;

	/** "serviceName" 给名称, 其余给 serviceId */
	@Override
	public String getAppendStringValue(String fieldName) {
		return "serviceName".equals(fieldName) ? serviceName : serviceId;
	}

	@Override
	public int hashCode() {
		return serviceId == null ? 0 : serviceId.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ServiceItemBean)) return false;
		String id = ((ServiceItemBean) obj).serviceId;
		return serviceId == null ? id == null : serviceId.equals(id);
	}
}
