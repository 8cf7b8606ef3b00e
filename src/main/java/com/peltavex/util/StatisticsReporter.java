/*
 * Thread that posts one usage report. It reads the stored login from the "userInfo" preferences
 * written by AppUtils.saveUserInfo, adds the Wi-Fi MAC address and device model, sends them as a
 * form POST and logs the reply. Start it with start(); every failure is caught and printed, so
 * nothing escapes the thread.
 */
package com.peltavex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 发送统计信息。
 */
public final class StatisticsReporter extends Thread {

    private Context context;

    public StatisticsReporter(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            SharedPreferences userInfo = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            String user = userInfo.getString("username", null);
            String userid = userInfo.getString("userid", null);

            StringBuilder buffer = new StringBuilder();
            buffer.append("rnd=").append("1");
            // User fields are sent only when both username and userid are stored; the name is
            // URL-encoded, the id is not.
            if (user != null && userid != null) { //用户登录了
                buffer.append("&user=");
                try {
                    buffer.append(URLEncoder.encode(user, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // Fallback after the charset failure, encoding with the platform default.
                    buffer.append(URLEncoder.encode(user));
                }
                buffer.append("&userid=").append(userid);
            }
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String macAddress = wifiManager.getConnectionInfo().getMacAddress();
            buffer.append("&mac=").append(macAddress);
            // The model name is URL-encoded because it can contain spaces.
            buffer.append("&phonename=").append(URLEncoder.encode(Build.MODEL));
            buffer.append("&ostype=1");
            buffer.append("&apptype=14");
            String str = buffer.toString();

            // The inner try confines network errors to the request, while the outer one covers the
            // preference and Wi-Fi lookups.
            try {
                URL url = new URL("https://api.example/app/api/client_Utility.ashx?");
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                try {

                    con.setDoOutput(true);
                    con.setDoInput(true);
                    con.setRequestMethod("POST");
                    con.setUseCaches(false);
                    con.setInstanceFollowRedirects(true);
                    con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    con.connect();

                    DataOutputStream out = new DataOutputStream(con.getOutputStream());
                    out.writeBytes(str);
                    out.flush();
                    out.close();

                    byte[] bytes = AppUtils.readStream(con.getInputStream());
                    String value = new String(bytes);
                    Log.i("statistics=========", "value=" + value);
                } finally {
                    // Releases the connection whether or not the post succeeded.
                    con.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
