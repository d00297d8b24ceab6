/*
 * Wraps each server call in a static method that names its endpoint path after itself and builds a
 * form map from its own arguments. Most methods pass a comma-separated name list and matching
 * values to the varargs post, which zips them into a HashMap; calls with many optional fields take
 * a map the caller builds. Both routes end in the two-argument post, which resolves the path with
 * HttpUtil.getApiUrl and returns the JsonOKHttp from HttpUtil.getHttpClient. No state is kept
 * between calls.
 */
package com.torrerix;

import java.util.HashMap;

import base.library.baseioc.https.okhttp.JsonOKHttp;
import config.http.HttpUtil;

/**
 * 接口请求: 路径 = 方法名, 表单参数名 = 方法参数名
 */
public class YktHttp {

	/** names: 逗号分隔的参数名, 与 values 一一对应 */
	private static JsonOKHttp post(String path, String names, String... values) {
		// A fresh map for each call, so requests never share parameters.
		HashMap<String, String> params = new HashMap<String, String>();
		// Names are split on commas without trimming, so a space after a comma becomes part of the
		// key; an empty list gives one empty key, which goes unused when no values follow.
		String[] keys = names.split(",");
		// Values drive the loop: names must hold at least as many entries as values or keys[i]
		// throws ArrayIndexOutOfBoundsException, and surplus names are dropped. Example:
		// "userId,lastId,pageSize" with u, 0, 20 gives {userId=u, lastId=0, pageSize=20}.
		for (int i = 0; i < values.length; i++) {
			// A null value is stored as a null entry, and a repeated name keeps only its last
			// value.
			params.put(keys[i], values[i]);
		}
		return post(path, params);
	}

	/**
	 * Every request passes through here; the map goes to HttpUtil as the same object the caller
	 * built.
	 */
	private static JsonOKHttp post(String path, HashMap<String, String> params) {
		// The path becomes a full URL through HttpUtil.getApiUrl before the client is built.
		return HttpUtil.getHttpClient(HttpUtil.getApiUrl(path), params);
	}

	// ---------- 医生帐号 ----------
	public static JsonOKHttp doctorLogin(String account, String password) {
		// The names string lists account then password in the same order as the arguments, and
		// that order alone pairs each value with its field.
		return post("doctorLogin", "account,password", account, password);
	}

	public static JsonOKHttp doctorGetVerifyCode(String phoneNo) {
		// Single-field call: one name, one value, so the map holds only phoneNo.
		return post("doctorGetVerifyCode", "phoneNo", phoneNo);
	}

	public static JsonOKHttp doctorVerifyVerifyCode(String phoneNo, String code) {
		// Sends phoneNo again together with code, as two fields in argument order.
		return post("doctorVerifyVerifyCode", "phoneNo,code", phoneNo, code);
	}

	public static JsonOKHttp doctorLogout(String userId) {
		// Only builds the logout request for userId; no local state is touched here.
		return post("doctorLogout", "userId", userId);
	}

	public static JsonOKHttp doctorGetUserInfo(String userId) {
		return post("doctorGetUserInfo", "userId", userId);
	}

	public static JsonOKHttp doctorIsExistAccount(String account) {
		// Checks an account name alone; unlike doctorLogin, no password is sent.
		return post("doctorIsExistAccount", "account", account);
	}

	public static JsonOKHttp doctorModifyAccountPassword(String account, String userId, String password) {
		// Account, userId and password are matched by position, so calling with them in another
		// order files each value under the wrong field.
		return post("doctorModifyAccountPassword", "account,userId,password", account, userId, password);
	}

	/** key: 医生资料字段名(name, sex, areaId, departId, title, beGood, intro...) */
	public static JsonOKHttp doctorModifyInfo(String userId, String key, String value) {
		// The field name itself is data here: it travels under key, with its new content under
		// value, so one endpoint serves every editable field.
		return post("doctorModifyInfo", "userId,key,value", userId, key, value);
	}

	public static JsonOKHttp doctorModifyHeadUrl(String userId, String headUrl) {
		// Only the URL string is sent; no file data goes through this method.
		return post("doctorModifyHeadUrl", "userId,headUrl", userId, headUrl);
	}

	public static JsonOKHttp doctorGetDoctorProTitle() {
		// No parameters: the empty names string splits to one empty key, and with zero values the
		// loop never runs, so the map is empty.
		return post("doctorGetDoctorProTitle", "");
	}

	public static JsonOKHttp doctorGetHospitalDepart(String areaId) {
		// Departments are requested by areaId alone.
		return post("doctorGetHospitalDepart", "areaId", areaId);
	}

