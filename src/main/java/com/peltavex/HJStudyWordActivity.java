/*
 * Runs a study pass over the words marked as selected in the list passed in, showing one word card
 * at a time, then hands the same extras on to the recite screen. onCreate filters the list, wires
 * buttons, swipes and the favorite button to listener objects built with this activity, and posts
 * the first card after a short delay. currentIndex, total and soundState are shared with those
 * objects. soundState tells interruptSound which sound animation to end before anything new
 * starts. With auto play on, each card plays its word sound, and that sound can chain into the
 * example sentence.
 */
package com.peltavex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peltavex.database.DatabaseManager;
import com.peltavex.model.AudioPlayer;
import com.peltavex.model.Exercise;
import com.peltavex.model.Review;
import com.peltavex.util.AppUtils;
import com.peltavex.util.SwipeListener;
import com.peltavex.view.AnimImageView;

import java.util.ArrayList;

public class HJStudyWordActivity extends BaseActivityWithImage {
    /**
     * 学单词界面
     */

    private ArrayList recitedList;

    // 控件定义区

    // 学习进度
    private TextView progressText;

    // 界面主体
    private LinearLayout contentLayout;
    private ScrollView scrollView;

    // 上一个、下一个按钮
    Button prevButton;
    private Button nextButton;

    // 学习单词列表，去除当中isSelected为false的生词
    ArrayList studyList;
    /**
     * The word book for the langs extra and the current user. showWord checks each word's md5
     * against it to pick the favorite icon.
     */
    Review wordBook;

    /**
     * Bit flags from the booktype extra: bit value 1 allows example sentences and 4 allows images.
     * For example, 5 shows both and 1 shows only sentences.
     */
    private int bookType;

    // 播放声音用的动画按钮
    private AnimImageView wordSoundAnim;
    AnimImageView sentenceSoundAnim;

    // 播放声音用的按钮
    private ImageButton wordSoundButton;
    ImageButton sentenceSoundButton;

    // 当前单词的文字
    private TextView wordText;
    // 当前单词的读音
    private TextView pronunciationText;
    // 当前单词的意思
    private TextView meaningText;
    // 当前例句的文字
    private TextView sentenceText;
    // 当前例句的翻译
    private TextView sentenceTranslationText;
    // 收藏按钮
    ImageButton favoriteButton;

    private ImageView wordImage;//显示图片的view
    /**
     * Holds the word image and the loading view found by R.id.gif2. It starts hidden and is passed
     * to loadImage or whileNoBitmap for each card.
     */
    private RelativeLayout imageContainer;

    // 值定义区
    private Bundle extras = null;
    // 当前单词index
    int currentIndex = 0;
    // 学习单元总词数
    int total = 0;
    // 当前播放声音的状态：1为单词，2为句子，-1为结束
    int soundState = -1;
    private View.OnTouchListener touchListener;
    /**
     * Package-private, so the listener classes in this package that are built with this activity
     * can reach it.
     */
    GestureDetector gestureDetector;
    /**
     * Posts the delayed first card and the delayed sentence auto play. It is also handed to
     * SwipeListener in onCreate.
     */
    private Handler handler;
    /**
     * Read from preferences in onCreate and toggled from the options menu. When true, showWord
     * plays the word sound with type 1.
     */
    private boolean autoPlay = false;

    /**
     * 例句发音按钮点击监听
     */
    private View.OnClickListener soundClickListener = new StudyWordClickListener(this);

    /**
     * 跳转至听音写词界面
     */
    final void startReciteActivity() {
        // 正常结束，进入听音写词界面
        Intent intent = new Intent();
        intent.setClass(this, HJReciteActivity.class);
        // Forwards the original extras unchanged, so extras must already be set; onCreate assigns
        // it before the empty list check.
        intent.putExtras(extras);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so going back from the recite screen
        // does not return here.
        finish();
    }

