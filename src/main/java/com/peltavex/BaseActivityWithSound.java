/*
 * Plays word and sentence audio for a Lesson, from a per-book or shared cache directory when the
 * file exists and from the network otherwise. The load* methods choose the cache path, either by
 * wordId or by a hash of the text, and pass it to playWordFile or playSentenceFile. Those methods
 * either play the file at once through the shared AudioPlayer or start an AudioDownloadTask. The
 * task reports back through audioDownComplete or audioSentenceDownComplete, which save the bytes
 * and play them. setAudioDir must run first, since every path starts with audioDir.
 */
package com.peltavex;

import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.peltavex.listener.AudioDownloadListener;
import com.peltavex.model.Account;
import com.peltavex.model.AudioPlayer;
import com.peltavex.model.Lesson;
import com.peltavex.model.Profile;
import com.peltavex.network.AudioDownloadTask;
import com.peltavex.util.AppUtils;
import com.peltavex.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

/**
 * Audio is cached under audioDir in words/ and sentences/. Id-based files are named <wordId>.mp3
 * and text-based files md5Short(text). A missing file is downloaded, then saved and played in the
 * complete callbacks.
 */
public class BaseActivityWithSound extends BaseActivity implements
		AudioDownloadListener {

	private String audioDir;

	/**
	 * One task serves both words and sentences, so starting either kind of download cancels a
	 * running download of the other kind too.
	 */
	private AudioDownloadTask soundTask;

	/**
	 * Four drawables each for the word and sentence sound icons; this class does not read them.
	 */
	protected final int[] imageWordSoundIDs = {
			R.drawable.word_sound_icon, R.drawable.word_sound_icon_0,
			R.drawable.word_sound_icon_1, R.drawable.word_sound_icon_2 };
	protected final int[] imageSentSoundIDs = {
			R.drawable.sentence_sound_icon, R.drawable.sentence_sound_icon_0,
			R.drawable.sentence_sound_icon_1, R.drawable.sentence_sound_icon_2 };

	protected AudioManager audioManager = null;

	@Override
	public void audioDownComplete(int result, byte[] audio, Lesson word,
			int pos, boolean isRawWord) {
		// Non-zero results stop here. Codes 1, 2 and 3 show their own toast in
		// showAudioDownLoadResult; any other code ends the animation with no message.
		if (result != 0) {
			showAudioDownLoadResult(result);
			endWordSoundAnim(pos);
			return;
		}

		if (audio == null) {
			shortToast(R.string.word_audio_not_found);
			endWordSoundAnim(pos);
			return;
		}

		String audiosd;
		// isRawWord must match the flag given when the download started, so the file lands where
		// playWordFile looked. For example, raw goes to words/md5Short(word), otherwise to
		// words/<wordId>.mp3.
		if (isRawWord) {
			audiosd = wordFileForText(word.getWord());
		} else {
			audiosd = wordFileForId(word.getWord());
		}

		// A failed write is only logged, and playback is still tried on whatever file exists at
		// that path.
		try {
			FileOutputStream fos = new FileOutputStream(audiosd);
			try {
				fos.write(audio);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			AudioPlayer.getInstance().play(audiosd);
		} catch (Exception e) {
			e.printStackTrace();
			File fp = new File(audiosd);
			fp.delete();
			endWordSoundAnim(pos);
			shortToast(R.string.have_sound_error);
			return;
		}

		// The completion listener is attached only when the player exists, and it receives pos.
		if (AudioPlayer.getInstance().getPlayer() != null) {
			AudioPlayer.getInstance().getPlayer().setOnCompletionListener(
					new WordSoundCompletionListener(this, pos));
		}
	}

	@Override
	public void audioSentenceDownComplete(int result, byte[] audio,
			Lesson word, int pos, boolean isRawWord) {
		// Follows the same steps as audioDownComplete, but ends the sentence animation and uses
		// the sentence file name.
		if (result != 0) {
			showAudioDownLoadResult(result);
			endSentSoundAnim(pos);
			return;
		}

		if (audio == null) {
			shortToast(R.string.word_audio_not_found);
			endSentSoundAnim(pos);
			return;
		}

		String audiosd;
		if (isRawWord) {
			// The raw sentence path is keyed by the sentence's text, the id path by the
			// wordId.
			audiosd = sentenceFileForText(word.getSentence());
		} else {
			audiosd = sentenceFileForId(word.getWord());
		}

		try {
			FileOutputStream fos = new FileOutputStream(audiosd);
			try {
				fos.write(audio);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			AudioPlayer.getInstance().play(audiosd);
		} catch (Exception e) {
			e.printStackTrace();
			File fp = new File(audiosd);
			fp.delete();
			endSentSoundAnim(pos);
			shortToast(R.string.have_sound_error);
			return;
		}

		if (AudioPlayer.getInstance().getPlayer() != null) {
			AudioPlayer
					.getInstance()
					.getPlayer()
					.setOnCompletionListener(
							new SentenceSoundCompletionListener(this, pos));
		}
	}

	/**
	 * Empty hooks. Each early return and failure path in this class calls one of them with the row
	 * position.
	 */
	protected void endSentSoundAnim(int pos) {
	}

	protected void endWordSoundAnim(int pos) {
	}

	protected void interruptSound() {
		// Only a RUNNING task is cancelled; a pending or finished task is left alone.
		if (soundTask != null && Status.RUNNING == soundTask.getStatus()) {
			soundTask.cancel(true);
			soundTask = null;
		}
	}

	protected void loadSentenceAudio(int pos, Lesson word) {
		// The id path is used even when the Lesson has no sentence; if no cached file exists,
		// playSentenceFile then ends the animation.
		playSentenceFile(pos, word, sentenceFileForId(word.getWord()),
				false);
	}

	protected void loadSentenceAudioFromRawword(int pos, Lesson word) {
		// Without a sentence there is no sentence text, so the animation ends with no lookup.
		if (word.getSentence() == null) {
			endSentSoundAnim(pos);
		} else {
			playSentenceFile(pos, word, sentenceFileForText(word.getSentence()),
					true);
		}
	}

	protected void loadWordAudio(int pos, Lesson word) {
		playWordFile(pos, word, wordFileForId(word.getWord()), false);
	}

	protected void loadWordAudioFromRawword(int pos, Lesson word) {
		// The true flag reaches the download callback, so the file is saved under the same text
		// hash that was checked here.
		playWordFile(pos, word, wordFileForText(word.getWord()), true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys change the music stream directly, showing the system volume UI, and report
		// the key as handled; every other key goes to the superclass. audioManager is set in
		// onCreate.
		boolean doneHandle = true;

		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		} else {
			doneHandle = super.onKeyDown(keyCode, event);
		}

		return doneHandle;
	}

	@Override
	protected void onPause() {
		// A running download is stopped before the superclass pause runs.
		interruptSound();
		super.onPause();
	}

	protected void setAudioDir(int bookid) {
		// For example, bookid 7 replaces #bookid# with 7. Both subdirectories are created so that
		// later file writes have a parent directory.
		audioDir = AppUtils.bookAudioDir.replace("#bookid#", String.valueOf(bookid));
		
		FileUtils.ensureDirectory(audioDir + "sentences/");
		FileUtils.ensureDirectory(audioDir + "words/");
	}
	
	protected void setAudioDir(String lang) {
		audioDir = AppUtils.audioDir;
		FileUtils.ensureDirectory(audioDir + "sentences/");
		FileUtils.ensureDirectory(audioDir + "words/");
	}

	protected void showAudioDownLoadResult(int result) {
		if (result == 1) {
			shortToast(R.string.get_word_sound_failure);
		} else if (result == 2) {
			shortToast(R.string.word_sound_file_error);
		} else if (result == 3) {
			shortToast(R.string.word_sound_out_of_memory);
		}
	}

	private String sentenceFileForId(Account acc){
		// For example, wordId 42 gives audioDir + "sentences/42.mp3"; the sentence file is named
		// by the word's id.
		return audioDir + "sentences/" + acc.getWordId()+".mp3";
	}
	
	private String sentenceFileForText(Profile profile) {
		// Names keyed by text have no extension, unlike the .mp3 names keyed by id.
		return audioDir + "sentences/" + AppUtils.md5Short(profile.getText());
	}

	private String wordFileForId(Account acc){
		return audioDir + "words/" + acc.getWordId()+".mp3";
	}
	
	private String wordFileForText(Account account) {
		return audioDir + "words/" + AppUtils.md5Short(account.getWord());
	}

	private void playSentenceFile(int pos, Lesson word, String audiosd, boolean isRawWord) {
		File fp = new File(audiosd);
		// A cached file plays at once; otherwise a download starts, and playback waits for
		// audioSentenceDownComplete.
		if (fp.exists()) {
			try {
				AudioPlayer.getInstance().play(audiosd);
			} catch (Exception e) {
				e.printStackTrace();
				fp.delete();
				endSentSoundAnim(pos);
				shortToast(R.string.have_sound_error);
				return;
			}

			if (AudioPlayer.getInstance().getPlayer() != null) {
				AudioPlayer
						.getInstance()
						.getPlayer()
						.setOnCompletionListener(
								new SentenceSoundCompletionListener(this, pos));
			}
		} else {
			Profile profile = word.getSentence();
			
			// With no sentence there is nothing to fetch, so the animation ends before any network
			// check.
			if ( null == profile) {
				endSentSoundAnim(pos);
				return;
			}
			
			// When offline, check_network is shown, the animation ends and no task is created.
			if (AppUtils.isNetworkAvailable(this)) {
				if (soundTask != null && Status.RUNNING == soundTask.getStatus()) {
					soundTask.cancel(true);
					soundTask = null;
				}
				
				// true marks a sentence download, and isRawWord is passed on to the callback so it
				// saves under the name checked here.
				soundTask = new AudioDownloadTask(this, word, true, pos, isRawWord);
				
				// A stored URL is used when present. Otherwise a TTS URL is built. For "en" and
				// "cn" the text is URL-encoded into the path. Other languages put the code in
				// place of # (e.g. "jp" gives .../c/jp/s/) followed by the DES-encrypted text.
				// getLang must not be null.
				String url = profile.getAudioUrl();
				if (TextUtils.isEmpty(url)) {
					String lang = word.getLang();
					if(lang.equals("en") || lang.equals("cn")){
						// Carriage returns are removed from the sentence text before it is encoded
						// or encrypted.
						url = "http://tts.speech-service.example/s/" + URLEncoder.encode(profile.getText().replace("\r", ""));
					}else{
						url = "http://tts.speech-service.example/c/#/s/".replace("#", lang)
								+ AppUtils.encryptDes(profile.getText().replace("\r", ""), "YOUR_KEY");
					}
				}

				soundTask.execute(url);
			} else {
				shortToast(R.string.check_network);
				endSentSoundAnim(pos);
			}
		}
	}

	private void playWordFile(int pos, Lesson word, String audiosd,
			boolean isRawWord) {
		File fp = new File(audiosd);
		if (fp.exists()) {
			try {
				AudioPlayer.getInstance().play(audiosd);
			} catch (Exception e) {
				e.printStackTrace();
				fp.delete();
				endWordSoundAnim(pos);
				shortToast(R.string.have_sound_error);
				return;
			}

			if (AudioPlayer.getInstance().getPlayer() != null) {
				AudioPlayer.getInstance().getPlayer().setOnCompletionListener(
						new WordSoundCompletionListener(this, pos));
			}
		} else {
			Account account = word.getWord();
			
			// A Lesson with no word has no audio source, so the animation ends here.
			if (null == account) {
				endWordSoundAnim(pos);
				return;
			}
			
			if (AppUtils.isNetworkAvailable(this)) {
				if (soundTask != null && Status.RUNNING == soundTask.getStatus()) {
					soundTask.cancel(true);
					soundTask = null;
				}

				// false marks a word download; unlike the sentence path, the word text keeps any
				// carriage returns.
				soundTask = new AudioDownloadTask(this, word, false, pos,
						isRawWord);
				
				// Same URL rules as playSentenceFile, using the word's audioUrl and word instead of
				// the sentence's audioUrl and text.
				String url = account.getAudioUrl();
				if (TextUtils.isEmpty(url)) {
					String lang = word.getLang();
					if (lang.equals("en") || lang.equals("cn")) {
						url = "http://tts.speech-service.example/s/"
								+ URLEncoder.encode(account.getWord());
					} else {
						url = "http://tts.speech-service.example/c/#/s/".replace("#", lang)
								+ AppUtils.encryptDes(account.getWord(),
										"YOUR_KEY");
					}
				}

				soundTask.execute(url);
			} else {
				shortToast(R.string.check_network);
				endWordSoundAnim(pos);
			}
		}
	}
}