	/** 每周工作计划 */
	public static JsonOKHttp doctorGetCustomizationDoctor(String userId) {
		return post("doctorGetCustomizationDoctor", "userId", userId);
	}

	/** operationJson: WorkPlanWeekModle 的 json */
	public static JsonOKHttp doctorAddOperationDoctor(String userId, String operationJson) {
		// The whole plan travels as one JSON string field, so the caller serializes it before this
		// call.
		return post("doctorAddOperationDoctor", "userId,operationJson", userId, operationJson);
	}

	// ---------- 应用 ----------
	public static JsonOKHttp appGetVersion(String appType, String versionCode, String versionName) {
		// Version code and name go out as strings next to appType, so numeric values are converted
		// by the caller.
		return post("appGetVersion", "appType,versionCode,versionName", appType, versionCode, versionName);
	}

	/** deviceType "0" android, userType "1" 医生 */
	public static JsonOKHttp pushBind(String userId, String cid, String deviceType, String userType) {
		// Binds cid to userId, with deviceType and userType as extra string fields.
		return post("pushBind", "userId,cid,deviceType,userType", userId, cid, deviceType, userType);
	}

	public static JsonOKHttp userHeartbeat(String userId, String userType, String areaId) {
		// Each heartbeat builds a new request with userId, userType and areaId.
		return post("userHeartbeat", "userId,userType,areaId", userId, userType, areaId);
	}

	public static JsonOKHttp trainGetTrainList(String userId, String lastId, String pageSize) {
		// lastId and pageSize go out as strings next to userId; many list calls below use the same
		// pair.
		return post("trainGetTrainList", "userId,lastId,pageSize", userId, lastId, pageSize);
	}

	// ---------- 签约居民 ----------
	/** userType: 查看者类型 */
	public static JsonOKHttp signGetDoctorInfo(String userType, String doctorId) {
		// doctorId selects the record, with the viewer's userType sent beside it.
		return post("signGetDoctorInfo", "userType,doctorId", userType, doctorId);
	}

	public static JsonOKHttp signGetSignResident(String doctorId, String lastDateTime) {
		// Uses lastDateTime instead of a lastId and pageSize pair, so only two fields are sent.
		return post("signGetSignResident", "doctorId,lastDateTime", doctorId, lastDateTime);
	}

	public static JsonOKHttp signGetRequestSignResident(String doctorId, String lastId, String pageSize) {
		// Pending requests for doctorId, with the lastId and pageSize pair.
		return post("signGetRequestSignResident", "doctorId,lastId,pageSize", doctorId, lastId, pageSize);
	}

	/** resultType "0" 同意, "1" 拒绝 */
	public static JsonOKHttp signSignResult(String doctorId, String signId, String residentId, String resultType, String rejectInfo) {
		// rejectInfo is always in the names list, so a value is passed for it even with resultType
		// "0"; null is stored as a null entry.
		return post("signSignResult", "doctorId,signId,residentId,resultType,rejectInfo", doctorId, signId, residentId, resultType, rejectInfo);
	}

	public static JsonOKHttp signDoctorgetDoctorNotifyInfo(String doctorId, String notifyId) {
		// Looks up one notice by notifyId together with doctorId.
		return post("signDoctorgetDoctorNotifyInfo", "doctorId,notifyId", doctorId, notifyId);
	}

	public static JsonOKHttp signDoctorgetDoctorRemind(String userId, String lastId, String pageSize) {
		// Same userId, lastId, pageSize shape as the other paged lists.
		return post("signDoctorgetDoctorRemind", "userId,lastId,pageSize", userId, lastId, pageSize);
	}

	/** remindId 为空: 推送全部待提醒 */
	public static JsonOKHttp signDoctorpushDoctorRemind(String remindId, String userId, String title, String content) {
		// All four fields are sent each time; an empty remindId still goes out, along with title
		// and content.
		return post("signDoctorpushDoctorRemind", "remindId,userId,title,content", remindId, userId, title, content);
	}

	public static JsonOKHttp doctorManageGetManageResidentList(String doctorId, String lastDateTime) {
		// Paged by lastDateTime, like signGetSignResident.
		return post("doctorManageGetManageResidentList", "doctorId,lastDateTime", doctorId, lastDateTime);
	}

	public static JsonOKHttp doctorManageGetManageResidentInfo(String residentId) {
		// Sends residentId as the only field.
		return post("doctorManageGetManageResidentInfo", "residentId", residentId);
	}