    /*
     * 显示当前单词内容，注意图片在多线程处理
     */
    final void showWord(int index) {
        // Stops the previous card's sound first, so its animation is not left running over the new
        // card.
        interruptSound();
        // The display is one based: index 0 with total 8 shows 1/8.
        progressText.setText((index + 1) + "/" + total);

        Exercise item = (Exercise) studyList.get(index);

        // The favorite icon shows whether this word is already in the word book.
        if (DatabaseManager.getUserDb().containsWord(item.getWord().getMd5(), wordBook))
            favoriteButton.setImageResource(R.drawable.btn_review);
        else
            favoriteButton.setImageResource(R.drawable.review_btn);

        // 单词文字
        wordText.setText(item.getWord().getWord());

        // 单词读音
        String pron = item.getWord().getPhonetic();
        if (!TextUtils.isEmpty(pron)) {
            pronunciationText.setVisibility(View.VISIBLE);
            // Phonetics that already contain a bracket are shown as they are; otherwise abc
            // becomes [abc].
            if (pron.contains("["))
                pronunciationText.setText(pron);
            else
                pronunciationText.setText("[" + pron + "]");
        } else
            pronunciationText.setVisibility(View.GONE);

        // 单词意思
        meaningText.setText(item.getWord().getDefinition());

        // 例句
        if (((bookType & 1) > 0) && (item.getSentence() != null)) {
            // Square brackets are removed from the sentence text before it is displayed.
            sentenceSoundButton.setVisibility(View.VISIBLE);

            sentenceText.setVisibility(View.VISIBLE);
            sentenceTranslationText.setVisibility(View.VISIBLE);
            // 例句文字
            sentenceText.setText(item.getSentence().getText().replace("[", "").replace("]", ""));
            // 例句翻译
            sentenceTranslationText.setText(item.getSentence().getTranslation());
        } else {
            sentenceSoundButton.setVisibility(View.GONE);

            sentenceText.setVisibility(View.GONE);
            sentenceTranslationText.setVisibility(View.GONE);
        }

        // 图片
        if ((bookType & 4) > 0) {
            // Request code 0 is passed to loadImage, and imageDone later fills wordImage and hides
            // the loading view.
            loadImage(item, imageContainer, wordImage, 0);
        } else {
            whileNoBitmap(imageContainer);
        }

        // 自动发音
        if (autoPlay) playWordSound(1);
    }

    // 播放当前单词的发音
    final void playWordSound(int type) {
        // Type 1 comes from auto play and type 0 from playWordSoundManually. Interrupting first ends any
        // earlier animation before soundState is set to 1.
        interruptSound();
        wordSoundAnim.setVisibility(View.VISIBLE);
        wordSoundAnim.start();
        soundState = 1;
        // The audio is for whichever word currentIndex points at, not for an index passed in.
        loadWordAudio(type, (Exercise) studyList.get(currentIndex));
    }

    // 显示下一个单词，已是最后一个时进入听音写词界面
    static void showNextWord(HJStudyWordActivity activity) {
        // With total 5 and currentIndex 4, the test 5 < 5 fails and the recite screen opens
        // instead of a sixth card.
        if (activity.currentIndex + 1 < activity.total) {
            // The pre-increment updates currentIndex before showWord reads it.
            activity.showWord(++activity.currentIndex);
        } else {
            activity.startReciteActivity();
        }
        // The previous button first appears once a card after the first is shown. isShown avoids
        // setting it again.
        if (activity.currentIndex > 0 && !activity.prevButton.isShown()) {
            activity.prevButton.setVisibility(View.VISIBLE);
        }
    }

    // 显示上一个单词，回到第一个时隐藏上一个按钮
    static void showPreviousWord(HJStudyWordActivity activity) {
        // At index 0 nothing moves, but the hide check below still runs.
        if (activity.currentIndex - 1 >= 0) {
            activity.showWord(--activity.currentIndex);
        }
        if (activity.currentIndex == 0 && activity.prevButton.isShown()) {
            // INVISIBLE, unlike GONE, keeps the button's layout space, so the other controls do
            // not shift.
            activity.prevButton.setVisibility(View.INVISIBLE);
        }
    }

    // 播放当前例句的发音
    static void playSentenceSound(HJStudyWordActivity activity) {
        activity.interruptSound();
        // The sentence button stays hidden while its animation plays; endSentSoundAnim shows it
        // again.
        activity.sentenceSoundButton.setVisibility(View.GONE);
        activity.sentenceSoundAnim.setVisibility(View.VISIBLE);
        activity.sentenceSoundAnim.start();
        // State 2 makes interruptSound end the sentence animation rather than the word one.
        activity.soundState = 2;
        activity.loadSentenceAudio(0, (Exercise) activity.studyList.get(activity.currentIndex));
    }

