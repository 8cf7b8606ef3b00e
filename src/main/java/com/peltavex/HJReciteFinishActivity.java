/*
 * Shows the results after a recite session and decides where the user goes next. onCreate reads
 * the finished list from the launching intent's extras and collects every exercise with at least
 * one wrong answer into pendingWords. Outside review mode it also marks the unit finished and
 * opens a record for the next unit. The add button writes pendingWords into the user's word book
 * through DatabaseManager. Both the back key and the skip button go through confirmExit, which
 * asks for confirmation only while missed words remain unsaved; users with id 0 past a certain
 * unit see a register button in place of skip.
 */
package com.peltavex;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.peltavex.adapter.ChapterAdapter;
import com.peltavex.database.DatabaseManager;
import com.peltavex.model.Exercise;
import com.peltavex.model.Review;
import com.peltavex.util.StringFormatter;

import java.util.ArrayList;
import java.util.List;

public class HJReciteFinishActivity extends BaseActivity implements
		View.OnClickListener {

	Review wordBook;
	int bookType;
	String langs;
	List reciteList;
	/**
	 * Exercises from the recite list whose wrong count is above zero; it stays null until onCreate
	 * fills it from the extras.
	 */
	List pendingWords = null;
	private boolean isReview = false;
	/**
	 * Set as soon as add is pressed with a non-empty pendingWords, before the capacity check, so
	 * even an attempt that hits the word book limit lets confirmExit leave without asking.
	 */
	private boolean wordsAdded = false;
	Handler uiHandler;
	ListView wordList;
	private Button skipButton;
	private Button addWordButton;
	private Button registerButton;
	private ImageButton selectAllButton;
	private TextView statusText;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.reciteAddWordbtn:
			if (pendingWords.size() == 0) {
				shortToast(R.string.none_new_learned);
				break;
			}
			wordsAdded = true;
			// Words are written only while the book holds fewer than its maximum; a full book
			// shows a dialog instead and nothing is stored.
			if (wordBook.getWordCount() < wordBook.getMaxWordCount()) {
				if (DatabaseManager.getUserDb()
						.addWords(pendingWords, wordBook)) {
					shortToast(R.string.reciteword_added_wordbook_success);
				} else
					shortToast(R.string.reciteword_added_wordbook_failed);
			} else {
				showCantAddWordDialog();
			}
			break;
		case R.id.reciteSkipbtn:
			confirmExit();
			break;
		case R.id.reciteRegisterbtn:
			// Opens the login screen with the register extra set and does not finish this
			// activity, so it stays on the back stack.
			Intent regintent = new Intent(this, HJLoginActivity.class);
			regintent.putExtra("register", true);
			startActivity(regintent);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so it takes the same confirmation path as the skip button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	private void confirmExit() {
		// Leaving needs no prompt once the words were offered to the word book or when no word was
		// missed.
		if (wordsAdded || pendingWords.size() <= 0) {
			exitToBookUnit();
		} else {
			AlertDialog exitDialog = new AlertDialog.Builder(this)
					.setMessage(R.string.exit_to_wordbook_confirm)
					.setPositiveButton(R.string.btn_confirm,
							new ConfirmExitListener(this))
					.setNegativeButton(R.string.btn_cancel,
							new ReciteFinishDialogClickListener(this)).create();
			exitDialog.show();
		}
	}

	final void exitToBookUnit() {
		// The finish action is broadcast first; a review session then just finishes, while a unit
		// session reopens the book unit screen with the same extras it was started with.
		sendBroadcast(new Intent("hjwordgames.choosewordActivity.finish"));
		if (!isReview) {
			Intent intent = new Intent(this, HJBookUnitActivity.class);
			intent.putExtras(getIntent().getExtras());
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recitefinish);

		Bundle bundle = getIntent().getExtras();

		bookType = bundle.getInt("booktype");
		langs = bundle.getString("langs");

		// The word book is looked up by the language and user from the extras; its counts drive
		// the add button's capacity check.
		wordBook = DatabaseManager.getUserDb().getWordBook(langs,
				getUserID());

		uiHandler = new SelectionHandler(this);

		wordList = (ListView) findViewById(R.id.allResultList);
		wordList.setOnItemClickListener(new WordItemClickListener(this));

		selectAllButton = (ImageButton) findViewById(R.id.reciteFinishbackbtn);
		selectAllButton.setOnClickListener(new BackClickListener(this));

		addWordButton = (Button) findViewById(R.id.reciteAddWordbtn);
		addWordButton.setOnClickListener(this);

		skipButton = (Button) findViewById(R.id.reciteSkipbtn);
		skipButton.setOnClickListener(this);

		registerButton = (Button) findViewById(R.id.reciteRegisterbtn);
		registerButton.setOnClickListener(this);

		statusText = (TextView) findViewById(R.id.finishWordResult);

		if (bundle != null) {
			reciteList = (ArrayList) bundle.getSerializable("recitelist");
			pendingWords = new ArrayList();
			// For a list of five exercises where two have wrong counts 1 and 3, pendingWords holds
			// just those two, in their original order.
			for (int index = 0, size = reciteList.size(); index < size; index++) {
				Exercise exercise = (Exercise) reciteList.get(index);
				if (exercise.getWrongCount() > 0) {
					pendingWords.add(reciteList.get(index));
				}
			}
			wordList.setAdapter(new ChapterAdapter(this, reciteList, uiHandler,
					false, true));

			isReview = bundle.getBoolean("isreview");

			if (isReview) {
				statusText.setText(StringFormatter.format(
						getString(R.string.reviewed_words), reciteList.size()));

				// A user with id 0 reviewing unit id 2 gets the register button in place of skip.
				if (getUserID() == 0) {
					int unitId = bundle.getInt("unitid");
					if (unitId == 2) {
						registerButton.setVisibility(View.VISIBLE);
						skipButton.setVisibility(View.GONE);
					}
				}
			} else {
				int bookId = bundle.getInt("bookid");
				int unitId = bundle.getInt("unitid");
				int unitIndex = bundle.getInt("unitindex");
				// Read before finishUnit below marks the unit, so this branch depends on the state
				// from before this session.
				boolean unitUnfinished = !DatabaseManager.getUserDb()
						.hasFinishedUnit(getUserID(), bookId, unitId);
				if (unitUnfinished) {
					// The next unit's index comes from the book database and is then mapped to an
					// id, which the user-record calls below take.
					int nextUnitIndex = DatabaseManager.getBookDb().getNextUnitIndex(
							bookId, unitIndex);

					int nextUnitId = DatabaseManager.getBookDb().getUnitIdByIndex(
							bookId, nextUnitIndex);

					DatabaseManager.getUserDb()
							.finishUnit(getUserID(), bookId, unitId);
					boolean nextUnitRecorded = DatabaseManager.getUserDb()
							.hasUnitRecord(getUserID(), bookId,
									nextUnitId);

					// Guests from unit index 2 onward are asked to register whenever there is a next
					// unit.
					if (nextUnitId > 0 && unitIndex >= 2 && getUserID() == 0) {
						registerButton.setVisibility(View.VISIBLE);
						skipButton.setVisibility(View.GONE);
						statusText.setText(StringFormatter.format(
								getString(R.string.finished_unit),
								unitIndex));
						longToast(R.string.book_not_finished);
					} else {
						statusText.setTextSize(16);
						statusText.invalidate();
						// A next-unit id of 0 or less counts as the end of the book. Index 3 shows
						// "3" and "4" in the message.
						if (nextUnitId > 0 && !nextUnitRecorded) {
							// Called only when hasUnitRecord found no record for the next unit, so
							// a repeat finish skips this write.
							DatabaseManager.getUserDb().ensureUnitRecord(getUserID(), bookId,
									nextUnitId);
							statusText.setText(StringFormatter.format(
									getString(R.string.finished_next_unit),
									unitIndex, unitIndex+1));
						} else {
							statusText
									.setText(getString(R.string.book_already_finished));
						}
					}
				} else
					statusText.setText(StringFormatter.format(
							getString(R.string.finished_bookunit),
							reciteList.size()));
			}
		}
	}
}