	public static JsonOKHttp residentGetUserInfo(String residentId) {
		return post("residentGetUserInfo", "residentId", residentId);
	}

	public static JsonOKHttp serviceGetPublicServeByResidentId(String residentId) {
		return post("serviceGetPublicServeByResidentId", "residentId", residentId);
	}

	public static JsonOKHttp serviceGetAllService(String doctorId) {
		return post("serviceGetAllService", "doctorId", doctorId);
	}

	// ---------- 群组 ----------
	public static JsonOKHttp addressGetGroup(String doctorId, String lastTime) {
		// The time field here is named lastTime, not lastDateTime as in the sign lists.
		return post("addressGetGroup", "doctorId,lastTime", doctorId, lastTime);
	}

	public static JsonOKHttp addressAddGroup(String userId, String groupName, String groupType, String groupDescribe) {
		// Field order is userId, groupName, groupType, groupDescribe, which differs from
		// addressUpdateGroup; argument lists cannot be copied between the two.
		return post("addressAddGroup", "userId,groupName,groupType,groupDescribe", userId, groupName, groupType, groupDescribe);
	}

	public static JsonOKHttp addressUpdateGroup(String userId, String groupId, String groupType, String groupName, String groupDescribe) {
		// Update puts groupId second and groupType before groupName; the names string mirrors this
		// parameter order exactly.
		return post("addressUpdateGroup", "userId,groupId,groupType,groupName,groupDescribe", userId, groupId, groupType, groupName, groupDescribe);
	}

	public static JsonOKHttp addressDeleteGroup(String userId, String groupId) {
		// Sends userId and groupId.
		return post("addressDeleteGroup", "userId,groupId", userId, groupId);
	}

	public static JsonOKHttp addressGetResident(String userId, String groupId, String lastId) {
		// One group's members, with lastId but no pageSize field.
		return post("addressGetResident", "userId,groupId,lastId", userId, groupId, lastId);
	}

	/** residentIds: 逗号分隔 */
	public static JsonOKHttp addressAddResident(String userId, String groupId, String residentIds) {
		// All ids go in one string field, joined by the caller.
		return post("addressAddResident", "userId,groupId,residentIds", userId, groupId, residentIds);
	}

	public static JsonOKHttp addressDeletedResident(String residentId, String groupId) {
		// residentId comes first, and there is no userId field in this call.
		return post("addressDeletedResident", "residentId,groupId", residentId, groupId);
	}

	// ---------- 群发问诊 ----------
	/** residentIds: 接收的居民 */
	public static JsonOKHttp groupAskAddGroupAsk(String userId, String content, String residentIds) {
		// Content and the receiver list travel in one request; residentIds is a single string.
		return post("groupAskAddGroupAsk", "userId,content,residentIds", userId, content, residentIds);
	}

	/** groupAskId, content, audioUrl, audioTime, picUrl1..3, picTip1..3, userType, userId */
	public static JsonOKHttp groupAskAddGroupAsked(HashMap<String, String> params) {
		// The caller's map goes out as built; its keys must match the names listed above, since
		// nothing here checks or renames them.
		return post("groupAskAddGroupAsked", params);
	}

	public static JsonOKHttp groupAskGetGroupAskList(String userId, String lastId, String pageSize) {
		return post("groupAskGetGroupAskList", "userId,lastId,pageSize", userId, lastId, pageSize);
	}

	public static JsonOKHttp groupAskGetGroupAskInfoList(String userId, String groupAskId, String lastId, String pageSize) {
		// Adds groupAskId to the userId, lastId, pageSize set.
		return post("groupAskGetGroupAskInfoList", "userId,groupAskId,lastId,pageSize", userId, groupAskId, lastId, pageSize);
	}

	public static JsonOKHttp groupAskModifyPlayStatus(String receiveId, String userId) {
		// Sends receiveId with userId; askModifyPlayStatus sends receiveId alone.
		return post("groupAskModifyPlayStatus", "receiveId,userId", receiveId, userId);
	}

	// ---------- 居民问诊 ----------
	public static JsonOKHttp askDoctorGetAsk(String userId, String lastId, String pageSize) {
		// Asks for userId, with the lastId and pageSize pair.
		return post("askDoctorGetAsk", "userId,lastId,pageSize", userId, lastId, pageSize);
	}

	/** userType: 删除方("1" 医生) */
	public static JsonOKHttp askDeleteAsk(String askId, String userType) {
		// Deletion is keyed by askId plus the deleting side's userType.
		return post("askDeleteAsk", "askId,userType", askId, userType);
	}