    static void playWordSoundManually(HJStudyWordActivity activity) {
        // Type 0 means that when endWordSoundAnim runs with it, playback does not chain into the
        // example sentence.
        activity.playWordSound(0);
    }

    // 句子发音动画结束时执行的函数
    @Override
    protected void endSentSoundAnim(int type) {
        super.endSentSoundAnim(type);
        sentenceSoundAnim.setVisibility(View.GONE);
        sentenceSoundAnim.stop();
        sentenceSoundButton.setVisibility(View.VISIBLE);
        // -1 marks that nothing is playing, so a later interruptSound only acts if the player
        // itself reports a stop.
        soundState = -1;
    }

    // 单词发音动画结束时执行的函数
    @Override
    protected void endWordSoundAnim(final int type) {
        super.endWordSoundAnim(type);
        wordSoundAnim.setVisibility(View.GONE);
        wordSoundAnim.stop();
        soundState = -1;
        // Only a non-zero type chains. interruptSound passes 0, so a word sound that was stopped
        // never triggers the sentence. The sentence plays 800 ms later, and only while its button
        // is visible, meaning the card has a sentence and no sentence sound is running.
        if (type != 0) {
            if (sentenceSoundButton.isShown()) {
                // 如果自动读例句
                handler.postDelayed(new StudyWordRunnable(this), 800);
            }
        }
    }

    // 图片加载完成后显示图片
    @Override
    protected void imageDone(byte[] saveBuffer, ImageView iv, int imageRequestCode) {
        super.imageDone(saveBuffer, iv, imageRequestCode);
        Bitmap bitmap = AppUtils.decodeBitmap(saveBuffer);
        if (bitmap != null) iv.setImageBitmap(bitmap);
        // The loading view is hidden even when decoding returns null.
        imageContainer.findViewById(R.id.gif2).setVisibility(View.GONE);
    }


