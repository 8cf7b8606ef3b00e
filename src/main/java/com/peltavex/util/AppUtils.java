/*
 * Static helpers shared across the app: storage paths built from the external storage root, stream
 * and bitmap decoding, MD5 and DES string transforms, random index lists, reversible Base64
 * scrambling, network and storage checks, form posting, activity registration, alarm scheduling
 * and login persistence. Most methods stand alone. The shared state is the activities list, the
 * cached typeface and the path constants, all fixed when the class loads. scramble and unscramble
 * both route through invertBytes and Base64, and postForm reuses readStream for the response.
 */
package com.peltavex.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.peltavex.R;
import com.peltavex.database.DatabaseManager;
import com.peltavex.model.AudioPlayer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 提供应用程序使用的实用函数。
 */
public final class AppUtils {

    /**
     * Read once at class load, so every path constant below reflects the external storage root at
     * that moment.
     */
    private static String storageRoot = Environment.getExternalStorageDirectory().getPath();

    /**
     * 应用程序文件所在的根目录。
     */
    public static final String appDir = storageRoot + "/peltavex/";

    /**
     * The apk, material, audio, image and temp paths below all hang off this directory rather than
     * appDir.
     */
    public static final String appDataDir = storageRoot + "/HJApp/peltavex/";

    public static final String apkPath = appDataDir + "peltavex.apk";
    /**
     * 教材的资源目录。
     */
    public static final String bookMaterialDir = appDataDir + "material/#bookid#/";

    /**
     * 教材的语音目录。
     */
    public static final String bookAudioDir = appDataDir + "material/#bookid#/audio/";

    /**
     * 教材的图像目录。
     */
    public static final String bookImageDir = appDataDir + "material/#bookid#/image/";

    /**
     * 应用程序的语音目录。
     */
    public static final String audioDir = appDataDir + "material/audio/";

    /**
     * 应用程序的图像目录。
     */
    public static final String imageDir = appDataDir + "material/image/";

    /**
     * 应用程序的临时文件目录。
     */
    public static final String tempDir = appDataDir + "temp/";

    /**
     * 已登记的模块。
     */
    public static List<Activity> activities = new ArrayList<Activity>();

    /**
     * Created lazily by loadTypeface and kept for the life of the process.
     */
    private static Typeface typeface;
    private static boolean initialized = false;
    private static boolean paused = false;
    private static boolean active = false;
    private static Intent intent = new Intent();

    /**
     * 读取输入流里的所有数据。
     */
    public static byte[] readStream(InputStream is) {
        // try-with-resources closes the caller's stream on every path, so callers must not reuse
        // it. Any failure, checked or not, leaves through rethrow without a throws clause.
        try (is) {
            ByteArrayOutputStream outstr = new ByteArrayOutputStream();
            // Reads in 8 KB chunks until read returns -1, copying only the bytes actually read
            // each pass so a short final chunk adds no stale data.
            byte[] buffer = new byte[8192];
            int readBytesCount = 0;
            while ((readBytesCount = is.read(buffer)) != -1) {
                outstr.write(buffer, 0, readBytesCount);
            }
            outstr.close();
            return outstr.toByteArray();
        } catch (Throwable throwable) {
            throw AppUtils.<RuntimeException>rethrow(throwable);
        }
    }


