/*
 * Runs a timed four-choice vocabulary drill over a list of exercise items passed in through the
 * intent, where each item's right count acts as a level from 0 to 3. onCreate reads settings and
 * extras, sets the starting levels and the total points still needed, and starts LoadWordsTask.
 * resetQuestion then picks a random unfinished item, builds the prompt and options for its level,
 * and starts a one-second countdown on timerHandler. checkAnswer and handleTimeout raise or reset
 * the level, adjust remainingPoints and post follow-up runnables on uiHandler. Once no item is
 * below level 3, the updated list is passed to HJReciteFinishActivity.
 */
package com.peltavex;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.peltavex.database.DatabaseManager;
import com.peltavex.model.AudioPlayer;
import com.peltavex.model.Exercise;
import com.peltavex.model.Lesson;
import com.peltavex.model.Profile;
import com.peltavex.model.Review;
import com.peltavex.util.AppUtils;
import com.peltavex.view.AnimImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Question, word detail and word-title screens live in one ViewFlipper as children 0, 1 and 2; the
 * helper runnables and listeners get this activity and call its package-private methods and
 * fields.
 */
public class HJReciteActivity extends BaseActivityWithImage {
	RelativeLayout imageLayout;
	ViewFlipper viewFlipper;
	ImageView wordImage;
	ImageButton wordPlayButton;
	TextView wordText;
	TextView phoneticText;
	TextView meaningText;
	ImageButton sentenceSoundButton;
	AnimImageView sentenceSoundAnim;
	TextView exampleText;
	TextView exampleMeaningText;
	AnimImageView wordPlayAnim;
	ImageButton favoriteButton;
	private Button backButton;
	TextView titleText;
	private Button showWordButton;
	private Button nextButton;
	View rootView;
	TextView bookNameText;
	TextView percentText;
	private FrameLayout hintPanel;
	private ImageButton hintSoundButton;
	private AnimImageView wordSoundAnim;
	TextView hintText;
	private Button rememberButton;
	private Button forgetButton;
	SeekBar progressBar;
	private TextView questionText;
	private RelativeLayout[] optionLayouts;
	Button[] optionButtons;
	/**
	 * Fixed size of the three option arrays built in onCreate; every option loop runs to this
	 * bound.
	 */
	private final int optionCount = 4;
	ImageButton[] optionMarks;
	int bookId;
	int unitId;
	Review wordBook;
	/**
	 * Read from the "display" extra and not used elsewhere in this class.
	 */
	int displayMode;
	boolean isReview;
	boolean autoPlaySound;
	int timeLimit;
	/**
	 * Countdown value shown on progressBar; resetQuestion sets it back to timeLimit for each
	 * question.
	 */
	int progress;
	Handler uiHandler = new Handler();
	Handler timerHandler = new Handler();
	/**
	 * In this class -2 means the countdown is posted, 1 means it was paused by onPause and must be
	 * reposted in onResume, and -1 means it was stopped by a wrong answer.
	 */
	int timerState;
	/**
	 * Correct answers still needed to bring every item to level 3; it grows when revealAnswer
	 * drops an item back to level 0, so the shown percentage can fall.
	 */
	private int remainingPoints;
	/**
	 * Correct answers so far, the numerator of the percentage in resetQuestion.
	 */
	int correctCount;
	/**
	 * Static, so the index and item outlive this activity instance and are shared by any instance
	 * in the same process.
	 */
	static int currentIndex = 0;
	static Exercise currentItem = null;
	boolean answerCorrect = false;
	/**
	 * Items from the "recitelist" extra; their right and wrong counts are changed in place and
	 * handed to the finish screen.
	 */
	ArrayList reciteList = null;
	private boolean hasBlank;
	private boolean hideCard = false;
	private boolean showMeaning = false;
	/**
	 * Pool from which pickOptions draws the wrong choices.
	 */
	List exerciseList = null;
	private LoadWordsTask loader = null;
	int bookType = 0;
	/**
	 * Word id of the last question, used by pickNextIndex to avoid asking the same word twice in a
	 * row.
	 */
	private int lastWordId = -1;	
	/**
	 * Set in onResume; onPause adds the time since then to elapsedMillis, so elapsedMillis sums
	 * the time spent in the foreground.
	 */
	long pauseStart = 0;
	long elapsedMillis = 0;
	long pauseEnd = 0;
	private Handler logHandler = new Handler();
	private Runnable saveLogRunnable = new ReciteUploadRunnable(this);
	private View.OnClickListener soundClickListener = new ReciteSentenceAudioClickListener(this);
	/**
	 * Which player is running: -1 none, 0 the hint word sound, 1 the detail word sound, 2 the
	 * sentence sound; interruptSound uses it to pick which animation to stop.
	 */
	int currentSoundType = -1;
	private SoundPool soundPool = null;
	private final float smallTextSize = 18;
	private final float largeTextSize = 22;
	/**
	 * Maps 1 to the pass sound and 2 to the wrong sound, as loaded in onCreate.
	 */
	private HashMap soundIds;
	Runnable timeoutRunnable = new ReciteTimerRunnable(this);
	Runnable wrongAnswerRunnable = new WrongAnswerTask(this);
	Runnable correctRunnable = new CorrectAnswerTask(this);
	Runnable saveAnswerRunnable = new ShowNextTask(this);
	/**
	 * Passed back as the "refreshWord" extra when the back key leaves this screen.
	 */
	boolean wordsChanged = false;
	View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_recite);
		
		// At most two sound effects can play at once on the music stream.
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		soundIds = new HashMap();
		soundIds.put(1, soundPool.load(this, R.raw.recite_pass, 1));
		soundIds.put(2, soundPool.load(this, R.raw.recite_wrong, 1));	
		
		viewFlipper = (ViewFlipper) findViewById(R.id.recite_viewFlipper);
		loadingView = findViewById(R.id.loadingScreen);
		wordPlayAnim = (AnimImageView) findViewById(R.id.animImage4);
		wordPlayAnim.setFrames(imageWordSoundIDs);		
		wordPlayButton = (ImageButton) findViewById(R.id.imageButton2);
		wordPlayButton.setOnClickListener(new ReciteWordAudioClickListener(this));
		wordText = (TextView) findViewById(R.id.textWord4);
		wordImage = (ImageView) findViewById(R.id.imageWord);
		imageLayout = (RelativeLayout) findViewById(R.id.wordImageLayout);
		phoneticText = (TextView) findViewById(R.id.textPhonetic4);
		phoneticText.setTypeface(AppUtils.loadTypeface(this));
		meaningText = (TextView) findViewById(R.id.textMeaning4);

		sentenceSoundAnim = (AnimImageView) findViewById(R.id.sentence_sound_anim);
		sentenceSoundAnim.setFrames(imageSentSoundIDs);		
		sentenceSoundButton = (ImageButton) findViewById(R.id.sentence_sound_button);
		sentenceSoundButton.setOnClickListener(soundClickListener);
		exampleText = (TextView) findViewById(R.id.textExample);
		exampleText.setClickable(true);
		exampleText.setOnClickListener(soundClickListener);
		exampleMeaningText = (TextView) findViewById(R.id.textExampleMeaning);
		exampleMeaningText.setClickable(true);
		exampleMeaningText.setOnClickListener(soundClickListener);
		favoriteButton = (ImageButton) findViewById(R.id.add_favbutton);
		favoriteButton.setOnClickListener(new ReciteAddWordClickListener(this));
		backButton = (Button) findViewById(R.id.imageb_left);
		backButton.setOnClickListener(new ReciteRefreshClickListener(this));
		titleText = (TextView) findViewById(R.id.textTitle3);
		showWordButton = (Button) findViewById(R.id.imageb_skip);
		showWordButton.setOnClickListener(new ReciteToggleClickListener(this));
		nextButton = (Button) findViewById(R.id.imageb_next);
		nextButton.setOnClickListener(new ReciteAutoPlayClickListener(this));
		rootView = findViewById(R.id.mainrecitelayout);
		bookNameText = (TextView) findViewById(R.id.textView_zj);
		percentText = (TextView) findViewById(R.id.textView_percent);
		hintPanel = (FrameLayout) findViewById(R.id.hintLayout);
		wordSoundAnim = (AnimImageView) findViewById(R.id.word_sound_anim);
		wordSoundAnim.setFrames(imageWordSoundIDs);
		hintSoundButton = (ImageButton) findViewById(R.id.hintSoundButton);
		hintSoundButton.setOnClickListener(new ReciteStartClickListener(this));
		hintText = (TextView) findViewById(R.id.hintText);
		rememberButton = (Button) findViewById(R.id.rememberButton);
		rememberButton.setOnClickListener(new ReciteNextClickListener(this));		
		forgetButton = (Button) findViewById(R.id.forgetButton);
		forgetButton.setOnClickListener(new ReciteClickListener(this));
		progressBar = (SeekBar) findViewById(R.id.progressBar);
		progressBar.setOnTouchListener(new ReciteTouchListener(this));
		questionText = (TextView) findViewById(R.id.blankText);
		optionLayouts = new RelativeLayout[optionCount];
		optionButtons = new Button[optionCount];
		optionMarks = new ImageButton[optionCount];
		optionLayouts[0] = (RelativeLayout) findViewById(R.id.option1Layout);
		optionLayouts[1] = (RelativeLayout) findViewById(R.id.option2Layout);
		optionLayouts[2] = (RelativeLayout) findViewById(R.id.option3Layout);
		optionLayouts[3] = (RelativeLayout) findViewById(R.id.option4Layout);
		for (int i = 0; i < optionCount; i++) {
			optionButtons[i] = (Button) optionLayouts[i].findViewById(R.id.optionText);
			optionButtons[i].setOnClickListener(new ReciteOptionClickListener(this, i));
			optionMarks[i] = (ImageButton) optionLayouts[i].findViewById(R.id.mark);
			optionMarks[i].setVisibility(View.GONE);
		}

		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// The stored setting is a string, so it is parsed; it is also the number of one-second
		// ticks per question.
		timeLimit = Integer.parseInt(settings.getString(getString(R.string.key_recite_items), "15"));
		// Progress starts full at timeLimit for each question.
		progressBar.setMax(timeLimit);
		// Sound plays after answers and on new questions unless this is turned off.
		autoPlaySound = settings.getBoolean(getString(R.string.key_auto_play_sound), true);

		Bundle extras = getIntent().getExtras();
		// Without extras nothing is loaded and reciteList stays null, so resetQuestion returns
		// early.
		if (extras != null) {
			wordBook = DatabaseManager.getUserDb().getWordBook(extras.getString("langs"), getUserID());
			displayMode = extras.getInt("display");

			loader = new LoadWordsTask(this);
			bookId = extras.getInt("bookid");
			unitId = extras.getInt("unitid");
			isReview = extras.getBoolean("isreview");
			bookType = extras.getInt("booktype");
			bookNameText.setText(extras.getString("bookname"));

			reciteList = (ArrayList) extras.getSerializable("recitelist");
			int count = reciteList.size();
			// Review mode resets every item to level 0 and clears its miss count before the
			// unselected ones are raised again.
			if (isReview) {
				for (int i = 0; i < count; i++) {
					((Exercise) reciteList.get(i)).setRightCount(0);
					((Exercise) reciteList.get(i)).setWrongCount(0);
				}
			}
			// Unselected items start at level 2, so one correct answer takes them to 3. In review
			// mode the selected items keep the level 0 set above and need all three steps.
			for (int i = 0; i < count; i++) {
				if (!((Exercise) reciteList.get(i)).isSelected()) {
					((Exercise) reciteList.get(i)).setRightCount(2);
				}
			}
			// Each item needs 3 minus its current level in correct answers to reach level 3. For
			// example, in review mode 10 items with 3 selected give 3*3 + 7*1 = 16.
			remainingPoints = count * 3;
			for (int i = 0; i < count; i++) {
				remainingPoints -= ((Exercise) reciteList.get(i)).getRightCount();
			}
			// User id, book id and unit id are handed to the loader, which runs after onCreate
			// returns.
			loader.execute(getUserID(), bookId, unitId);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getMenuInflater();
		// The menu is cleared and re-inflated each time it opens, so its titles follow the current
		// timeLimit and autoPlaySound.
		menu.clear();
		inflater.inflate(R.menu.options_play, menu);

		// 30 and 15 get their own title; any other limit, such as 10, shows the 10-item title.
		if (timeLimit == 30)
			menu.findItem(R.id.set_max_items).setTitle(R.string.max30items);
		else if (timeLimit == 15)
			menu.findItem(R.id.set_max_items).setTitle(R.string.max15items);
		else
			menu.findItem(R.id.set_max_items).setTitle(R.string.max10items);
		if (autoPlaySound)
			menu.findItem(R.id.toggle_play_sound).setTitle(R.string.auto_play_sound);
		else
			menu.findItem(R.id.toggle_play_sound).setTitle(R.string.no_sound);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.set_max_items: {
			// The chosen item is handled by ReciteTimeSetDialogListener.
			new AlertDialog.Builder(this).setItems(R.array.maxitems_array, new ReciteTimeSetDialogListener(this)).show();
		}
			break;
		case R.id.toggle_play_sound: {
			// The flag is flipped in memory and then stored, so later questions and the next menu
			// opening use the new value.
			autoPlaySound = !autoPlaySound;
			final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
			final SharedPreferences.Editor editor = settings.edit();
			// Putting key-value pairs to storage
			editor.putBoolean(getString(R.string.key_auto_play_sound), autoPlaySound);
			// Commit the edits!
			editor.commit();
		}
			break;
		case R.id.toggle_view_mode: {
			// Switching view mode leaves for the homepage and closes this drill.
			Intent intent = new Intent();
			intent.setClass(HJReciteActivity.this, HJHomepageActivity.class);
			startActivity(intent);
			finish();
		}
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	// Returns the answer together with three other words, in random order.
	private static List pickOptions(List words, Exercise answer) {
		// The answer is found by comparing word text; if no entry matches, pos stays 0.
		String correctWord = answer.getWord().getWord();
		int pos = 0;
		for (int i = 0, len = words.size(); i < len; i++) {
			if (correctWord.equals(((Exercise) words.get(i)).getWord().getWord())) {
				pos = i;
				break;
			}
		}
		// Three indices are requested from the full list size, with pos passed as the one to
		// exclude.
		List list = AppUtils.randomIndicesExcluding(words.size(), 3, pos);
		List result = new ArrayList();
		result.add(answer);
		for (int i = 0, len = list.size(); i < len; i++) {
			result.add(words.get((Integer) list.get(i)));
		}
		// Shuffles by taking a random element from the shrinking list: with 4 choices the draws
		// use nextInt(4), nextInt(3), nextInt(2) and nextInt(1), so each order is equally likely.
		int n = result.size();
		List temp = new ArrayList();
		Random rand = new Random();
		for (int i = 0; i < n; i++) {
			int pick = rand.nextInt(n - i);
			temp.add(result.get(pick));
			result.remove(pick);
		}
		return temp;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A countdown paused by onPause is restarted with a fresh one-second delay.
		if (timerState == 1) {
			timerState = -2;
			timerHandler.postDelayed(timeoutRunnable, 1000);
		}
		// Starts a new foreground span for elapsedMillis.
		pauseStart = new Date().getTime();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a running countdown is paused; a stopped one (state -1) stays stopped after resume.
		if (timerHandler != null && timerState == -2) {
			timerState = 1;
			timerHandler.removeCallbacks(timeoutRunnable);
		}
		// Adds the span since onResume; for example resuming at 1000 ms and pausing at 6000 ms
		// adds 5000.
		pauseEnd = new Date().getTime();
		elapsedMillis += pauseEnd - pauseStart;
	}

	@Override
	protected void onDestroy() {
		// Pending answer callbacks are dropped before the handler is cleared, so none runs against
		// a destroyed screen.
		if (uiHandler != null) {
			uiHandler.removeCallbacks(saveAnswerRunnable);
			uiHandler.removeCallbacks(correctRunnable);
			uiHandler.removeCallbacks(wrongAnswerRunnable);
			uiHandler = null;
		}
		if (timerHandler != null) {
			timerHandler.removeCallbacks(timeoutRunnable);
		}
		// Pending callbacks are removed first so exactly one saveLogRunnable runs, 800 ms after
		// destroy.
		if (logHandler != null) {
			logHandler.removeCallbacks(saveLogRunnable);
			logHandler.postDelayed(saveLogRunnable, 800);
		}
		// The sound pool is released after the callbacks are cleared, so playSound is not reached
		// afterwards through them.
		soundPool.release();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to the word chooser instead of the previous screen and reports whether
		// words changed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(HJReciteActivity.this, HJChooseWordActivity.class);
			intent.putExtra("refreshWord", wordsChanged);
			startActivity(intent);
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	private void playSound(int n) {
		// Volume is the music stream's current level as a fraction of its maximum; for example 6
		// of 15 plays at 0.4.
		float streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volume = streamVolumeCurrent / streamVolumeMax;
		// Priority 1, no loop, normal rate.
		soundPool.play((Integer) soundIds.get(n), volume, volume, 1, 0, 1f);
	}

	void enableOptions() {
		setOptionsEnabled(true);
	}

	void advanceQuestion() {
		resetQuestion(true);
	}

	void markWordsChanged() {
		wordsChanged = true;
	}

	void resetElapsedTime() {
		elapsedMillis = 0;
	}

	void playWrongSound() {
		playSound(2);
	}

	// Number of items that reached the top level.
	int countMastered() {
		// Items at level 3 or above are counted.
		int count = 0;
		for (Object item : reciteList) {
			if (((Exercise) item).getRightCount() >= 3)
				count++;
		}
		return count;
	}

	/**
	 * Returns to the question screen, stops sound, re-enables and unmarks the options, then builds
	 * the next question.
	 */
	void switchExercise(boolean pickNext) {
		viewFlipper.setDisplayedChild(0);
		interruptSound();
		setOptionsEnabled(true);
		for (int i = 0; i < optionCount; i++)
			optionMarks[i].setVisibility(View.GONE);
		resetQuestion(pickNext);
	}

	/**
	 * Shows the word-title screen with the word of the given item.
	 */
	void showWordAt(int index) {
		viewFlipper.setDisplayedChild(2);
		titleText.setText(((Exercise) reciteList.get(index)).getWord().getWord());
	}

	void checkAnswer(int index) {
		// Options are disabled first so a second tap cannot be scored for the same question.
		setOptionsEnabled(false);
		String correctAnswer = currentItem.getWord().getWord();
		// The tag holds the plain word even when the button shows a definition or a blank answer,
		// so the check works for every level.
		answerCorrect = optionButtons[index].getTag().equals(correctAnswer);
		optionMarks[index].setVisibility(View.VISIBLE);
		if (answerCorrect)
			optionMarks[index].setImageResource(R.drawable.check_mark2_64_icon32);
		else
			optionMarks[index].setImageResource(R.drawable.wrong);
		// A correct answer raises the level by one and plays the pass sound. A wrong one reveals
		// the answer, stops the timer and moves on after 500 ms. Outside review mode saveAnswerRunnable
		// is posted on both outcomes.
		if (answerCorrect) {
			correctCount++;
			((Exercise) reciteList.get(currentIndex)).setRightCount(currentItem.getRightCount() + 1);
			if (autoPlaySound)
				playSound(1);
			if (!isReview)
				uiHandler.post(saveAnswerRunnable);
			uiHandler.postDelayed(correctRunnable, 800);
		} else {
			// A wrong answer counts a miss and may reset the level before the timer is stopped.
			revealAnswer();
			timerHandler.removeCallbacks(timeoutRunnable);
			timerState = -1;
			if (!isReview)
				uiHandler.post(saveAnswerRunnable);
			uiHandler.postDelayed(wrongAnswerRunnable, 500);
		}
	}

	/**
	 * Stops sound and the countdown, then fills the detail screen for the current item.
	 */
	void showWordDetail() {
		interruptSound();
		timerHandler.removeCallbacks(timeoutRunnable);
		Exercise item = (Exercise) reciteList.get(currentIndex);
		// The favorite icon shows delete when the word's md5 is already in the word book, and add
		// otherwise.
		if (DatabaseManager.getUserDb().containsWord(item.getWord().getMd5(), wordBook))
			favoriteButton.setImageResource(R.drawable.icon_delete_rawword);
		else
			favoriteButton.setImageResource(R.drawable.icon_add_rawword);
		wordText.setText(item.getWord().getWord());
		String phonetic = item.getWord().getPhonetic();
		if (!TextUtils.isEmpty(phonetic)) {
			phoneticText.setVisibility(View.VISIBLE);
			// Phonetics already containing "[" are shown as is; others are wrapped, so "ab"
			// becomes "[ab]".
			if (phonetic.contains("["))
				phoneticText.setText(phonetic);
			else
				phoneticText.setText("[" + phonetic + "]");
		} else {
			phoneticText.setVisibility(View.GONE);
		}
		meaningText.setText(item.getWord().getDefinition());
		// Bit 1 of bookType enables example sentences; the brackets that mark the blank are
		// stripped for display.
		if ((bookType & 1) > 0 && item.getSentence() != null) {
			sentenceSoundButton.setVisibility(View.VISIBLE);
			exampleText.setVisibility(View.VISIBLE);
			exampleMeaningText.setVisibility(View.VISIBLE);
			exampleText.setText(item.getSentence().getText().replace("[", "").replace("]", ""));
			exampleMeaningText.setText(item.getSentence().getTranslation());
		} else {
			sentenceSoundButton.setVisibility(View.GONE);
			exampleText.setVisibility(View.GONE);
			exampleMeaningText.setVisibility(View.GONE);
		}
		// Bit 4 of bookType enables word images.
		if ((bookType & 4) > 0)
			loadImage(item, imageLayout, wordImage, 0);
		else
			whileNoBitmap(imageLayout);
		viewFlipper.setDisplayedChild(1);
	}

	/**
	 * Shows the remember and forget controls with the timeout text, locks the options and reveals
	 * the answer, which counts as a miss.
	 */
	void handleTimeout() {
		showControls();
		hintText.setText(getString(R.string.testTimeout));
		setOptionsEnabled(false);
		revealAnswer();
		if (!isReview)
			uiHandler.post(saveAnswerRunnable);
	}

	/**
	 * The hint controls are hidden before the null check, so they are cleared even when no list is
	 * present.
	 */
	private void resetQuestion(boolean pickNext) {
		hintText.setVisibility(View.GONE);
		rememberButton.setVisibility(View.GONE);
		forgetButton.setVisibility(View.GONE);
		answerCorrect = false;
		if (reciteList == null)
			return;
		// Per-question flags are reset so a previous blank or meaning question does not leak into
		// this one.
		progress = timeLimit;
		hasBlank = false;
		hideCard = false;
		showMeaning = false;
		progressBar.setProgress(progress);
		timerHandler.removeCallbacks(timeoutRunnable);
		for (int i = 0; i < optionCount; i++)
			optionMarks[i].setVisibility(View.GONE);

		// When pickNext is false the same currentIndex is asked again.
		if (pickNext)
			pickNextIndex();
		// pickNextIndex sets -1 when no item is below level 3, which ends the drill.
		if (currentIndex < 0) {
			shortToast(R.string.practise_done);
			Intent intent = new Intent();
			intent.setClass(HJReciteActivity.this, HJReciteFinishActivity.class);
			// The original extras are reused with the updated list put back under the same key.
			Bundle extras = getIntent().getExtras();
			extras.putSerializable("recitelist", reciteList);
			intent.putExtras(extras);
			startActivity(intent);
			finish();
		} else {
			// Integer percentage; for example 4 correct of 16 needed shows 25%.
			int percent = correctCount * 100 / remainingPoints;
			percentText.setText(percent + "%");
			currentItem = (Exercise) reciteList.get(currentIndex);
			lastWordId = currentItem.getWord().getWordId();
			// The countdown ticks once per second on timerHandler.
			timerHandler.postDelayed(timeoutRunnable, 1000);
			timerState = -2;
			String[] question = null;
			String text = "";
			// The level chooses the question type; levels 0 to 2 are the ones pickNextIndex hands
			// out.
			switch (currentItem.getRightCount()) {
			case 0:
				text = currentItem.getWord().getWord();
				break;
			// Level 1 shows the definition and asks for the word; hideCard keeps the hint panel
			// hidden.
			case 1:
				hideCard = true;
				text = currentItem.getWord().getDefinition();
				break;
			// Level 2 tries a fill-in-the-blank from the example sentence when bookType bit 1 is
			// set and a sentence exists.
			case 2:
				if ((bookType & 1) > 0) {
					Profile profile = currentItem.getSentence();
					if (profile != null) {
						hasBlank = true;
						String content = currentItem.getSentence().getText();
						String word = currentItem.getWord().getWord();
						question = new String[3];
						// Blank out the bracketed part, or else the word itself
						Matcher matcher = Pattern.compile("\\[.*?\\]").matcher(content);
						// A bracketed part wins: for "[Apple] is red" the answer is "Apple" and
						// the prompt "____ is red"; replaceAll blanks every bracketed part, but
						// only the first is the answer.
						if (matcher.find()) {
							String format = matcher.group();
							question[1] = format.substring(1, format.length() - 1);
							question[0] = matcher.replaceAll("____").trim();
						} else {
							// Without brackets the word is matched case-insensitively and
							// literally, and the matched text keeps its case in the sentence.
							matcher = Pattern.compile(Pattern.quote(word), Pattern.CASE_INSENSITIVE).matcher(content);
							if (matcher.find()) {
								question[1] = matcher.group();
								question[0] = matcher.replaceAll("____").trim();
							} else {
								// No match leaves no blank, and the item falls back to the meaning
								// question below.
								question = null;
							}
						}
						if (question != null) {
							// Records whether the blank opens the trimmed sentence, which decides
							// capitalization of the options.
							if (Pattern.compile("^" + "____").matcher(question[0]).find()) {
								question[2] = "true";
							} else {
								question[2] = "false";
							}
						}
						if (question == null) {
							hasBlank = false;
						} else {
							text = question[0];
							if ((bookType & 2) > 0)
								text += "\n(" + profile.getTranslation() + ")";
						}
					}
				}
				// Without sentences or a blank, level 2 asks for the word matching a meaning and
				// shows definitions as options.
				if ((bookType & 1) == 0 || !hasBlank) {
					showMeaning = true;
					text = getString(R.string.meaning_of_word);
				}
				break;
			}
			// Options are capitalized only when the blank opens the sentence and the answer itself
			// starts uppercase, so the correct choice cannot be told apart by its case.
			Boolean capitalized = hasBlank && Character.isUpperCase(question[1].charAt(0)) && question[2].equals("true");
			// Choices come from exerciseList, while the level and stats use reciteList.
			List choices = pickOptions(exerciseList, currentItem);
			String[] optionTexts = new String[optionCount];
			String[] correctTexts = new String[optionCount];
			for (int i = 0; i < optionCount; i++) {
				Exercise option = (Exercise) choices.get(i);
				// Each option's word is kept as its tag whatever text is shown.
				correctTexts[i] = option.getWord().getWord();
				// Level 0 shows definitions, level 1 shows words, and level 2 shows blank words or
				// definitions.
				switch (currentItem.getRightCount()) {
				case 0:
					optionTexts[i] = option.getWord().getDefinition();
					break;
				case 1:
					optionTexts[i] = option.getWord().getWord();
					break;
				case 2:
					// The correct option shows the matched text from the sentence, so an inflected
					// or differently cased form appears as in the sentence.
					if (hasBlank) {
						String optionText = option.getWord().getWord();
						if (optionText.equals(currentItem.getWord().getWord()))
							optionText = question[1];
						// For example "banana" becomes "Banana" when the blank opens the sentence
						// and the answer is "Apple".
						if (capitalized) {
							char c = optionText.charAt(0);
							if (Character.isLowerCase(c))
								optionText = Character.toUpperCase(c) + optionText.substring(1);
						}
						optionTexts[i] = optionText;
					} else if (showMeaning) {
						optionTexts[i] = option.getWord().getDefinition();
					}
					break;
				}
			}
			showQuestion(hasBlank, text, optionTexts, correctTexts);
			// The hint panel stays hidden for blank and definition questions, since it would show
			// or play the answer word.
			if (hasBlank || hideCard) {
				hintPanel.setVisibility(View.GONE);
			} else {
				hintPanel.setVisibility(View.VISIBLE);
				// Meaning questions play the word even with auto-play off, because the spoken word
				// is the prompt.
				if (showMeaning || autoPlaySound)
					playWordAudio();
			}
		}
	}

	/**
	 * Longer blank sentences get the smaller 18 size; other prompts use 22.
	 */
	private void showQuestion(boolean isFillBlanks, String question, String[] optionTexts, String[] correctTexts) {
		if (isFillBlanks)
			questionText.setTextSize(smallTextSize);
		else
			questionText.setTextSize(largeTextSize);
		questionText.invalidate();
		questionText.setText(question);
		for (int i = 0; i < optionCount; i++) {
			optionButtons[i].setText(optionTexts[i]);
			// The tag stores the word used by checkAnswer and revealAnswer to match the answer.
			optionButtons[i].setTag(correctTexts[i]);
		}
	}

	/**
	 * Shared by checkAnswer, handleTimeout and the next-question paths to lock or unlock all four
	 * options.
	 */
	final void setOptionsEnabled(boolean enabled) {
		for (int i = 0; i < optionCount; i++) {
			// When disabling, the pressed state is cleared too so a held button does not stay
			// highlighted.
			if (!enabled)
				optionButtons[i].setPressed(enabled);
			optionButtons[i].setEnabled(enabled);
		}
	}

	/**
	 * Stops other sound, starts the hint animation and loads the word audio for player 0.
	 */
	final void playWordAudio() {
		interruptSound();
		wordSoundAnim.setVisibility(View.VISIBLE);
		wordSoundAnim.start();
		currentSoundType = 0;
		// The current reciteList item is passed as a Lesson to the loader.
		loadWordAudio(currentSoundType, (Lesson) reciteList.get(currentIndex));
	}

	/**
	 * Marks the correct option with a check, counts a miss, and for unselected items gives back
	 * the lost points.
	 */
	final void revealAnswer() {
		String correctAnswer = currentItem.getWord().getWord();
		for (int i = 0; i < optionCount; i++) {
			if (optionButtons[i].getTag().equals(correctAnswer)) {
				optionMarks[i].setVisibility(View.VISIBLE);
				optionMarks[i].setImageResource(R.drawable.check_mark2_64_icon32);
				break;
			}
		}
		((Exercise) reciteList.get(currentIndex)).setWrongCount(currentItem.getWrongCount() + 1);
		// A missed unselected item falls back to level 0. Its lost levels are added back to
		// remainingPoints; for example, a miss at level 2 adds 2. Selected items keep their level.
		if (!((Exercise) reciteList.get(currentIndex)).isSelected()) {
			remainingPoints += ((Exercise) reciteList.get(currentIndex)).getRightCount();
			((Exercise) reciteList.get(currentIndex)).setRightCount(0);
		}
		// The wrong sound follows the auto-play setting like the pass sound.
		if (autoPlaySound)
			playSound(2);
	}

	/**
	 * Makes the hint text and the remember and forget buttons visible, as after a timeout.
	 */
	final void showControls() {
		hintText.setVisibility(View.VISIBLE);
		rememberButton.setVisibility(View.VISIBLE);
		forgetButton.setVisibility(View.VISIBLE);
	}

	// Picks a random unfinished item, avoiding the last group while enough points remain.
	final void pickNextIndex() {
		// Items are visited in a random order of all indices, and currentIndex is set to each
		// unfinished one met.
		int n = reciteList.size();
		List list = AppUtils.randomIndices(n);
		// Stays -1 if no item is below level 3.
		currentIndex = -1;
		// The first unfinished item that is not the last word ends the search; the last word is
		// chosen only if it is the only unfinished item, or if at most 3 points are still needed.
		for (int i = 0; i < n; i++) {
			Exercise item = (Exercise) reciteList.get((Integer) list.get(i));
			if (item.getRightCount() < 3) {
				currentIndex = (Integer) list.get(i);
				// remainingPoints minus correctCount is the points still to earn; with 3 or fewer
				// an immediate repeat is allowed.
				if (item.getWord().getWordId() == lastWordId && remainingPoints - correctCount > 3)
					continue;
				else
					break;
			}
		}
	}

	@Override
	protected void endSentSoundAnim(int playerId) {
		// Hides and stops the sentence animation, shows its button again and clears
		// currentSoundType.
		super.endSentSoundAnim(playerId);
		sentenceSoundAnim.setVisibility(View.GONE);
		sentenceSoundAnim.stop();
		sentenceSoundButton.setVisibility(View.VISIBLE);
		currentSoundType = -1;
	}

	@Override
	protected void endWordSoundAnim(int playerId) {
		super.endWordSoundAnim(playerId);
		// Player 0 is the hint-panel animation and player 1 the detail-screen animation; other ids
		// only clear currentSoundType.
		if (playerId == 0) {
			wordSoundAnim.setVisibility(View.GONE);
			wordSoundAnim.stop();
		} else if (playerId == 1) {
			wordPlayAnim.setVisibility(View.GONE);
			wordPlayAnim.stop();
		}
		currentSoundType = -1;
	}

	@Override
	protected void interruptSound() {
		super.interruptSound();
		// The animation is ended when the player was playing or a sound type is still marked, so a
		// stopped player and a lingering mark both clear.
		if (AudioPlayer.getInstance().stop() || currentSoundType != -1) {
			// Type 2 is the sentence; other types go to endWordSoundAnim with the type as player
			// id.
			if (currentSoundType == 2) {
				endSentSoundAnim(0);
			} else {
				endWordSoundAnim(currentSoundType);
			}
		}
	}

	@Override
	protected void imageDone(byte[] data, ImageView imageView, int playerId) {
		super.imageDone(data, imageView, playerId);
		// The bitmap is set only when decoding succeeds; the gif2 view is hidden either way.
		Bitmap bmp = AppUtils.decodeBitmap(data);
		if (bmp != null)
			imageView.setImageBitmap(bmp);
		imageLayout.findViewById(R.id.gif2).setVisibility(View.GONE);
	}
}