	public static JsonOKHttp askDoctorGetAskInfoList(String askId, String lastId, String pageSize) {
		// Messages of one ask, with the lastId and pageSize pair.
		return post("askDoctorGetAskInfoList", "askId,lastId,pageSize", askId, lastId, pageSize);
	}

	/** askId, userId, content, audioUrl, audioTime, picUrl1..3, picTip1..3 */
	public static JsonOKHttp askDoctorReceiveAsk(HashMap<String, String> params) {
		// The map is passed through untouched, using the same picUrl and picTip key scheme as
		// groupAskAddGroupAsked.
		return post("askDoctorReceiveAsk", params);
	}

	public static JsonOKHttp askDoctorAskShut(String askId, String userId) {
		// Sends askId and userId, in that order.
		return post("askDoctorAskShut", "askId,userId", askId, userId);
	}

	public static JsonOKHttp askDoctorGetAskReviews(String userId, String askId) {
		// The argument order here is userId then askId, the reverse of askDoctorAskShut.
		return post("askDoctorGetAskReviews", "userId,askId", userId, askId);
	}

	public static JsonOKHttp askModifyPlayStatus(String receiveId) {
		// Only receiveId is sent; groupAskModifyPlayStatus also sends userId.
		return post("askModifyPlayStatus", "receiveId", receiveId);
	}

	// ---------- 消息 ----------
	public static JsonOKHttp usermessageGetUserMessageList(String userId, String lastId, String pageSize) {
		// Messages for userId, with the lastId and pageSize pair.
		return post("usermessageGetUserMessageList", "userId,lastId,pageSize", userId, lastId, pageSize);
	}

	/** msgStatus "1" 已读, "2" 删除 */
	public static JsonOKHttp usermessageUpdateMessageById(String msgId, String msgStatus) {
		return post("usermessageUpdateMessageById", "msgId,msgStatus", msgId, msgStatus);
	}

	public static JsonOKHttp usermessageUpdateAllMessageByUserId(String userId, String msgStatus) {
		// Applies the same msgStatus codes by userId instead of by one msgId.
		return post("usermessageUpdateAllMessageByUserId", "userId,msgStatus", userId, msgStatus);
	}

	// ---------- 订单 ----------
	public static JsonOKHttp orderGetOrderByDoctorId(String userId, String lastId, String pageSize) {
		// Orders with the userId, lastId, pageSize set.
		return post("orderGetOrderByDoctorId", "userId,lastId,pageSize", userId, lastId, pageSize);
	}

	/** status "1" 完成 */
	public static JsonOKHttp orderFinishOrCancelOrder(String orderId, String status) {
		// Status values other than "1" are passed through unchecked.
		return post("orderFinishOrCancelOrder", "orderId,status", orderId, status);
	}

	/** 完成当天(yyyy-MM-dd)全部订单 */
	public static JsonOKHttp orderFinishOrder(String doctorId, String date) {
		// date is sent as given; its yyyy-MM-dd shape is up to the caller.
		return post("orderFinishOrder", "doctorId,date", doctorId, date);
	}

	public static JsonOKHttp orderGetServiceTypeOrder(String doctorId, String yearMonth) {
		// yearMonth goes out as a string, with no format check here.
		return post("orderGetServiceTypeOrder", "doctorId,yearMonth", doctorId, yearMonth);
	}

	public static JsonOKHttp orderGetOrderByDocTypeDate(String doctorId, String date, String serviceTypeId, String lastId, String pageSize) {
		// Five fields: a date and serviceTypeId filter plus the paging pair.
		return post("orderGetOrderByDocTypeDate", "doctorId,date,serviceTypeId,lastId,pageSize", doctorId, date, serviceTypeId, lastId, pageSize);
	}

	public static JsonOKHttp orderGetOrderStatistics(String doctorId, String yearMonth) {
		// Statistics keyed by doctorId and yearMonth.
		return post("orderGetOrderStatistics", "doctorId,yearMonth", doctorId, yearMonth);
	}

	// ---------- 资讯 ----------
	public static JsonOKHttp newsGetRecomNews(String userId) {
		return post("newsGetRecomNews", "userId", userId);
	}

	public static JsonOKHttp newsGetNewsInfo(String userId, String newsId) {
		return post("newsGetNewsInfo", "userId,newsId", userId, newsId);
	}

	/** isCollect "1" 收藏, "0" 取消 */
	public static JsonOKHttp newsSetCollects(String userId, String newsId, String isCollect) {
		// isCollect is a string flag, not a boolean.
		return post("newsSetCollects", "userId,newsId,isCollect", userId, newsId, isCollect);
	}

