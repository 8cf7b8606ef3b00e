/*
 * Home screen that shows the current book title and the pending-review count, and opens the book
 * list, word book, settings and study flows. onCreate stores the user config in the userInfo
 * holder, binds MyUserBookService through HomeServiceConnection and posts syncRunnable 800 ms
 * later. The count arrives through getNeedReviewCount; onRestart asks bookService to recompute it
 * when bookService is not null. onResume reloads the config each time, so the title follows a book
 * change made elsewhere.
 */
package com.peltavex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.peltavex.database.DatabaseManager;
import com.peltavex.listener.ReviewCountListener;
import com.peltavex.model.BookProgress;
import com.peltavex.model.Word;
import com.peltavex.service.MyUserBookService;
import com.peltavex.util.AppUtils;
import com.peltavex.util.StatisticsReporter;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;

import java.util.List;

public class HJHomepageActivity extends BaseActivity implements
		ReviewCountListener {

	/**
	 * Stays null until assigned outside this class; onRestart checks it before use.
	 */
	MyUserBookService bookService;
	ProgressDialog progressDialog;
	private TextView reviewCountText;
	private TextView titleText;
	private Button startButton;
	private ImageButton bookListButton;
	private ImageButton wordBookButton;
	private ImageButton settingsButton;
	private boolean showTranslation;
	/**
	 * Holds the latest user config, reloaded in onCreate and onResume.
	 */
	EntryHolder userInfo = null;
	private Handler handler = new Handler();
	/**
	 * Posted 800 ms after creation by onCreate.
	 */
	private Runnable syncRunnable = new SyncRunnable(this);

	@Override
	public void getNeedReviewCount(int num) {
		// Concatenating with "" turns the int into text, so setText gets a string, not a resource
		// id.
		reviewCountText.setText("" + num);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hjhomepage);
		userInfo = new EntryHolder();
		UMFeedbackService.enableNewReplyNotification(this,
				NotificationType.AlertDialog);
		new StatisticsReporter(this).start();
		sendBroadcast(new Intent("android.hjwordgames.noservice"));
		reviewCountText = (TextView) findViewById(R.id.pendingreview);
		reviewCountText.setText("0");
		titleText = (TextView) findViewById(R.id.startbookname);
		bookListButton = (ImageButton) findViewById(R.id.feedbackButton);
		bookListButton.setOnClickListener(new OpenBookListClickListener(this));
		wordBookButton = (ImageButton) findViewById(R.id.shareButton);
		wordBookButton.setOnClickListener(new OpenRawwordClickListener(this));
		settingsButton = (ImageButton) findViewById(R.id.optionMenu);
		settingsButton.setOnClickListener(new OpenSettingsClickListener(this));
		startButton = (Button) findViewById(R.id.startButton);
		startButton.setOnClickListener(new StartStudyClickListener(this));
		Word userConfig = DatabaseManager.getUserDb().loadUserConfig(getUserID());
		userInfo.setEntry(userConfig);
		// Bound here and unbound in onDestroy, so the two calls stay paired across the activity's
		// life.
		bindService(new Intent(this, MyUserBookService.class),
				serviceConnection, Context.BIND_AUTO_CREATE);
		handler.postDelayed(syncRunnable, 800);
	}

	/**
	 * Initialized before onCreate runs, so bindService gets a ready connection.
	 */
	private ServiceConnection serviceConnection = new HomeServiceConnection(this);

	@Override
	protected void onDestroy() {
		unbindService(serviceConnection);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press of a hold (repeat count 0) opens the exit dialog; that press
		// is consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			showExitConfirmDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A noUnitsData intent starts PrepareBookTask for the current user.
		if (intent.getBooleanExtra("noUnitsData", false)) {
			new PrepareBookTask(this).execute(getUserID());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		switch (menuitem.getItemId()) {
		case R.id.book: {
			Intent intent = new Intent(HJHomepageActivity.this,
					GuideActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.toggleMeaning:
			showTranslation = !showTranslation;
			SharedPreferences sharedpreferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putBoolean(getString(R.string.setPreviewMeaning),
					showTranslation);
			editor.commit();
			break;
		case R.id.feedback:
			UMFeedbackService.openUmengFeedbackSDK(this);
			break;
		case R.id.share: {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(
					Intent.EXTRA_TEXT,
					getString(R.string.shareTofriend)
							+ "http://m.app.example/android/wordgames.apk");
			intent.setType("text/plain");
			startActivity(Intent.createChooser(intent,
					getString(R.string.share)));
		}
			break;
		case R.id.changeUser: {
			// Every activity in AppUtils.activities is finished before login opens with "homepage"
			// set to true.
			for (Activity activity : (List<Activity>) AppUtils.activities) {
				activity.finish();
			}
			Intent intent = new Intent(HJHomepageActivity.this,
					HJLoginActivity.class);
			intent.putExtra("homepage", true);
			startActivity(intent);
			break;
		}
		case R.id.recommendmore:
			this.startActivity(new Intent(HJHomepageActivity.this,
					HJRecommendMoreActivity.class));
			break;
		}
		return super.onOptionsItemSelected(menuitem);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuInflater menuinflater = getMenuInflater();
		menu.clear();
		menuinflater.inflate(R.menu.hjhomepage_option, menu);
		if (showTranslation) {
			menu.findItem(R.id.toggleMeaning).setTitle(
					R.string.setPreviewMeaningclose);
		} else {
			menu.findItem(R.id.toggleMeaning).setTitle(
					R.string.setPreviewMeaningopen);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		if (bookService != null && userInfo.getEntry() != null) {
			bookService.scheduleReviewCount(this,
					String.valueOf(userInfo.getEntry().getUserId()));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Word userConfig = DatabaseManager.getUserDb().loadUserConfig(getUserID());
		userInfo.setEntry(userConfig);
		// loadUserConfig may return null, in which case the title keeps its old text.
		if (userConfig != null) {
			BookProgress bookProgress = DatabaseManager.getBookDb().getBookProgress(
					userConfig.getBookId(), getUserID());
			if (bookProgress != null) {
				// The "#" in the bookname string is replaced with the book's name.
				titleText.setText(this.getResources()
						.getString(R.string.bookname)
						.replace("#", bookProgress.getBookName()));
			}
		}
	}

	@Override
	protected void onStart() {
		SharedPreferences sharedpreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		showTranslation = sharedpreferences.getBoolean(
				getString(R.string.setPreviewMeaning), true);
		// Screen brightness is applied from getBrightness before the superclass start.
		AppUtils.setScreenBrightness(this, getBrightness());
		super.onStart();
	}
}
