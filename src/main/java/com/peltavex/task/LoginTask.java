/*
 * Logs a user in on a background thread: it posts the name and password as a form, reads a JSON
 * reply and, on success, saves the user locally and reconciles the stored config and current book
 * with the server. The result stays accountError unless the reply's result is 1, and any exception
 * turns it into timeout.
 */
package com.peltavex.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.peltavex.LoginResult;
import com.peltavex.database.DatabaseManager;
import com.peltavex.database.UserDao;
import com.peltavex.model.BookProgress;
import com.peltavex.model.Word;
import com.peltavex.network.ApiClient;
import com.peltavex.util.AppUtils;
import com.peltavex.util.PackageDownloader;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 登录任务
 */
public class LoginTask extends AsyncTask<String, LoginResult, LoginResult> {
	private Context context;
	private UserDao userDao;

	/**
     * 构造函数
     * @param context
     */
    public LoginTask(Context context, UserDao userDao) {
		this.context = context;
		this.userDao = userDao;
	}

	/**
	 * Kept as a field and set only on a mobile connection that has a default proxy host; this
	 * method never clears it.
	 */
	private Proxy proxy = null;

	/**
	 * Expects four strings: name, password, remember flag and new-account flag. They are read
	 * before the try, so a shorter array throws straight out of doInBackground.
	 */
	private LoginResult login(String... param) {
		String myName = param[0];
		String myPassword = param[1];
		String remember = param[2];
		String isNewAccount = param[3];

		LoginResult result = LoginResult.accountError;
		HttpURLConnection conn = null;
		try {
			// URL-encoding keeps characters such as & or = in the name or password from splitting
			// the form fields.
			String data = "user=" + URLEncoder.encode(myName, "UTF-8") + "&pwd="
					+ URLEncoder.encode(myPassword, "UTF-8");

			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null && ni.isAvailable() && ni.getType() == ConnectivityManager.TYPE_MOBILE) {
				String host = android.net.Proxy.getDefaultHost();
				int port = android.net.Proxy.getDefaultPort();
				if (host != null) {
					InetSocketAddress sa = new InetSocketAddress(host, port);
					proxy = new Proxy(Proxy.Type.HTTP, sa);
				}
			}

			URL url = new URL("https://m.service.example/api/UserHandler.ashx?action=user.info2");
			if (proxy != null) {
				conn = (HttpURLConnection) url.openConnection(proxy);
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}

			conn.setDoOutput(true);
			conn.setDoInput(true);
			// Connect and read each time out after 5000 ms, and the timeout reaches the catch as
			// timeout.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(true);

			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			conn.connect();
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			dos.writeBytes(data);
			dos.flush();
			dos.close();

			byte[] bytes = AppUtils.readStream(conn.getInputStream());
			String response = new String(bytes);
			conn.disconnect();
			JSONObject json = null;
			// An empty body leaves json null, so the getInt below throws into the catch and the
			// result becomes timeout.
			if (!TextUtils.isEmpty(response)) {
				json = new JSONObject(response);
			}

			int loginResult = json.getInt("result");
            if (loginResult==1){
                result = LoginResult.loginSuccess;
            }

			// uid and name are read even when result is not 1, so a reply missing them also ends
			// as timeout.
			String myId = json.getString("uid");
			String myNickname = json.getString("name");

			if (result == LoginResult.loginSuccess) {
				// Hands the success to onProgressUpdate before the slower database and network
				// steps run.
				publishProgress(result);

                // The value returned by encryptDes, not the typed password, is what saveUserInfo
                // and insertUser store.
                String pwd = AppUtils.encryptDes(myPassword, "password");
                AppUtils.saveUserInfo(context, myNickname, pwd,  myId, remember);

                userDao.open();
                userDao.insertUser(myId, myNickname, pwd);
                userDao.close();

				int userId = Integer.parseInt(myId);

                if (AppUtils.isTrueString(isNewAccount)){
                    DatabaseManager.getUserDb().transferUserData(userId);
                }

                Word userConfig = DatabaseManager.getUserDb().loadUserConfig(userId);
                boolean shouldClearDb = false;
                // With no config, or one whose book isBookValid rejects, the server is asked with
                // defaults: book 0, language en and a fixed start time; the invalid case deletes
                // the local config first.
                if (userConfig == null) {
                    shouldClearDb = true;
                }
                else if ( ! DatabaseManager.getBookDb().isBookValid(userId, userConfig.getBookId())) {
                    shouldClearDb = true;
                    DatabaseManager.getUserDb().deleteUserConfig(userId);
                }

                JSONObject bookJson = null;
                if (shouldClearDb) {
                    bookJson = ApiClient.getInstance().getUserConfig(userId, myNickname, 0, "en", "2011-01-01 00:00:00");
                } else {
                    Word savedConfig = DatabaseManager.getUserDb().loadUserConfig(userId);
                    bookJson = ApiClient.getInstance().getUserConfig(userId, myNickname, savedConfig.getBookId(), savedConfig.getLangs(), savedConfig.getOpenTime());
                }

                if (bookJson != null) {
                    int bookId = bookJson.getInt("BookID");
                    // A server book that fails the local check drops the config and skips the
                    // download.
                    if (!DatabaseManager.getBookDb().isBookValid(userId, bookId)) {
                        DatabaseManager.getUserDb().deleteUserConfig(userId);
                    } else {
                        String langs = bookJson.getString("Langs");
                        DatabaseManager.getUserDb().saveUserConfig(userId, bookId, langs);
                        BookProgress progress = DatabaseManager.getBookDb().getBookProgress(bookId, userId);
                        // Any download state other than 2 starts a package download.
                        if( progress.getBookDownload() != 2) {
                            Integer.parseInt(myId);
                            PackageDownloader.downloadPackage(progress);
                        }
                    }

                }
			}
		} catch (Exception e) {
			e.printStackTrace();
			// This also replaces loginSuccess after it was published, so the UI may have seen
			// success while the task returns timeout.
			result = LoginResult.timeout;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return result;
	}

	@Override
	protected LoginResult doInBackground(String... params) {
		return login(params);
	}
}
