/*
 * Carries the fields of an update-check reply and builds its request: getReqData sets APICode to
 * "4010" and sends the given name as SoftName, adding a fixed suffix when GlobalApplication's
 * package check returns true for the context. The accessors only read and write VersionName and
 * VersionFeature.
 */
package com.brirador.wygljava.agent.data.bean.my;

import android.content.Context;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.application.GlobalApplication;

import java.util.HashMap;

/**
 * 检查软件更新
 */
public class BVersionInfo extends BBase
{
	public String FileID;
	public String VersionName;
	public String FileUrl;
	public String FileEncryptMaxID;
	public String ServerDatetime;
	public String VersionFeature;
	/**
	 * Boxed Integer, unlike the int flag below, so it can stay null when no value is assigned.
	 */
	public Integer NeedForcedUpdate; // 是否需要强制更新
	public int IsCustomizeDownload;// 是否定制下载
	public String CustomizeDownload; // 自定义下载地址
	public String BrowserUpgradeUrl; // 安卓移动办公升级链接

	public HashMap<String, String> getReqData(Context context, String Condition)
	{
		APICode = "4010";
		HashMap<String, String> params = super.getReqData();
		if (GlobalApplication.getInstance().isPackageLvSheng(context)) params.put("SoftName", Condition + "绿升");
		else
			params.put("SoftName", Condition);
		return params;
	}

	public String getVersionName()
	{
		return VersionName;
	}

	public void setVersionName(String versionName)
	{
		VersionName = versionName;
	}

	public String getVersionFeature()
	{
		return VersionFeature;
	}

	public void setVersionFeature(String versionFeature)
	{
		VersionFeature = versionFeature;
	}
}
