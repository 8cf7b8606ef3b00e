/*
 * Shows the units of the user's current book as a grid and sends a tap on an unlocked unit to
 * HJChooseWordActivity. loadBook reads the user config and book progress from the database, sets
 * the title, and starts a BookUnitLoadTask. For a guest returning with a recited unit of 2 or
 * more, onNewIntent calls showUnits directly instead. showUnits fills the grid and sets the begin,
 * middle and finish buttons from the finished flags of the units. The fields bookId, langs and
 * bookType are written while loading and read later by openUnit, so a unit opened before loading
 * ends carries their old values.
 */
package com.peltavex;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.peltavex.adapter.ReviewListAdapter;
import com.peltavex.database.DatabaseManager;
import com.peltavex.model.BookProgress;
import com.peltavex.model.Score;
import com.peltavex.model.Word;
import com.peltavex.util.StringFormatter;

import java.util.List;

public class HJBookUnitActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private TextView bookNameView = null;
	View loadingView;

	/**
	 * When true, onKeyDown consumes every key press, back included, without passing it on.
	 */
	boolean blockBack = false;
	private ReviewListAdapter unitAdapter;
	/**
	 * Raw list of Score rows in grid order; the code casts each element to Score and reads index 0
	 * as the first unit and the last index as the last unit.
	 */
	List units;
	private int bookId = 0;
	private int bookType;
	private int unitId;
	private int unitIndex;
	private String langs;
	private boolean showTranslation;

	private Button middleButton;
	private Button firstButton;
	private Button finishButton;

	private GridView unitGrid;

	/**
	 * Needs bookNameView bound first, since it may set the title right away from the progress row.
	 */
	private void loadBook() {
		Word userConfig = DatabaseManager.getUserDb().loadUserConfig(getUserID());
		bookId = userConfig.getBookId();
		langs = userConfig.getLangs();
		BookProgress bookProgress = DatabaseManager.getBookDb().getBookProgress(
				userConfig.getBookId(), getUserID());
		if (bookProgress != null) {
			bookNameView.setText(bookProgress.getBookName());
		}
		// The last argument is the progress row's unit count, or 0 when the book has no progress
		// row yet.
		loadTask = new BookUnitLoadTask(this, userConfig.getBookId(), getUserID());
		loadTask.execute(getUserID(), userConfig.getBookId(), bookProgress == null ? 0 : bookProgress.getUnitCount());
	}

	private BookUnitLoadTask loadTask = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 888 is the request code openBookList uses, so only the book list returning RESULT_OK
		// reloads the units.
		if (resultCode == RESULT_OK && requestCode == 888) {
			loadBook();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hjbookunit);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String fromSource = bundle.getString("source");
			// A "hjclass" launch with user id 0 goes to login and finishes; the return skips
			// wiring the buttons and loading the book for an activity that is closing.
			if ("hjclass".equals(fromSource) && getUserID() == 0) {
				Intent intent = new Intent();
				intent.setClass(HJBookUnitActivity.this, HJLoginActivity.class);
				startActivity(intent);
				shortToast(R.string.loginfirst);
				finish();
				return;
			}
		}

		middleButton = (Button) findViewById(R.id.middleByHJ);
		middleButton.setOnClickListener(new BookUnitLoginClickListener(this));
		firstButton = (Button) findViewById(R.id.first);
		firstButton.setOnClickListener(new FirstUnitClickListener(this));
		finishButton = (Button) findViewById(R.id.finish);
		finishButton.setOnClickListener(new BookUnitClickListener(this));
		unitGrid = (GridView) findViewById(R.id.gridUnits);

		bookNameView = (TextView) findViewById(R.id.bookname);
		loadingView = findViewById(R.id.loadingScreen);
		unitGrid.setOnItemClickListener(this);
		loadBook();
		return;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The position indexes units directly, because showUnits builds the adapter from this same
		// list.
		Score score = (Score) units.get(position);
		if (score.getLocked() == 0) {
			openUnit(score);
		} else {
			// Worked cases: a guest with 5 units whose second unit is finished gets
			// locked_login_middle; anyone else gets locked_login_before with the tapped position
			// (e.g. 3) filled in. The size check guards the get(1).
			if (getUserID() == 0 && units.size() > 2 && ((Score) units.get(1)).getFinished() == 1) {
				shortToast(R.string.locked_login_middle);
			} else {
				shortToast(StringFormatter.format(getString(R.string.locked_login_before), position));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
		if (blockBack) {
			return true;
		} else {
			return super.onKeyDown(keyCode, keyevent);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			int bookid = bundle.getInt("bookid");
			int recitedUnitId = bundle.getInt("unitid");
			// The "unitid" extra is the recited unit, read as recitedUnitId. If the check that it is finished
			// returns false, nothing is reloaded.
			boolean unitFinished = DatabaseManager.getUserDb().hasFinishedUnit(getUserID(), bookid, recitedUnitId);
			if (unitFinished) {
				bookId = bookid;
				langs = bundle.getString("langs");
				// A guest with recitedUnitId 2 or more gets the units built on the main thread. Everyone
				// else goes through the async load.
				if (getUserID() <= 0 && recitedUnitId >= 2) {
					showUnits(getUserID(), bookid);
				}else{
					BookProgress bookProgress = DatabaseManager.getBookDb().getBookProgress(
							bookid, getUserID());
					loadTask = new BookUnitLoadTask(this, bookid, getUserID());
					loadTask.execute(getUserID(), bookid, bookProgress == null ? 0 : bookProgress.getUnitCount());
				}
				
				return;
			}
		} 
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		switch (menuitem.getItemId()) {
		case R.id.toggleMeaning:
			showTranslation = !showTranslation;
			SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putBoolean(getString(R.string.setPreviewMeaning),
					showTranslation);
			editor.commit();
			break;
		case R.id.books:
			openBookList();
			break;
		case R.id.back:
			finish();
			break;
		}
		// Each case falls through to the superclass, so the return value comes from there, not
		// from the handled item.
		return super.onOptionsItemSelected(menuitem);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuInflater menuinflater = getMenuInflater();
		// The menu is rebuilt each time so the toggle title matches the current showTranslation.
		menu.clear();
		menuinflater.inflate(R.menu.hjbookunitoption, menu);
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
	protected void onStart() {
		SharedPreferences sharedpreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The preview-meaning preference defaults to true, and it is reread on every start so a
		// toggle made on another screen shows here.
		showTranslation = sharedpreferences.getBoolean(
				getString(R.string.setPreviewMeaning), true);
		super.onStart();
	}

	/**
	 * Uses request code 888 so that onActivityResult reloads the units when the book list closes
	 * with RESULT_OK.
	 */
	final void openBookList() {
		Intent intent = new Intent();
		intent.setClass(this, HJBookListActivity.class);
		startActivityForResult(intent, 888);
		return;
	}

	final void openUnit(Score score) {
		Intent intent;
		// The unit id comes from getUnitId and the index from getUnitIndex. The chooser reads
		// them as "unitid" and "unitindex".
		unitId = score.getUnitId();
		unitIndex = score.getUnitIndex();
		intent = new Intent();
		intent.putExtra("bookid", bookId);
		intent.putExtra("userid", getUserID());
		intent.putExtra("unitid", unitId);
		intent.putExtra("unitindex", unitIndex);
		intent.putExtra("booktype", bookType);
		intent.putExtra("langs", langs);
		// The book name is whatever text the title view holds now, so it stays empty if no
		// progress row was ever found.
		intent.putExtra("bookname", bookNameView.getText().toString());
		intent.setClass(this, HJChooseWordActivity.class);
		startActivity(intent);
		return;
	}

	/**
	 * The units come from getUnits with the userId argument, but the progress row is read with
	 * getUserID().
	 */
	final void showUnits(int userId, int bookId) {
		BookProgress bookProgress = DatabaseManager.getBookDb().getBookProgress(bookId,
				getUserID());
		if (bookProgress != null) {
			bookType = bookProgress.getBookMode();
			bookNameView.setText(bookProgress.getBookName());
		}
		units = DatabaseManager.getBookDb().getUnits(bookId, userId);
		// With no units, the first button is hidden, the book's download state is reset and a
		// dialog that cannot be cancelled is shown; the return leaves the grid untouched.
		if (units == null || units.size() == 0) {
			firstButton.setVisibility(View.GONE);
			DatabaseManager.getBookDb().resetDownloadState(bookId);
			AlertDialog.Builder builder = new AlertDialog.Builder(
					HJBookUnitActivity.this)
					.setTitle(R.string.tips)
					.setCancelable(false)
					.setMessage(R.string.errorbook)
					.setPositiveButton(R.string.alert_ok,
							new BookUnitNoUnitsDialogListener(this));
			builder.create().show();
			return;
		}
		unitAdapter = new ReviewListAdapter(this, units);
		unitGrid.setAdapter(unitAdapter);
		unitGrid.setVisibility(View.VISIBLE);
		
		// The label depends only on the first unit: unfinished shows begin_text, finished shows
		// continue_text.
		Score firstscore = (Score) units.get(0);
		if (firstscore.getFinished() == 0) {
			firstButton.setText(R.string.begin_text);
		} else {
			firstButton.setText(R.string.continue_text);
		}
		
		// Worked cases with the last unit unfinished: a guest with 4 units whose second unit is
		// finished sees only the middle button; any other guest sees first and middle; a logged-in
		// user sees only first. A finished last unit shows only the finish button.
		Score score = (Score) units.get(units.size() - 1);
		if (score.getFinished() == 1) {
			firstButton.setVisibility(View.GONE);
			middleButton.setVisibility(View.GONE);
			finishButton.setVisibility(View.VISIBLE);
		} else {
			if (getUserID() > 0) {
				longToast(R.string.tips_guide_back_unit);
			} else {
				longToast(R.string.tips_guide_guest_unit);
			}
			finishButton.setVisibility(View.GONE);
			if (getUserID() == 0 && units.size() > 2
					&& ((Score) units.get(1)).getFinished() == 1) {
				firstButton.setVisibility(View.GONE);
				middleButton.setVisibility(View.VISIBLE);
			} else if (getUserID() == 0) {
				firstButton.setVisibility(View.VISIBLE);
				middleButton.setVisibility(View.VISIBLE);
			} else {
				firstButton.setVisibility(View.VISIBLE);
				middleButton.setVisibility(View.GONE);
			}
		}
		return;
	}
}
