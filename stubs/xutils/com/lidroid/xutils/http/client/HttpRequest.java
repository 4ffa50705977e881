// Small stand-in for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils.http.client;

/** 只用作 HttpMethod 的外层类。 */
public class HttpRequest {
	public enum HttpMethod {
		GET, POST
	}
}
