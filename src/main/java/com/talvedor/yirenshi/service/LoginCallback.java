/*
 * Handles the reply to the auto-login POST. A transport failure, or a body containing "error",
 * shows a toast and stops the service. Any other reply is parsed into LoginData, stored in App,
 * and followed by the member-info request. The held service is used to show messages, stop itself
 * and continue the chain.
 */
package com.talvedor.yirenshi.service;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.util.JsonUtil;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.model.BaseModel;
import com.talvedor.yirenshi.model.LoginData;

/** 
 * 登录请求回调类 
 */  
class LoginCallback extends RequestCallBack<String>{  
   
	final AutoLoginService service;
	
    LoginCallback(AutoLoginService service) {
		this.service = service;
	}

	@Override  
    public void onFailure(HttpException error, String msg) {  
        // The exception and message are ignored, and a fixed network hint is shown instead.
        service.showToast("请检查网络重试");
        //停止此服务
        service.stopSelf();
    }  
  
    @Override  
    public void onSuccess(ResponseInfo<String> info) {  
		//解析基础model
		BaseModel baseModel=JsonUtil.parseBaseModel(info.result);
		//判断错误信息
		if (info.result.contains("error")) {
			//解析错误提示
			String error=JsonUtil.toJsonObject(baseModel.getDatas()).optString("error");
			// The check is a plain substring test on the raw body, so "error" appearing anywhere
			// selects this branch. The shown text is the datas.error field plus a fixed suffix.
			service.showToast(error + "，自动登录失败");
			//停止此服务
			service.stopSelf();
		} else {
			//解析model
			LoginData loginData=JsonUtil.fromJson(baseModel.getDatas().toString(), LoginData.class);			
			//保存登录数据
			App.getInstance().setLoginData(loginData);
			//请求个人详细信息
			service.requestMemberInfo();
		}
       
    }  
}
