/*
 * Handles JavaScript bridge calls for a web page screen. Each payload is parsed once as
 * JSTypeResult to read dataType, then parsed again into the matching bean. For type 0 it loads
 * htmlUrl if one is present, type 1 opens a share sheet with a fixed title and text for htmlUrl,
 * and type 2 loads htmlUrl. The method returns "fail" only when the first parse yields null and
 * returns null in every other case.
 */
package com.torrerix.doctor.ui;

import android.text.TextUtils;

import baseconfig.tools.debug.MLog;

import com.alibaba.fastjson.JSON;
import com.torrerix.common.jsbridge.JSHealthTestMore;
import com.torrerix.common.jsbridge.JSHealthTestShare;
import com.torrerix.common.jsbridge.JSOpenUrlInfo;
import com.torrerix.common.jsbridge.JSTypeResult;
import com.torrerix.library.umeng.UmengShare;
import com.torrerix.ui.Common_WebJSActivity;

public class JSBridgeWebActivity extends Common_WebJSActivity{
	@Override
	public boolean isLoadUserLayout() {
		return false;
	}
	
	@Override
	public String JSWebCallBack(String handlerName, Object data) {
		String result = null;
		
		// The same string is parsed up to twice, first for dataType and then into the specific
		// bean.
		String dataStr = data.toString();
		
		MLog.i(dataStr);
		JSTypeResult item = JSON.parseObject(dataStr, JSTypeResult.class);
		
		if(item == null){
			result = "fail";
			
		}else{
			
			if(item.dataType == 0){
				
				JSHealthTestMore healthTestMore = JSON.parseObject(dataStr, JSHealthTestMore.class);
				
				if(healthTestMore != null && !TextUtils.isEmpty(healthTestMore.htmlUrl)){
					loadUrl(healthTestMore.htmlUrl);
				}
				
			}else if(item.dataType == 1){
				
				JSHealthTestShare healthTest = JSON.parseObject(dataStr, JSHealthTestShare.class);
				
				UmengShare.openShareAction(this, "国家健康促进智能网络平台", null, 
						"居民掌上健康素养测试，测评分为11个模块，每个模块6道选择题，涵盖健康素养66条全部基本知识和理念、健康生活方式与行为、基本技能..."
						, healthTest.htmlUrl);
				
			}else if(item.dataType == 2){
				JSOpenUrlInfo urlInfo = JSON.parseObject(dataStr, JSOpenUrlInfo.class);
				loadUrl(urlInfo.htmlUrl);
			}
		}
		return result;
	}
}
