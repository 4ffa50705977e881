/*
 * Handles the member-info reply, the last step of auto login. A failure or an error body shows a
 * toast and stops the service. Otherwise the member field inside datas is parsed into Member,
 * stored in App and announced by a broadcast with action OPT_LOGIN_OUT, after which the service
 * stops.
 */
package com.talvedor.yirenshi.service;

import android.content.Intent;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.util.JsonUtil;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.model.BaseModel;
import com.talvedor.yirenshi.model.Member;

/**
 * 获取用户信息
 */
class UserInfoCallback extends RequestCallBack<String>{

	final AutoLoginService service;
	
	UserInfoCallback(AutoLoginService service) {
		this.service = service;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		service.showToast("请检查网络重试");
        //停止此服务
        service.stopSelf();
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> info) {
		// Logs the raw response body at info level.
		Log.i("登录成功后获取的用户信息", info.result);
  		//解析基础model
  		BaseModel baseModel=JsonUtil.parseBaseModel(info.result);
  		//判断错误信息
  		if(info.result.contains("error")){
  			// Unlike LoginCallback, this shows a fixed message rather than the server's error
  			// text.
  			service.showToast("获取用户信息失败，请重新登录");
  			service.stopSelf();
  		}else{
  			//解析json,获取用户信息
  			String memberInfo=JsonUtil.toJsonObject(baseModel.getDatas()).optString("member");
  			//解析详细信息
  			Member member=JsonUtil.fromJson(memberInfo, Member.class);
  			//保存用户信息至Application
  			App.getInstance().setMember(member);
  			//发送广播
  			Intent intent = new Intent();
	  		// The intent carries only an action and no extras, so the member is reachable only
	  		// through App.
	  		intent.setAction("OPT_LOGIN_OUT");
	  		// Sent before stopSelf, while the service is still running.
	  		service.sendBroadcast(intent);
  			//停止服务
  			service.stopSelf();
  		}		
	}
	
}
