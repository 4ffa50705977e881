/*
 * Runs a started service that, when stored preferences enable auto login, posts the saved
 * credentials to the login URL. Otherwise it stops at once. LoginCallback handles the login reply:
 * on success it stores the login data in App and calls requestMemberInfo. UserInfoCallback then
 * stores the member and sends a broadcast. Every path through these three classes ends in
 * stopSelf, so the service lives only as long as this request chain.
 */
package com.talvedor.yirenshi.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.talvedor.yirenshi.util.UserPrefs;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;

/** 
 * 自动登录实现类 
 */  
public class AutoLoginService extends Service {  
  
    @Override  
    public IBinder onBind(Intent intent) {  
        // Returning null means the service cannot be bound and runs only when started.
        return null;  
    }  
  
    @Override  
    public void onCreate() {  
        super.onCreate();  
    }  
  
    @Override  
    public void onDestroy() {  
        super.onDestroy();  
    }  
  
    @Deprecated  
    @Override  
    public void onStart(Intent intent, int startId) {  
        super.onStart(intent, startId);  
        //判断是否自动登录
        if(UserPrefs.getInstance().isAutoLogin()){        	
            // The request is asynchronous, so onStart returns before the outcome is known and
            // stopping is left to the callbacks.
            login(UserPrefs.getInstance().getUsername(), UserPrefs.getInstance().getPassword());
        }else{
         	//停止此服务
  		  	stopSelf();
        }
    }
    
    /**
     * 显示提示
     * @param msg 提示内容
     */
    final void showToast(String msg){
    	// Package-private so both callbacks can show messages with the service as context.
    	Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
    
    /**
     * 登录方法
     * @param username 用户名
     * @param password 密码
     */
    private void login(String username, String password){        
        RequestParams rps = new RequestParams();
        rps.addBodyParameter("username", username);
        rps.addBodyParameter("password", password);
        rps.addBodyParameter("client", "android");        
        App.getHttpUtils().send(HttpMethod.POST, UrlConfig.URL_LOGIN, rps, new LoginCallback(this));
    }
        
    /**
     * 请求个人详细信息
     */
    public void requestMemberInfo(){
		// Reads the username from App's login data, so it relies on LoginCallback having stored
		// that data first; the parameter is appended with a leading & rather than ?.
		String para="&phone="+App.getInstance().getLoginData().getUsername();
        App.getHttpUtils().send(HttpMethod.GET, UrlConfig.URL_MEMBER_INFO + para, new UserInfoCallback(this));
    }
}
