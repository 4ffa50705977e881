/*
 * Carries the state of one HTTP request built with the xUtils library. It holds the URL, request
 * params and method, whether to show a loading dialog and the dialog itself, and whether the
 * request may be cancelled. After completion it also holds the response info, any HttpException
 * and a success flag, plus an Integer asyncNum. Fields are only read and written through
 * accessors; nothing here sends the request.
 */
package com.talvedor.yirenshi.model;

import android.app.Dialog;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class HttpTask {
	public String getUrl() {
		return url;
	}
	public RequestParams getRequestParams() {
		return requestParams;
	}
	public ResponseInfo<Object> getResponseInfo() {
		return responseInfo;
	}
	public HttpException getHttpException() {
		return httpException;
	}
	public boolean isShowDialog() {
		return showDialog;
	}
	public Dialog getLoadingDialog() {
		return loadingDialog;
	}
	public boolean isRequestCancelable() {
		return requestCancelable;
	}
	/**
	 * Defaults to false, so a task reads as unsuccessful until setSuccess(true) is called.
	 */
	public boolean isSuccess() {
		return isSuccess;
	}
	public HttpMethod getHttpMethod() {
		return httpMethod;
	}
	/**
	 * Boxed Integer, so this returns null until set, and unboxing it to int before that throws a
	 * NullPointerException.
	 */
	public Integer getAsyncNum() {
		return asyncNum;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setRequestParams(RequestParams requestParams) {
		this.requestParams = requestParams;
	}
	public void setHttpException(HttpException httpException) {
		this.httpException = httpException;
	}
	public void setShowDialog(boolean showDialog) {
		this.showDialog = showDialog;
	}
	public void setLoadingDialog(Dialog loadingDialog) {
		this.loadingDialog = loadingDialog;
	}
	public void setRequestCancelable(boolean requestCancelable) {
		this.requestCancelable = requestCancelable;
	}
	public void setResponseInfo(ResponseInfo<Object> responseInfo) {
		this.responseInfo = responseInfo;
	}
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	public void setHttpMethod(HttpMethod httpMethod) {
		this.httpMethod = httpMethod;
	}
	public void setAsyncNum(Integer asyncNum) {
		this.asyncNum = asyncNum;
	}
	private String url;
	private RequestParams requestParams;
	private ResponseInfo<Object> responseInfo;
	private HttpException httpException;
	private boolean showDialog;
	private Dialog loadingDialog;
	private boolean requestCancelable;
	private boolean isSuccess;
	private HttpMethod httpMethod;
	private Integer asyncNum;
}
