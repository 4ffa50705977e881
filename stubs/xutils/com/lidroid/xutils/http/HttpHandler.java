// Small stand-in for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/** 一次请求：在后台线程用 HttpURLConnection 执行，回调发到主线程；cancel() 之后不再回调。 */
public class HttpHandler<T> implements Runnable {
	private static final int TIMEOUT = 15 * 1000;
	private static final long PROGRESS_RATE = 300;

	private final HttpMethod method;
	private final String url;
	private final RequestParams params;
	private final File target;
	private final RequestCallBack<T> callback;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;
	private volatile HttpURLConnection conn;

	/** 由 HttpUtils 创建；target 为 null 时结果为正文文本，否则写入该文件。 */
	public HttpHandler(HttpMethod method, String url, RequestParams params, File target, RequestCallBack<T> callback) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.target = target;
		this.callback = callback;
	}

	/** 停止请求，之后的回调都不再执行。 */
	public void cancel() {
		cancelled = true;
		HttpURLConnection c = conn;
		if (c != null) c.disconnect();
	}

	@Override
	public void run() {
		try {
			Object result = execute();
			@SuppressWarnings("unchecked")
			final ResponseInfo<T> info = new ResponseInfo<T>((T) result);
			post(new Runnable() {
				public void run() {
					callback.onSuccess(info);
				}
			});
		} catch (IOException e) {
			fail(new HttpException(e));
		} catch (HttpException e) {
			fail(e);
		}
	}

	@SuppressWarnings("deprecation")
	private Object execute() throws IOException, HttpException {
		String address; // 与原库一致：非 ASCII 字符按 UTF-8 编码，不合法的地址请求失败
		try {
			address = new URI(url).toASCIIString();
		} catch (URISyntaxException e) {
			throw new HttpException(e);
		}
		HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
		conn = c;
		if (cancelled) throw new IOException("cancelled");
		try {
			c.setConnectTimeout(TIMEOUT);
			c.setReadTimeout(TIMEOUT);
			byte[] body = null;
			if (method == HttpMethod.POST) {
				c.setRequestMethod("POST");
				if (params != null) {
					body = params.toFormBody().getBytes("UTF-8");
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					c.setFixedLengthStreamingMode(body.length);
				}
			}
			try {
				c.connect();
			} catch (SocketTimeoutException e) {
				// 与原库一致：连接超时以 ConnectTimeoutException 作为 getCause()
				org.apache.http.conn.ConnectTimeoutException cte = new org.apache.http.conn.ConnectTimeoutException(e.getMessage());
				cte.initCause(e);
				throw cte;
			}
			if (body != null) {
				OutputStream out = c.getOutputStream();
				out.write(body);
				out.close();
			}
			int code = c.getResponseCode();
			if (code >= 300) throw new HttpException(code + " " + c.getResponseMessage());
			long total = c.getContentLength();
			if (target == null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				copy(c.getInputStream(), out, total);
				return new String(out.toByteArray(), "UTF-8");
			}
			File dir = target.getAbsoluteFile().getParentFile();
			if (dir != null) dir.mkdirs();
			OutputStream out = new FileOutputStream(target);
			try {
				copy(c.getInputStream(), out, total);
			} finally {
				out.close();
			}
			return target;
		} finally {
			c.disconnect();
		}
	}

	private void copy(InputStream in, OutputStream out, long total) throws IOException {
		try {
			byte[] buf = new byte[8192];
			long current = 0;
			long last = 0;
			int n;
			while ((n = in.read(buf)) != -1) {
				if (cancelled) throw new IOException("cancelled");
				out.write(buf, 0, n);
				current += n;
				long now = System.currentTimeMillis();
				if (now - last >= PROGRESS_RATE) {
					last = now;
					progress(total, current);
				}
			}
			progress(total, current);
		} finally {
			in.close();
		}
	}

	private void progress(final long total, final long current) {
		post(new Runnable() {
			public void run() {
				callback.onLoading(total, current, false);
			}
		});
	}

	private void fail(final HttpException e) {
		post(new Runnable() {
			public void run() {
				callback.onFailure(e, e.getMessage());
			}
		});
	}

	/** 发到主线程，取消后丢弃。 */
	private void post(final Runnable r) {
		if (cancelled) return;
		mainHandler.post(new Runnable() {
			public void run() {
				if (!cancelled) r.run();
			}
		});
	}
}
