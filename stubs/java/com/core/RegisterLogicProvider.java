// Stand-in for the sign-in service library's registration: no registry serves it. It posts the
// account to the stand-in server (http://service.wordgames.example/stub/) on a background thread
// and calls the listener on the main thread with the server's answer.
package com.core;

import android.os.Handler;
import android.os.Looper;

import com.core.listener.OnRegisterResultListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class RegisterLogicProvider {

	private static final String SERVER = "http://service.wordgames.example/stub/";

	private static RegisterLogicProvider instance;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private OnRegisterResultListener listener;

	private String action, email, method = "POST", mobile, source, userName, userPwd;

	private int timeOut = 10;

	public static synchronized RegisterLogicProvider getInstance() {
		if (instance == null)
			instance = new RegisterLogicProvider();
		return instance;
	}

	public void setOnRegisterResultListener(OnRegisterResultListener listener) {
		this.listener = listener;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/** In seconds. */
	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public void register() {
		final OnRegisterResultListener l = listener;
		final String body = form("action", action, "username", userName, "password", userPwd,
				"email", email, "mobile", mobile, "source", source);
		handler.post(new Runnable() {
			public void run() {
				l.registerBegin();
			}
		});
		new Thread() {
			public void run() {
				final String[] answer = post("register", body, "token");
				handler.post(new Runnable() {
					public void run() {
						if (answer[0] != null)
							l.registerSuccess(answer[0]);
						else
							l.registerFail(answer[1]);
					}
				});
			}
		}.start();
	}

	public void verificationMobileCode(int token, int code) {
		final OnRegisterResultListener l = listener;
		final String body = form("token", String.valueOf(token), "code", String.valueOf(code));
		handler.post(new Runnable() {
			public void run() {
				l.verificationBegin();
			}
		});
		new Thread() {
			public void run() {
				final String[] answer = post("verify", body, "uid");
				handler.post(new Runnable() {
					public void run() {
						if (answer[0] != null)
							l.verificationSuccess(answer[0]);
						else
							l.verificationFail(answer[1]);
					}
				});
			}
		}.start();
	}

	private static String form(String... pairs) {
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; i < pairs.length; i += 2) {
				if (i > 0)
					sb.append('&');
				sb.append(pairs[i]).append('=')
						.append(URLEncoder.encode(pairs[i + 1] == null ? "" : pairs[i + 1], "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}

	/** Returns {value of key, null} on result 1, else {null, message}. */
	private String[] post(String path, String body, String key) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(SERVER + path).openConnection();
			conn.setConnectTimeout(timeOut * 1000);
			conn.setReadTimeout(timeOut * 1000);
			conn.setRequestMethod(method);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; in != null && (n = in.read(b)) != -1;)
				buf.write(b, 0, n);
			conn.disconnect();
			JSONObject json = new JSONObject(buf.toString("UTF-8"));
			if (json.optInt("result") == 1)
				return new String[] { json.getString(key), null };
			return new String[] { null, json.optString("message", "HTTP " + status) };
		} catch (Exception e) {
			return new String[] { null, e.getMessage() != null ? e.getMessage() : e.toString() };
		}
	}
}