    // 打断正在播放的声音所要做的动作
    @Override
    protected void interruptSound() {
        super.interruptSound();
        // This runs when the player reports it stopped something or when an animation is flagged.
        // Any state other than 2, including -1, ends the word animation.
        if (AudioPlayer.getInstance().stop() || soundState != -1) {
            if (soundState == 2) {
                endSentSoundAnim(0);
            } else {
                endWordSoundAnim(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_studyword);

        // 从布局文件中获取控件
        progressText = (TextView) findViewById(R.id.progress_text);
        contentLayout = (LinearLayout) findViewById(R.id.studyword_content_layout);
        scrollView = (ScrollView) findViewById(R.id.studyword_scrollview);

        //左下角上一页按钮
        prevButton = (Button) findViewById(R.id.studyword_pre_button);
        prevButton.setOnClickListener(new StudyWordPrevClickListener(this));
        //右下角下一页按钮
        nextButton = (Button) findViewById(R.id.studyword_next_button);
        nextButton.setOnClickListener(new StudyWordNextClickListener(this));

        // 单词发音动画区域
        wordSoundAnim = (AnimImageView) findViewById(R.id.studyword_word_sound_anim);
        wordSoundAnim.setFrames(imageWordSoundIDs);

        // 单词发音按钮
        wordSoundButton = (ImageButton) findViewById(R.id.studyword_word_sound_button);
        wordSoundButton.setOnClickListener(new StudyWordBackClickListener(this));

        // 单词文字
        wordText = (TextView) findViewById(R.id.studyword_word_textview);
        wordImage = (ImageView) findViewById(R.id.studyword_word_image);
        imageContainer = (RelativeLayout) findViewById(R.id.image_box);
        // The image box starts hidden; showWord decides for each card whether to load an image.
        imageContainer.setVisibility(View.GONE);

        // 单词读音
        pronunciationText = (TextView) findViewById(R.id.studyword_pronunciation_textview);
        pronunciationText.setTypeface(AppUtils.loadTypeface(this));

        // 单词意思
        meaningText = (TextView) findViewById(R.id.studyword_meaning_textview);

        // 句子发音动画区域
        sentenceSoundAnim = (AnimImageView) findViewById(R.id.studyword_sent_sound_anim);
        sentenceSoundAnim.setFrames(imageSentSoundIDs);

        // 句子发音按钮
        sentenceSoundButton = (ImageButton) findViewById(R.id.studyword_sent_sound_button);
        // The sentence button, text and translation share one listener, so a tap on any of them
        // has the same effect.
        sentenceSoundButton.setOnClickListener(soundClickListener);
        // All sentence views start hidden; showWord shows them for each card that qualifies.
        sentenceSoundButton.setVisibility(View.GONE);

        // 例句文字
        sentenceText = (TextView) findViewById(R.id.studyword_sent_textview);
        sentenceText.setClickable(true);
        sentenceText.setOnClickListener(soundClickListener);
        sentenceText.setVisibility(View.GONE);
        // 例句翻译
        sentenceTranslationText = (TextView) findViewById(R.id.studyword_sent_translate_textview);
        sentenceTranslationText.setClickable(true);
        sentenceTranslationText.setOnClickListener(soundClickListener);
        sentenceTranslationText.setVisibility(View.GONE);

        // 收藏按钮
        favoriteButton = (ImageButton) findViewById(R.id.studyword_favorite_button);
        favoriteButton.setOnClickListener(new StudyWordAddWordClickListener(this));

        handler = new StudyWordHandler(this);
        // Swipes detected here are reported to handler through SwipeListener.
        gestureDetector = new GestureDetector(new SwipeListener(handler));
        touchListener = new StudyWordTouchListener(this);

        // The same touch listener goes on both the content layout and the scroll view, so a touch
        // on either gets the same swipe handling.
        contentLayout.setLongClickable(true);
        contentLayout.setOnTouchListener(touchListener);
        scrollView.setOnTouchListener(touchListener);

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Auto play is off unless it was saved as on.
        autoPlay = sharedPrefs.getBoolean(getString(R.string.option_sound_autoplay_key), false);

        // 接收参数
        extras = getIntent().getExtras();
        bookType = extras.getInt("booktype");
        wordBook = DatabaseManager.getUserDb().getWordBook(extras.getString("langs"), getUserID());
        // Every element is cast to Exercise below, so the list must hold only Exercise objects.
        recitedList = (ArrayList) extras.getSerializable("recitelist");

        // 将学习单词列表中“生词”标记为false的单词去除
        studyList = new ArrayList();
        for (Object o : recitedList) {
            Exercise item = (Exercise) o;
            if (item.isSelected()) {
                studyList.add(item);
            }
        }

        // With no selected words the screen goes straight to the recite screen, and total stays 0.
        if (studyList.size() == 0) {
            startReciteActivity();
        } else {
            total = studyList.size();
            // The first word's language and book id pick the audio and image folders used for
            // every card.
            String lang = ((Exercise) studyList.get(0)).getLang();
            int bookId = ((Exercise) studyList.get(0)).getBookId();
            setAudioDir(bookId);
            setImageDir(bookId, lang);

            // The first card is shown 200 ms later by a posted runnable rather than directly.
            handler.postDelayed(new StudyWordShowRunnable(this), 200);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The menu is cleared and inflated again on each preparation, so the auto play title
        // follows the current flag.
        menu.clear();
        inflater.inflate(R.menu.menu_study_word, menu);
        if (autoPlay)
            menu.findItem(R.id.menu_sound_autoplay).setTitle(R.string.menu_option_sound_autoplay_on);
        else
            menu.findItem(R.id.menu_sound_autoplay).setTitle(R.string.menu_option_sound_autoplay_off);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_sound_autoplay:
                // The new flag applies from the next showWord; a sound that is already playing is
                // not stopped.
                autoPlay = !autoPlay;
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putBoolean(getString(R.string.option_sound_autoplay_key), autoPlay);
                // commit writes synchronously, so the setting is saved before the next onCreate
                // reads it.
                editor.commit();

                break;
            case R.id.menu_home:
                // 返回主页
                Intent intent = new Intent();
                intent.setClass(this, HJHomepageActivity.class);
                startActivity(intent);
                finish();
                break;
        }
        // Both handled items still return the superclass result.
        return super.onOptionsItemSelected(item);
    }
}
