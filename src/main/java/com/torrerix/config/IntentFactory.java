/*
 * Factory of implicit intents for the app's screens. Each method returns a new Intent built only
 * from an action string, so the system starts whichever activity declares that action in its
 * intent filter. Callers can add extras or flags to the result without affecting other callers.
 */
package com.torrerix.config;

import android.content.Intent;

public class IntentFactory {
	/**
	 * Main Tab入口
	 * 
	 * @return
	 */
	public static Intent getMainTabActivity() {
		// startActivity throws ActivityNotFoundException when no installed activity declares this
		// action, so each string here must exactly match a declared action, including case. The
		// notifications in ConfigApplication open this screen by class, not through this action.
		return new Intent("com.torrerix.doctor.ui.MainTabActivity");
	}

	/**
	 * 退出
	 * 
	 * @return
	 */
	public static Intent getExitAppActivity() {
		// Returned with no flags, so a caller that needs the back stack cleared must add the flags
		// itself.
		return new Intent("com.torrerix.doctor.ui.Common_ExitAppActivity");
	}

	/**
	 * 显示文本 TextView
	 * 
	 * @return
	 */
	public static Intent getTextViewActivity() {
		// A bare action intent; any text to display must be supplied by the caller as extras.
		return new Intent("com.torrerix.doctor.ui.Common_TextViewActivity");
	}

	/**
	 * 引导页
	 * 
	 * @return
	 */
	public static Intent getGuideActivity() {
		return new Intent("com.torrerix.doctor.ui.GuideActivity");
	}

	/**
	 * 关于易康通
	 * 
	 * @return
	 */
	public static Intent getAboutAppActivity() {
		return new Intent("com.torrerix.doctor.ui.AboutAppActivity");
	}

	/**
	 * 二维码扫描
	 * 
	 * @return
	 */
	public static Intent getZxingActivity() {
		return new Intent("com.torrerix.doctor.ui.ZxingActivity");
	}


    /**
     * JSBridge 显示内容
     * @return
     */
	public static Intent getJSBridgeWebActivity() {
		// Unlike the other actions, this one uses the resident package prefix, so it resolves only
		// to an activity that declares exactly this string.
		return new Intent("com.torrerix.resident.ui.JSBridgeWebActivity");
	}

    /**
     * 登陆 入口
     * @return
     */
    public static Intent getLoginDoctorActivity() {
        // ConfigApplication.isUserLogin(Context) shows a LoginDialog rather than starting this
        // screen.
        return new Intent("com.torrerix.doctor.ui.LoginDoctorActivity");
    }
    
    
    /**
     * 账号安全
     * @return
     */
    public static Intent getSettingAccountActivity() {
        return new Intent("com.torrerix.doctor.ui.SettingAccountActivity");
    }

	/**
	 * 设置
	 * 
	 * @return
	 */
	public static Intent getSettingActivity() {
		return new Intent("com.torrerix.doctor.ui.SettingActivity");
	}

	/**
	 * 新闻资讯
	 * 
	 * @return
	 */
	public static Intent getNewsInfoActivity() {
		return new Intent("com.torrerix.doctor.ui.NewsInfoActivity");
	}

	/**
	 * 学习知识
	 * 
	 * @return
	 */
	public static Intent getStudyKnowledgeActivity() {
		return new Intent("com.torrerix.doctor.ui.StudyKnowledgeActivity");
	}

	/**
	 * 医生详情
	 * 
	 * @return
	 */
	public static Intent getDoctorDetailInfoActivity() {
		return new Intent("com.torrerix.doctor.ui.DoctorDetailInfoActivity");
	}

	/**
	 * 个人中心
	 * 
	 * @return
	 */
	public static Intent getPersonalCenterActivity() {
		return new Intent("com.torrerix.doctor.ui.PersonalCenterActivity");
	}

	/**
	 * 管理居民
	 * 
	 * @return
	 */
	public static Intent getResidentManageActivity() {
		return new Intent("com.torrerix.doctor.ui.ResidentManageActivity");
	}

	/**
	 * 群组创建
	 * 
	 * @return
	 */
	public static Intent getCreateResidentGroupActivity() {
		return new Intent("com.torrerix.doctor.ui.CreateResidentGroupActivity");
	}

	/**
	 * 群组添加聊天
	 * 
	 * @return
	 */
	public static Intent getGroupCreateChatActivity() {
		return new Intent("com.torrerix.doctor.ui.GroupCreateChatActivity");
	}

	/**
	 * 群组聊天详情
	 * 
	 * @return
	 */
	public static Intent getGroupChatDetailActivity() {
		return new Intent("com.torrerix.doctor.ui.GroupChatDetailActivity");
	}

	/**
	 * 群组聊天添加成员
	 * 
	 * @return
	 */
	public static Intent getGroupAddMemberActivity() {
		return new Intent("com.torrerix.doctor.ui.GroupAddMemberActivity");
	}

