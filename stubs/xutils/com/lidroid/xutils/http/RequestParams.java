// Small stand-in for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** POST 表单参数，按加入顺序编码为 application/x-www-form-urlencoded (UTF-8)。 */
public class RequestParams {
	private final Map<String, String> bodyParams = new LinkedHashMap<String, String>();

	/** 同名参数后加的覆盖先加的；值为 null 时只发送参数名。 */
	public void addBodyParameter(String name, String value) {
		// Keeps one value per name, unlike xUtils 2, which keeps every added pair in a list.
		bodyParams.put(name, value);
	}

	String toFormBody() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : bodyParams.entrySet()) {
			if (sb.length() > 0) sb.append('&');
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8"));
			if (e.getValue() != null) sb.append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		return sb.toString();
	}
}