    /**
     * 解码以字节数组形式存储的图像数据。
     */
    public static Bitmap decodeBitmap(byte[] bytes) {
        // Null or empty input yields null without calling BitmapFactory, which also returns null
        // for bytes it cannot decode.
        if (bytes == null || bytes.length == 0)
            return null;
        else
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The first call's context supplies the assets; later calls return the cached instance
     * whatever context they pass.
     */
    public static Typeface loadTypeface(Context context) {
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/arial.ttf");
        return typeface;
    }

    /**
     * 返回MD5十六进制串的第8到24位。
     */
    public static String md5Short(String str) {
        String out = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Uses the platform default charset, unlike md5Hex, so the two methods hash different
            // bytes for the same text.
            byte[] bytes = str.getBytes();
            digest.update(bytes);
            byte messageDigest[] = digest.digest();

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Each byte becomes two lowercase hex digits, high nibble first, giving 32
                // characters for the 16-byte digest.
                hexString.append(Character.forDigit((messageDigest[i] & 0xf0) >> 4, 16));
                hexString.append(Character.forDigit(messageDigest[i] & 0xf, 16));
            }
            // Keeps characters 8 through 23, the middle 16 of the 32, which are digest bytes 4 to
            // 11; any exception falls through to an empty result.
            return hexString.toString().substring(8, 24);
        } catch (Exception e) {

        }
        return out;
    }

    /**
     * 返回UTF-16LE编码字符串的MD5十六进制串。
     */
    public static String md5Hex(String str) {
        String out = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // UTF-16LE gives two bytes per character, so "ab" hashes the four bytes 61 00 62 00.
            byte[] bytes = str.getBytes("utf-16LE");
            digest.update(bytes);
            byte messageDigest[] = digest.digest();

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                hexString.append(Character.forDigit((messageDigest[i] & 0xf0) >> 4, 16));
                hexString.append(Character.forDigit(messageDigest[i] & 0xf, 16));
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }


    /**
     * Expects data as hex text, two characters per byte, as encryptDes produces. Returns an empty
     * string when the hex, key or cipher step fails, including keys shorter than eight characters.
     */
    public static String decryptDes(String data, String key) {
        String out = "";
        try {
            // An odd trailing character is dropped by the integer halving; for example, 17
            // characters give 8 bytes.
            byte[] bytes = new byte[data.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(data.substring(i * 2, i * 2 + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // Only the first eight key characters matter, and the same eight bytes serve as both
            // DES key and CBC IV, matching encryptDes so the two round-trip.
            DESKeySpec spec = new DESKeySpec(key.substring(0, 8).getBytes());
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(spec);

            IvParameterSpec ivspec = new IvParameterSpec(key.substring(0, 8).getBytes());
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivspec);
            byte[] ret = (cipher.doFinal(bytes));
            out = new String(ret, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Returns uppercase hex of the DES/CBC ciphertext, or an empty string on failure. PKCS5
     * padding rounds up to whole 8-byte blocks, so a 5-byte UTF-8 input gives 16 hex characters
     * and an exact 8-byte input gives 32.
     */
    public static String encryptDes(String data, String key) {
        String out = "";
        try {

            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            DESKeySpec spec = new DESKeySpec(key.substring(0, 8).getBytes());
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(spec);

            IvParameterSpec ivspec = new IvParameterSpec(key.substring(0, 8).getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivspec);
            StringBuilder sb = new StringBuilder();
            for (byte b : cipher.doFinal(data.getBytes("UTF-8"))) {
                sb.append(String.format("%02X", b));
            }
            out = sb.toString().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * 将布尔值转换为“true”或“false”。
     */
    public static String booleanToString(boolean b) {
        return b ? "true" : "false";
    }

    /**
     * Returns a random ordering of 0..size-1 by rejection sampling: each draw picks any slot and
     * retries if that slot was already taken, so draws slow as the list fills. A size of 0 returns
     * an empty list.
     */
    public static List randomIndices(int size) {
        List iList = new ArrayList<Integer>();
        List indexList = new ArrayList<Integer>();
        for (int i = 0; i < size; i++) {
            iList.add(Integer.valueOf(i));
        }
        for (int i = size; i > 0; ) {
            int index = (int) Math.floor(Math.random() * size);
            Integer value = (Integer) iList.get(index);
            if (value.intValue() >= 0) {
                indexList.add(index);
                // Marks the slot used; because iList starts out holding its own indices, the
                // recorded index equals the value drawn.
                iList.set(index, -1);
                i--;
            }
        }
        return indexList;
    }

    /**
     * 获取随机索引。总长度为size，排除currentIndex，获取count个索引。
     */
    public static List randomIndicesExcluding(int size, int count, int currentIndex) {
        List iList = new ArrayList<Integer>();
        List indexList = new ArrayList<Integer>();
        for (int i = 0; i < size; i++) {
            iList.add(Integer.valueOf(i));
        }
        for (int i = count; i > 0; ) {
            int index = (int) Math.floor(Math.random() * iList.size());
            Integer value = (Integer) iList.get(index);
            // Taken slots and currentIndex are rejected and redrawn rather than counted.
            if (value.intValue() >= 0 && index != currentIndex) {
                indexList.add(index);
                iList.set(index, -1);
                i--;
            }
        }
        return indexList;
    }

    /**
     * Inverts every bit of the default-charset bytes and Base64-encodes the result. Inverting
     * twice restores each byte (0x41 becomes 0xBE and back), which is what lets unscramble undo
     * it. Null or empty input gives an empty string.
     */
    public static String scramble(String str) {
        if (TextUtils.isEmpty(str))
            return "";
        else
            return Base64.encode(invertBytes(str.getBytes()));
    }

    public static String unscramble(String str) {
        if (TextUtils.isEmpty(str))
            return "";
        else {
            // Decodes before inverting, the reverse of scramble's order.
            byte[] bytes = invertBytes(Base64.decode(str));
            return new String(bytes);
        }
    }

    /**
     * Null passes through as null; otherwise a new array is returned and the input is left
     * untouched.
     */
    private static byte[] invertBytes(byte[] bytes) {
        if (bytes == null)
            return null;
        else {
            int len = bytes.length;
            byte[] out = new byte[len];
            for (int i = 0; i < len; i++)
                out[i] = (byte) ~bytes[i];
            return out;
        }
    }

    /**
     * SD卡是否已插入。
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 检测网络连接是否可用。
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the check below
        // treats as unavailable.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取sdcard的可用存储空间（MB）。
     */
    public static long getAvailableStorageMb() {
        //取得sdcard文件路径
        File pathFile = android.os.Environment.getExternalStorageDirectory();

        StatFs statfs = new StatFs(pathFile.getPath());

        //获取block的SIZE
        long blockSize = statfs.getBlockSize();

        //获取BLOCK数量
        long availableBlocks = statfs.getAvailableBlocks();

        //空闲空间大小
        long availableSpare = availableBlocks * blockSize;

        // The byte count is kept in a long and truncated to whole megabytes: 1,000,000 free blocks
        // of 4096 bytes give 4,096,000,000 bytes, reported as 3906.
        return availableSpare / 1024 / 1024;
    }

    /**
     * 提交表单至对应的URL，返回该URL的内容。
     */
    public static String postForm(String urlString, String param)
            throws IOException {
        // param must already be URL-encoded, because writeBytes keeps only the low byte of each
        // character and non-ASCII text does not survive.
        URL url = new URL(urlString);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        try {

            con.setDoOutput(true);
            con.setDoInput(true);
            // Allows 10 seconds to connect and 5 seconds between reads.
            con.setConnectTimeout(10000);
            con.setReadTimeout(5000);
            con.setRequestMethod("POST");
            con.setUseCaches(false);
            con.setInstanceFollowRedirects(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            con.connect();

            DataOutputStream out = new DataOutputStream(con.getOutputStream());
            // The URL-encoded content
            out.writeBytes(param);
            out.flush();
            out.close();

            // Get the response
            byte[] bytes = readStream(con.getInputStream());
            // The response body is decoded with the platform default charset.
            return new String(bytes);
        } finally {
            // Releases the connection whether the post succeeds or throws; IOExceptions still
            // reach the caller.
            con.disconnect();
        }
    }

    /**
     * 登记模块。
     */
    public static void addActivity(Activity activity) {
        // Skips activities already registered, so the list holds each instance once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 一秒后执行KillProcessRunnable。
     */
    public static void exit() {
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        new Handler().postDelayed(new KillProcessRunnable(), 1000);
    }

    /**
     * 退出前停止播放并关闭数据库；temp目录中未下完的文件保留，下次可续传。
     */
    public static void cleanUp(Context context) {
        AudioPlayer.getInstance().stop();
        DatabaseManager.getBookDb().closeDatabase();
        DatabaseManager.getUserDb().closeDatabase();
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 调节屏幕亮度
     *
     * @param brightness 亮度
     */
    public static void setScreenBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps 0 to 255 onto the window's 0.0 to 1.0 scale, so 128 gives about 0.502; values
        // outside that range are passed on unclamped.
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 设置闹钟提醒
     */
    public static void scheduleAlarm(Context context) {
        // Intervals in milliseconds: one, six and twelve hours, then one, two and three days.
        long intervals[] = new long[]{1 * 60 * 60 * 1000,
                6 * 60 * 60 * 1000,
                12 * 60 * 60 * 1000,
                1 * 24 * 60 * 60 * 1000,
                2 * 24 * 60 * 60 * 1000,
                3 * 24 * 60 * 60 * 1000};
        // The preference stores an array index as text, and the default "3" selects one day. A
        // non-numeric value or an index outside 0 to 5 throws.
        String str = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.alarm_interval_key), "3");
        int index = Integer.parseInt(str);
        // cancelAlarm builds the same action with request code 0, which is how it finds the
        // PendingIntent created here.
        Intent intent = new Intent("android.intent.hjwordgames.AlarmReceiver");
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        if (sender != null) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Fires first one interval from now, then repeats at that interval; RTC alarms do not
            // wake a sleeping device.
            am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + intervals[index],
                    intervals[index], sender);
        }
    }

    /**
     * 取消已设置闹钟
     */
    public static void cancelAlarm(Context context) {
        Intent intent = new Intent("android.intent.hjwordgames.AlarmReceiver");
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_NO_CREATE);
        if (sender != null) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);
        }
    }

    /**
     * 保存用户名和密码
     */
    public static void saveUserInfo(Context context, String username,
                                    String password, String id, String remember) {
        // StatisticsReporter reads the same "userInfo" file and its username and userid keys.
        SharedPreferences userInfo = context.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        editor.putString("username", username);
        // Only the exact string "true" keeps the password; anything else stores an empty string,
        // and null throws.
        if (remember.equals("true")) {
            editor.putString("password", password);
        } else {
            editor.putString("password", "");
        }
        editor.putString("userid", id);
        // commit writes synchronously, so the values are stored when this returns.
        editor.commit();
    }

    public static boolean isTrueString(String str) {
        // Case-sensitive: "True" gives false, and null throws.
        return str.equals("true");
    }

    /**
     * Rounds megabytes to at most two decimals and drops trailing zeros. For example, 1572864
     * formats as "1.50 " and returns "1.5", while 524288 formats as ".50 " and returns "0.5".
     */
    public static String formatMegabytes(int bytes) {
        float mbs = bytes / 1048576.0f;
        // US symbols keep the decimal separator a period so parseDouble can read it, and
        // parseDouble ignores the trailing space the pattern adds.
        DecimalFormat format = new DecimalFormat("########.00 ", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
        return String.valueOf(Double.parseDouble(format.format(mbs)));
    }

    /**
     * 重新抛出异常，无需在方法上声明受检异常。
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable, checked or not, is thrown as
        // is. The RuntimeException return type lets callers write throw rethrow(...) so the
        // compiler sees the path end.
        throw (T) thrown;
    }

}