	public static JsonOKHttp newsGetCollectNewsList(String userId, String lastId, String pageSize) {
		// Collected items, with the lastId and pageSize pair.
		return post("newsGetCollectNewsList", "userId,lastId,pageSize", userId, lastId, pageSize);
	}

	/** 推荐资讯给居民: residentIds ";" 分隔, residentNames "," 分隔 */
	public static JsonOKHttp newsRecomNews(String doctorId, String title, String newsId, String residentIds, String residentNames) {
		// The two lists use different separators, so the caller joins each one with its own.
		return post("newsRecomNews", "doctorId,title,newsId,residentIds,residentNames", doctorId, title, newsId, residentIds, residentNames);
	}

	// ---------- 机构 / 随访 ----------
	public static JsonOKHttp areaGetAreaList(String parentId) {
		// Sends parentId as the only field.
		return post("areaGetAreaList", "parentId", parentId);
	}

	public static JsonOKHttp followupGetFollowUpInfo(String flupId) {
		// Sends flupId as the only field.
		return post("followupGetFollowUpInfo", "flupId", flupId);
	}

	// ---------- 论坛 ----------
	public static JsonOKHttp forumGetSubjectList(String userId, String userType) {
		// userId and userType identify the caller here, as in the other forum calls with named
		// fields.
		return post("forumGetSubjectList", "userId,userType", userId, userType);
	}

	public static JsonOKHttp forumGetPostList(String subjectId, String lastId, String pageSize, String userId, String userType) {
		// The subject id comes first, then the paging pair, then the user pair.
		return post("forumGetPostList", "subjectId,lastId,pageSize,userId,userType", subjectId, lastId, pageSize, userId, userType);
	}

	/** isRead "1": 打开详情阅读 */
	public static JsonOKHttp forumGetPostInfo(String postId, String userId, String userType, String isRead) {
		return post("forumGetPostInfo", "postId,userId,userType,isRead", postId, userId, userType, isRead);
	}

	public static JsonOKHttp forumGetCommentList(String postId, String userId, String userType, String lastId, String pageSize) {
		// postId, the user pair, then the paging pair.
		return post("forumGetCommentList", "postId,userId,userType,lastId,pageSize", postId, userId, userType, lastId, pageSize);
	}

	/** subjectId, userId, userType, nickname, userPics, title, words, pics, picsTip, sounds, soundsLen, longitude, latitude, position */
	public static JsonOKHttp forumReleasePost(HashMap<String, String> params) {
		// Caller-built map sent untouched; its keys must match the list above.
		return post("forumReleasePost", params);
	}

	/** postId, userId, userType, nickname, userPics, words, picUrl, picTip, sounds, soundsLen, longitude, latitude, position */
	public static JsonOKHttp forumCommentPost(HashMap<String, String> params) {
		return post("forumCommentPost", params);
	}

	/** 回复评论: forumCommentPost 的参数加 rcommentId */
	public static JsonOKHttp forumRevertShare(HashMap<String, String> params) {
		// Same map as forumCommentPost, with rcommentId added by the caller.
		return post("forumRevertShare", params);
	}

	public static JsonOKHttp forumPraisePost(String postId, String userId, String userType) {
		// postId plus the user pair; the collect and delete calls below share this shape.
		return post("forumPraisePost", "postId,userId,userType", postId, userId, userType);
	}

	public static JsonOKHttp forumDeletePost(String postId, String userId, String userType) {
		return post("forumDeletePost", "postId,userId,userType", postId, userId, userType);
	}

	public static JsonOKHttp forumDeleteComment(String postId, String commentId, String userId, String userType) {
		// Adds commentId after postId, ahead of the user pair.
		return post("forumDeleteComment", "postId,commentId,userId,userType", postId, commentId, userId, userType);
	}

	public static JsonOKHttp forumAddCollect(String postId, String userId, String userType) {
		return post("forumAddCollect", "postId,userId,userType", postId, userId, userType);
	}

	public static JsonOKHttp forumDeleteCollect(String postId, String userId, String userType) {
		return post("forumDeleteCollect", "postId,userId,userType", postId, userId, userType);
	}

	/** type: 举报类型 */
	public static JsonOKHttp forumInformantPost(String postId, String userId, String userType, String type) {
		// Adds the report type as a fourth field after the user pair.
		return post("forumInformantPost", "postId,userId,userType,type", postId, userId, userType, type);
	}
}
