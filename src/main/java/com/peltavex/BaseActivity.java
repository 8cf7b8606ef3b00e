/*
 * Supplies shared behaviour for the app's screens. Each screen registers with AppUtils on create
 * and unregisters on destroy, applies the stored brightness and a window with no title, and
 * listens for storage removal between onStart and onStop. The static helpers close the whole app:
 * exitApp finishes every registered screen, optionally cleans up, broadcasts a quit intent and
 * exits, while onMediaUnavailable stops the shared AudioPlayer and shows an exit dialog the user
 * can only confirm. User id and name come from the "userInfo" preferences, which onCreate loads
 * into sp.
 */
package com.peltavex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.peltavex.model.AudioPlayer;
import com.peltavex.util.AppUtils;
import com.mobclick.android.MobclickAgent;

/**
 * Base for every screen. Each instance registers in AppUtils.activities on create and leaves it
 * on destroy, so exitApp can finish all open screens.
 */
public class BaseActivity extends Activity {

	/**
	 * Static, so one value is shared by every screen; markMediaUnavailableHandled only ever sets
	 * it to true, and nothing here clears it.
	 */
	static boolean mediaUnavailableHandled = false;

	protected SharedPreferences sp = null;
	
	/**
	 * Created along with the activity, but it only receives media broadcasts while registered,
	 * between onStart and onStop.
	 */
	private BroadcastReceiver mediaReceiver = new ConnectivityReceiver(this);
	
	private IntentFilter mediaFilter;

	/**
	 * 关闭所有界面并退出程序
	 */
	static void exitApp(BaseActivity activity) {
		// finish() only asks each screen to close; each one leaves AppUtils.activities in its own
		// onDestroy.
		for (Activity act : AppUtils.activities) {
			act.finish();
		}
		// Cleanup runs unless the user has turned the pref_clean_up setting off; a missing value
		// counts as true.
		if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(
				activity.getString(R.string.pref_clean_up), true)) {
			AppUtils.cleanUp(activity);
		}
		Intent intent = new Intent("android.hjwordgames.noservice");
		intent.putExtra("app_quit", true);
		activity.sendBroadcast(intent);
		AppUtils.exit();
	}

	/**
	 * 存储卡不可用时停止播放并提示退出
	 */
	static void onMediaUnavailable(BaseActivity activity) {
		AudioPlayer.getInstance().stop();
		activity.showExitDialog(R.string.sdcard_removed);
	}

	/**
	 * Always returns true, so a call can stand as a boolean expression; setting the flag is its
	 * side effect.
	 */
	static boolean markMediaUnavailableHandled() {
		mediaUnavailableHandled = true;
		return true;
	}
	
	protected int getBrightness() {
		// Reads the "settings" preferences, not sp, so it works before onCreate has loaded sp; 128
		// is used when no brightness is stored.
		return getSharedPreferences("settings", MODE_PRIVATE).getInt(
				"brightness", 128);
	}
	
	/**
	 * 获得用户id
	 * 
	 * @return
	 */
	protected int getUserID() {
		// sp is set in onCreate, so this must not be called earlier. With no stored id, the
		// default "0" parses to 0; a stored value that is not a decimal int makes parseInt throw
		// NumberFormatException.
		return Integer.parseInt(sp.getString("userid", String.valueOf(0)));
	}

	/**
	 * 获得用户名
	 * 
	 * @return
	 */
	protected String getUserName() {
		return sp.getString("username", "0");
	}
	
	/**
	 * 长时间显示提示信息
	 * 
	 * @param id
	 */
	protected void longToast(int id) {
		Toast.makeText(this, id, Toast.LENGTH_LONG).show();
	}

	protected void longToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Brightness is applied before super.onCreate, which is why getBrightness does not depend
		// on sp.
		AppUtils.setScreenBrightness(this, getBrightness());
		super.onCreate(savedInstanceState);
		AppUtils.addActivity(this);
		getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
        // requestWindowFeature only takes effect before content is set, so subclasses must call
        // setContentView after this super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
		sp=getSharedPreferences("userInfo", Activity.MODE_PRIVATE); 
		
		mediaFilter = new IntentFilter();
        mediaFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);  
        mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);  
        mediaFilter.addAction(Intent.ACTION_MEDIA_REMOVED);  
        mediaFilter.addAction(Intent.ACTION_MEDIA_SHARED);  
        mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);  
    	// Media broadcasts carry the storage path as a file: URI. A filter with no data scheme
    	// does not match intents that carry data, so without this line the receiver would get none
    	// of these actions.
    	mediaFilter.addDataScheme("file");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.removeActivity(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	    MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	    MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onStart() {
		// Registered before super.onStart and unregistered in onStop, so each registration has one
		// matching unregister; mediaFilter has already been built in onCreate.
		registerReceiver(mediaReceiver, mediaFilter);
		super.onStart();
	}

	@Override
	protected void onStop() {
		unregisterReceiver(mediaReceiver);
		super.onStop();
	}


	/**
	 * 显示短时提示
	 * 
	 * @param id
	 */
	protected void shortToast(int id) {
		Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示短时提示
	 * 
	 * @param msg
	 */
	protected void shortToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void showCantAddWordDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.alert_title).setMessage(
				R.string.cant_add_word).setPositiveButton(R.string.ok, null).create()
				.show();
	}
	
	protected void showExitConfirmDialog() {
		new AlertDialog.Builder(this).setMessage(getString(R.string.all_exit_dialog_msg))
				.setPositiveButton(getString(R.string.ok),
						new ExitClickListener(this))
				.setNeutralButton(getString(R.string.cancel), null).create()
				.show();
	}
	
	protected void showExitDialog(int resid){
		// The dialog cannot be cancelled and its key events go to AllKeyBlockListener, so the way
		// out is the positive button's ExitConfirmClickListener.
		new AlertDialog.Builder(this).setCancelable(false)
				.setMessage(getString(resid))
				.setPositiveButton(getString(R.string.ok),
						new ExitConfirmClickListener(this)).setOnKeyListener(
						new AllKeyBlockListener(this)).show();
	}
}
