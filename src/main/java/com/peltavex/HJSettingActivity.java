/*
 * Shows the app's settings screen from the settings XML and keeps a few entries in step with side
 * effects. Checkbox and list values are read from the default shared preferences, while screen
 * brightness is kept separately in the "settings" preferences file. That brightness is applied
 * before the screen is built and again whenever night mode changes. Changes to the auto-play and
 * night mode checkboxes start or stop the reminder alarm or rewrite the stored brightness. List
 * summaries are picked from string arrays by the stored value, and the remaining entries get their
 * own click listeners.
 */
package com.peltavex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.peltavex.util.AppUtils;

public class HJSettingActivity extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener {

	/**
	 * Default shared preferences holding the checkbox and list values; brightness is not kept here
	 * but in the "settings" file.
	 */
	private SharedPreferences prefs;
	private ListPreference timeoutPref;
	private ListPreference remindIntervalPref;
	private ListPreference modePref;
	private CheckBoxPreference nightModePref;
	private CheckBoxPreference remindPref;
	private CheckBoxPreference vibratePref;
	private CheckBoxPreference keepAwakePref;
	private CheckBoxPreference wifiOnlyPref;
	Resources resources;
	SettingsSync syncHelper;
	ProgressDialog progressDialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 14 is handled: it reloads the night mode checkbox and the window
		// brightness from storage.
		switch (resultCode) {
		case 14:
			nightModePref.setChecked(prefs.getBoolean(
					getString(R.string.pref_nightModeKey), false));
			AppUtils.setScreenBrightness(this,
					getSharedPreferences("settings", MODE_PRIVATE).getInt("brightness", 128));
			break;
		}
	}

	void applyNightMode(boolean nightMode) {
		nightModePref.setChecked(nightMode);
		SharedPreferences.Editor editor = getSharedPreferences("settings", MODE_PRIVATE).edit();
		// night mode dims the screen
		if (nightMode)
			editor.putInt("brightness", 15);
		else
			editor.putInt("brightness", 128);
		// Committed before reading back, so the brightness applied below is the value just
		// written: 15 for night mode, 128 otherwise.
		editor.commit();
		AppUtils.setScreenBrightness(this,
				getSharedPreferences("settings", MODE_PRIVATE).getInt("brightness", 128));
	}

	void updateTimeoutSummary(int value) {
		String[] entries = resources.getStringArray(R.array.timeout_entries);
		// Maps the stored value to entries by position: 30 to entry 0, 15 to entry 1, 10 to entry
		// 2; any other value leaves the summary unchanged.
		if (value == 30) {
			timeoutPref.setSummary(entries[0]);
		} else {
			if (value == 15) {
				timeoutPref.setSummary(entries[1]);
			} else {
				if (value == 10)
					timeoutPref.setSummary(entries[2]);
			}
		}
	}

	final void updateIntervalSummary(int value) {
		String[] entries = resources.getStringArray(R.array.speed_entries);
		// The stored value is used directly as the array index, so the default "3" shows entry 3
		// and a value past the array's end throws.
		remindIntervalPref.setSummary(entries[value]);
	}

	void updateModeSummary(int value) {
		// Summary text comes from the mode values array indexed by the stored value, with the
		// default "0" taking the first item.
		String[] entries = resources.getStringArray(R.array.mode_values);
		modePref.setSummary(entries[value]);
	}

	/**
	 * Local toast helpers, as this class extends PreferenceActivity rather than BaseActivity.
	 */
	protected void shortToast(int msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void shortToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void longToast(int msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	protected void longToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Brightness is applied before super.onCreate and defaults to 128 when nothing is stored.
		int brightness = getSharedPreferences("settings", MODE_PRIVATE).getInt(
				"brightness", 128);
		AppUtils.setScreenBrightness(this, brightness);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);

		resources = getResources();

		prefs = PreferenceManager
				.getDefaultSharedPreferences(HJSettingActivity.this);

		timeoutPref = ((ListPreference) findPreference(getString(R.string.pref_timeoutKey)));
		timeoutPref.setOnPreferenceChangeListener(this);

		modePref = ((ListPreference) findPreference(getString(R.string.pref_defaultModeKey)));
		modePref.setOnPreferenceChangeListener(this);

		remindIntervalPref = ((ListPreference) findPreference(getString(R.string.pref_speedKey)));
		remindIntervalPref.setOnPreferenceChangeListener(this);
		// The interval list is enabled only while the auto-play checkbox is on, the same rule
		// toggleReminder applies on change.
		remindIntervalPref.setEnabled(prefs.getBoolean(getString(R.string.pref_autoPlayKey), true));

		remindPref = (CheckBoxPreference) findPreference(getString(R.string.pref_autoPlayKey));
		remindPref.setChecked(prefs.getBoolean(getString(R.string.pref_autoPlayKey), true));
		remindPref.setOnPreferenceChangeListener(this);

		vibratePref = (CheckBoxPreference) findPreference(getString(R.string.pref_error_vibrateKey));
		vibratePref.setChecked(prefs.getBoolean(getString(R.string.pref_error_vibrateKey), true));

		keepAwakePref = (CheckBoxPreference) findPreference(getString(R.string.pref_keepAwakeKey));
		keepAwakePref.setChecked(prefs.getBoolean(getString(R.string.pref_keepAwakeKey), true));

		wifiOnlyPref = (CheckBoxPreference) findPreference(getString(R.string.pref_wifionlyKey));
		wifiOnlyPref.setChecked(prefs.getBoolean(getString(R.string.pref_wifionlyKey), false));

		nightModePref = (CheckBoxPreference) findPreference(getString(R.string.pref_nightModeKey));
		nightModePref.setChecked(prefs.getBoolean(getString(R.string.pref_nightModeKey), false));
		nightModePref.setOnPreferenceChangeListener(this);

		// List values are stored as strings and parsed here; the defaults 15, 0 and 3 apply when
		// nothing is saved yet.
		int timeout = Integer.parseInt(prefs.getString(
				getString(R.string.pref_timeoutKey), "15"));
		updateTimeoutSummary(timeout);
		int defaultMode = Integer.parseInt(prefs.getString(
				getString(R.string.pref_defaultModeKey), "0"));
		updateModeSummary(defaultMode);
		int remindInterval = Integer.parseInt(prefs.getString(
				getString(R.string.pref_speedKey), "3"));
		updateIntervalSummary(remindInterval);

		Preference brightnessPreference = findPreference(getString(R.string.pref_brightnessKey));
		brightnessPreference
				.setOnPreferenceClickListener(new BrightnessPreferenceClickListener(this));

		Preference guidePreference = findPreference(getString(R.string.pref_userguideKey));
		guidePreference
				.setOnPreferenceClickListener(new GuidePreferenceClickListener(this));

		Preference aboutPreference = findPreference(getString(R.string.pref_aboutKey));
		aboutPreference
				.setOnPreferenceClickListener(new AboutPreferenceClickListener(this));

		Preference recomPreference = findPreference(getString(R.string.pref_recommendKey));
		recomPreference
				.setOnPreferenceClickListener(new RecommendClickListener(this));

		Preference feedPreference = findPreference(getString(R.string.pref_feedbackKey));
		feedPreference
				.setOnPreferenceClickListener(new FeedbackClickListener(this));

		Preference dloadPreference = findPreference(getString(R.string.pref_downloadKey));
		dloadPreference.setOnPreferenceClickListener(new DownloadClickListener(
				this));
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen screen,
			Preference preference) {
		// Each clicked preference gets a SettingChangeListener, replacing any change listener set
		// on it in onCreate.
		preference.setOnPreferenceChangeListener(new SettingChangeListener(this));
		return super.onPreferenceTreeClick(screen, preference);
	}

	void toggleReminder(boolean remind) {
		// Ties the interval list's enabled state to the checkbox and schedules or cancels the
		// alarm through AppUtils.
		remindPref.setChecked(remind);
		remindIntervalPref.setEnabled(remind);
		if (!remind)
			AppUtils.cancelAlarm(this);
		else
			AppUtils.scheduleAlarm(this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String prefKey = preference.getKey();
		if (prefKey.equals(getString(R.string.pref_autoPlayKey))) {
			toggleReminder(((Boolean) newValue).booleanValue());
		} else if (prefKey.equals(getString(R.string.pref_nightModeKey))) {
			applyNightMode(((Boolean) newValue).booleanValue());
		}
		// Returning false tells the framework not to store the new value itself; the two handled
		// checkboxes store theirs through setChecked in toggleReminder and applyNightMode, and
		// other keys are left unchanged.
		return false;
	}
}