	/**
	 * 群组管理
	 * 
	 * @return
	 */
	public static Intent getGroupManagerActivity() {
		return new Intent("com.torrerix.doctor.ui.GroupManagerActivity");
	}

	/**
	 * 居民团队列表
	 * 
	 * @return
	 */
	public static Intent getResidentGroupListActivity() {
		return new Intent("com.torrerix.doctor.ui.ResidentGroupListActivity");
	}

	/**
	 * 居民签约列表
	 * 
	 * @return
	 */
	public static Intent getResidentSignRequestListActivity() {
		// Each call returns a separate Intent, so extras set on one result never appear on
		// another.
		return new Intent("com.torrerix.doctor.ui.ResidentSignRequestListActivity");
	}

	/**
	 * 发布通告
	 * 
	 * @return
	 */
	public static Intent getDoctorNoticeSelectResidentActivity() {
		return new Intent("com.torrerix.doctor.ui.DoctorNoticeSelectResidentActivity");
	}

	/**
	 * 通知通告详情
	 * 
	 * @return
	 */
	public static Intent getDoctorNotifyInfoActivity() {
		return new Intent("com.torrerix.doctor.ui.DoctorNotifyInfoActivity");
	}

	/**
	 * 问答回复详情
	 * 
	 * @return
	 */
	public static Intent getAskEvaluateActivity() {
		return new Intent("com.torrerix.doctor.ui.AskEvaluateActivity");
	}

	/**
	 * 居民问答详情
	 * 
	 * @return
	 */
	public static Intent getResidentAskDetailActivity() {
		return new Intent("com.torrerix.doctor.ui.ResidentAskDetailActivity");
	}

	/**
	 * 签约需求详情
	 * 
	 * @return
	 */
	public static Intent getSignRequestDetailInfoActivity() {
		return new Intent("com.torrerix.doctor.ui.SignRequestDetailInfoActivity");
	}

	/**
	 * 签约详情
	 * 
	 * @return
	 */
	public static Intent getResidentDetailInfoActivity() {
		return new Intent("com.torrerix.doctor.ui.ResidentDetailInfoActivity");
	}

	/**
	 * 家庭责任人
	 * 
	 * @return
	 */
	public static Intent getFamilyResponsiblePersonActivity() {
		return new Intent("com.torrerix.doctor.ui.FamilyResponsiblePersonActivity");
	}

	/**
	 * 修改个人信息
	 * 
	 * @return
	 */
	public static Intent getModifyDoctorInfoActivity() {
		return new Intent("com.torrerix.doctor.ui.ModifyDoctorInfoActivity");
	}

	/**
	 * 问答类型认证
	 * 
	 * @return
	 */
	public static Intent getAuthenticationInfoActivity() {
		return new Intent("com.torrerix.doctor.ui.AuthenticationInfoActivity");
	}

	/**
	 * 地区选择
	 * 
	 * @return
	 */
	public static Intent getAreaSelectActivity() {
		// This action has no doctor segment, so the matching activity must declare this exact
		// string.
		return new Intent("com.torrerix.ui.Common_AreaSelect_Activity");
	}

	/**
     * 业务 配置
     * @return
     */
	public static Intent getYewuConfigActivity() {
	    // Like the rest, it carries no data; whatever the screen needs must be put on the intent
	    // by the caller.
	    return new Intent("com.torrerix.doctor.ui.YewuConfigActivity");
    }

    /**
     * 工作记录
     * @return
     */
	public static Intent getWorkingLogListActivity() {
	    return new Intent("com.torrerix.doctor.ui.WorkingLogListActivity");
    }

    /**
     * 工作记录详情
     * @return
     */
	public static Intent getServiceOrderDetailActivity() {
	    return new Intent("com.torrerix.doctor.ui.ServiceOrderDetailActivity");
    }

    /**
     * 工作统计
     * @return
     */
	public static Intent getWorkStatisticsActivity() {
	    return new Intent("com.torrerix.doctor.ui.WorkStatisticsActivity");
    }

    /**
     * 显示内容
     * @return
     */
	public static Intent getCommon_WebInfoActivity() {
	    return new Intent("com.torrerix.doctor.ui.Common_WebInfoActivity");
    }

	/**
	 * 问診提醒
	 * @return
	 */
	public static Intent getInterrogationRemindActivity(){
		return new Intent("com.torrerix.doctor.ui.InterrogationRemindActivity");
	}

	/**
	 * 保健资讯
	 * @return
	 */
	public static Intent getMyCollectNewsActivity() {
		return new Intent("com.torrerix.doctor.ui.MyCollectNewsActivity");
	}

	/**
	 * 电子随访
	 * @return
	 */
	public static Intent getElectronFollowUpDetailActivity() {
		return new Intent("com.torrerix.doctor.ui.ElectronFollowUpDetailActivity");
	}
	
	
}
