/*
 * Lists the words of one unit so the user can pick some and start reciting, reviewing or studying
 * them. onCreate reads the book, unit and langs from the launching intent's extras, restores the
 * translation and sort preferences, registers a finish receiver and starts LoadWordListTask; a
 * refreshWord intent reloads the list. Each Exercise in the shared words list stores its own
 * selected flag. showWords, setAllChecked and setItemSelected change those flags, refresh the
 * adapter and, in showWords and setItemSelected, the counter. Each button forwards the adapter's
 * words and the reused extras bundle to the recite or study screen.
 */
package com.peltavex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltavex.adapter.ChooseWordListAdapter;
import com.peltavex.model.Exercise;
import com.peltavex.util.StringFormatter;

import java.util.HashMap;
import java.util.List;

public class HJChooseWordActivity extends BaseActivityWithSound implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	ListView wordList;

	Button reciteButton;
	private Button studyButton;
	Button reviewButton;
	ImageButton checkAllButton;
	private TextView selectAllText;
	private TextView unitIndexText;
	private TextView countText;
	private Spinner sortSpinner;
	ChooseWordListAdapter wordAdapter = null;
	List words;
	/**
	 * Number of leading entries of words that setAllChecked and setItemSelected walk; entries past
	 * it are never counted.
	 */
	int wordCount = 0;
	private int bookId;
	/**
	 * The launching intent's bundle, reused and changed by onClick; each launch sets both isreview
	 * and display before forwarding it.
	 */
	private Bundle extras;

	private int unitId;
	private int unitIndex;
	String langs;

	private boolean checked;
	boolean showTranslation;
	/**
	 * Parsed from a string preference, default "2", and also used as the spinner position, so the
	 * two must stay in step.
	 */
	int sortMode;

	SoundPool soundPool = null;
	/**
	 * Maps key 1 to the sound id that SoundPool.load returned in onCreate.
	 */
	HashMap sounds;
	View loadingView;

	final void updateCount(int selectedCount, int total) {
		// E.g. 3 of 5 selected fills completecount with 3 and 5.
		countText.setText(StringFormatter.format(getString(R.string.completecount), selectedCount, total));
	}

	// Marks every counted word as selected or unselected.
	static void setAllChecked(HJChooseWordActivity activity, boolean checked) {
		for (int i = 0; i < activity.wordCount; i++) {
			((Exercise) activity.words.get(i)).setSelected(checked);
			activity.wordAdapter.items = activity.words;
			activity.wordAdapter.notifyDataSetChanged();
		}
	}

	// Selects the first count words and shows them in a new adapter.
	static void showWords(HJChooseWordActivity activity, int count) {
		activity.checkAllButton.setImageResource(R.drawable.checkbox_checked);
		activity.setChecked(true);
		// count must not exceed words.size(), or get(i) throws; only the first count entries are
		// set, and the rest keep their flags.
		for (int i = 0; i < count; i++) {
			((Exercise) activity.words.get(i)).setSelected(true);
		}
		activity.wordAdapter = new ChooseWordListAdapter(activity, activity.words, count);
		activity.wordList.setAdapter(activity.wordAdapter);
		activity.updateCount(count, count);
	}

	// Number of words to show: at most 5 in mode 0, at most 10 in mode 1.
	static int getWordLimit(HJChooseWordActivity activity) {
		int limit = 5;
		int size;
		if (activity.words != null && activity.words.size() != 0) {
			size = activity.words.size();
			// Worked cases: 7 words in mode 0 gives 5; 12 words in mode 1 gives 10; 7 words in
			// mode 1 gives 7; any other mode returns the full size; a null or empty list gives 0.
			if (activity.sortMode == 0) {
				size = size <= 5 ? size : limit;
			} else if (activity.sortMode == 1 && size > 10) {
				size = 10;
			}
		} else {
			size = 0;
		}
		return size;
	}

	static void playClickSound(HJChooseWordActivity activity) {
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// The cast turns the current volume into a float before the division, so e.g. 6 of 15
		// gives 0.4, not 0.
		float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Autoboxing makes key 1 equal to the Integer.valueOf(1) stored in onCreate.
		activity.soundPool.play((Integer) activity.sounds.get(1), volume, volume, 1, 0, 1.0F);
	}

	public boolean isChecked() {
		return checked;
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		int id = view.getId();
		switch (id) {
		case R.id.btnReciteAll:
			intent = new Intent();
			intent.setClass(this, HJReciteActivity.class);
			intent.putExtra("recitelist", wordAdapter.getWords());
			extras.putBoolean("isreview", false);
			extras.putInt("display", 0);
			intent.putExtras(extras);
			startActivity(intent);
			break;
		case R.id.btnReview:
			intent = new Intent();
			intent.setClass(this, HJReciteActivity.class);
			intent.putExtra("recitelist", wordAdapter.getWords());
			extras.putBoolean("isreview", true);
			extras.putInt("display", 0);
			intent.putExtras(extras);
			startActivity(intent);
			break;
		case R.id.btnStudyWord:
			intent = new Intent();
			intent.setClass(this, HJStudyWordActivity.class);
			intent.putExtra("recitelist", wordAdapter.getWords());
			// The study screen gets isreview true only while the review button is on screen.
			extras.putBoolean("isreview", reviewButton.isShown());
			extras.putInt("display", 1);
			intent.putExtras(extras);
			startActivity(intent);
			break;

		}
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hjchooseword);

		// The pool plays at most one stream at a time on the music stream.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sounds = new HashMap();
		sounds.put(Integer.valueOf(1), Integer.valueOf(soundPool.load(this, R.raw.button2, 1)));
		
		extras = getIntent().getExtras();
		wordList = (ListView) findViewById(R.id.listView);
		wordList.setOnItemClickListener(this);
		loadingView = findViewById(R.id.loadingScreen);
		selectAllText = (TextView) findViewById(R.id.selectAll);
		selectAllText.setClickable(true);
		selectAllText.setOnClickListener(toggleClickListener);
		checkAllButton = (ImageButton) findViewById(R.id.accomplish);
		checkAllButton.setOnClickListener(toggleClickListener);
		sortSpinner = (Spinner) findViewById(R.id.selectRule);
		reciteButton = (Button) findViewById(R.id.btnReciteAll);
		reciteButton.setOnClickListener(this);
		studyButton = (Button) findViewById(R.id.btnStudyWord);
		studyButton.setOnClickListener(this);
		reviewButton = (Button) findViewById(R.id.btnReview);
		reviewButton.setOnClickListener(this);
		countText = (TextView) findViewById(R.id.countView);
		// Assumes the launching intent has extras; a missing int key reads as 0.
		bookId = extras.getInt("bookid");
		unitId = extras.getInt("unitid");
		unitIndex = extras.getInt("unitindex");
		langs = extras.getString("langs");

		unitIndexText = (TextView) findViewById(R.id.unitIndex);
		// The "#" in the title string is replaced with the unit index, e.g. 3.
		unitIndexText.setText(getString(R.string.learndialog_unittitle).replace(
				"#", String.valueOf(unitIndex)));
		SharedPreferences sharedpreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		showTranslation = sharedpreferences.getBoolean(
				getString(R.string.setPreviewMeaning), true);
		sortMode = Integer.parseInt(sharedpreferences.getString(
				getString(R.string.setOrder), "2"));
		sortSpinner.setSelection(sortMode);
		sortSpinner.setOnItemSelectedListener(new WordSelectionListener(this));
		IntentFilter intentfilter = new IntentFilter(
				"hjwordgames.choosewordActivity.finish");
		// The receiver is registered here and removed in onDestroy, so the two calls stay paired
		// across the activity's life.
		registerReceiver(finishReceiver, intentfilter);
		new LoadWordListTask(this).execute(getUserID(), bookId, unitId);
		return;
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		Exercise exercise = (Exercise) words.get(position);
		// Tapping a row only passes 0 and the exercise to loadWordAudio; selection is not changed
		// here.
		loadWordAudio(0, exercise);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getBooleanExtra("refreshWord", false)) {
			new LoadWordListTask(this).execute(getUserID(), bookId, unitId);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {

		switch (menuitem.getItemId()) {
		case R.id.toggleMeaning: {
			showTranslation = !showTranslation;
			// The adapter exists only once the word list has been shown, hence the null check.
			if (wordAdapter != null) wordAdapter.notifyDataSetChanged();
			SharedPreferences sharedpreferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putBoolean(getString(R.string.setPreviewMeaning),
					showTranslation);
			editor.commit();
			break;
		}
		case R.id.back:
			// Back opens the homepage and finishes this screen.
			Intent intent = new Intent();
			intent.setClass(this, HJHomepageActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onOptionsItemSelected(menuitem);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuInflater menuinflater = getMenuInflater();
		menu.clear();
		menuinflater.inflate(R.menu.hjchooseword_option, menu);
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
		// Rereading the preference on restart picks up a toggle made on another screen.
		SharedPreferences sharedpreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		showTranslation = sharedpreferences.getBoolean(
				getString(R.string.setPreviewMeaning), true);
		super.onRestart();
	}

	/**
	 * Field initializers run before onCreate, so both objects exist when onCreate registers them.
	 */
	private BroadcastReceiver finishReceiver = new ChooseWordFinishReceiver(this);
	private View.OnClickListener toggleClickListener = new CheckToggleClickListener(
			this);

	public void setChecked(boolean flag) {
		checked = flag;
	}

	public void setItemSelected(int position) {
		int index = 0;
		Exercise exercise = (Exercise) words.get(position);
		// The tapped entry's flag is flipped, then the selected entries among the first wordCount
		// are counted again; e.g. wordCount 5 with two selected shows 2 of 5.
		exercise.setSelected(!exercise.isSelected());
		wordAdapter.items = words;
		wordAdapter.notifyDataSetChanged();

		int count = 0;
		while (index < wordCount) {
			Exercise item = (Exercise) words.get(index);
			if( item.isSelected() ) {
				count++;
			}
			index++;
		}

		updateCount(count, wordCount);
		return;
	}

}
