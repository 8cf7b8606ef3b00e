/*
 * Shows one word's details from the currentModel extra, with an optional example sentence and
 * image. The user can play the word and sentence sounds or add the word to the word book. onCreate
 * does all the setup and filling in one pass. The static play methods and the overridden animation
 * and interrupt hooks keep soundState in step with whichever animation is running, so
 * interruptSound can stop it before a new sound starts. A finished word sound never chains into
 * the sentence here, and nothing plays automatically.
 */
package com.peltavex;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavex.database.DatabaseManager;
import com.peltavex.model.AudioPlayer;
import com.peltavex.model.Exercise;
import com.peltavex.model.Review;
import com.peltavex.util.AppUtils;
import com.peltavex.view.AnimImageView;

/**
 * 单词详细界面
 */

public class HJWordDetailActivity extends BaseActivityWithImage {

    // 控件定义区

    // 返回按钮
    private Button backButton;

    // 单词文字
    private TextView wordText;
    // 单词读音
    private TextView pronunciationText;
    // 单词意思
    private TextView meaningText;
    // 例句文字
    private TextView sentenceText;
    // 例句翻译
    private TextView sentenceTranslationText;

    /**
     * The same bit flags as the booktype extra: 1 allows the example sentence and 4 allows the
     * image.
     */
    private int bookType;

    // 播放声音用的动画按钮
    AnimImageView wordSoundAnim;
    AnimImageView sentenceSoundAnim;

    // 播放声音用的按钮
    private ImageButton wordSoundButton;
    ImageButton sentenceSoundButton;

    /**
     * The single word shown. It is set in onCreate and read by both play methods.
     */
    Exercise wordModel;
    /**
     * The word book for the langs extra and the current user, used only for the favorite icon
     * check in onCreate.
     */
    Review wordBook;

    // 当前播放声音的状态：0为单词，1为句子，-1为结束
    int soundState = -1;
    /**
     * Shared by the sentence button, the sentence text and the translation.
     */
    private View.OnClickListener soundClickListener = new WordDetailClickListener(this);

    private ImageView wordImage;//显示图片的view
    private RelativeLayout imageContainer;
    // 收藏按钮
    ImageButton favoriteButton;

    // 播放单词发音
    static void playWordSound(HJWordDetailActivity activity) {
        // Stops any current sound and ends its animation before the word animation starts.
        activity.interruptSound();
        activity.wordSoundAnim.setVisibility(View.VISIBLE);
        activity.wordSoundAnim.start();
        // State 0 is the word. interruptSound treats every state except 1 as the word animation.
        activity.soundState = 0;
        activity.loadWordAudio(0, activity.wordModel);
    }

    // 播放例句发音
    static void playSentenceSound(HJWordDetailActivity activity) {
        activity.interruptSound();
        // The sentence button is hidden during playback; endSentSoundAnim shows it again.
        activity.sentenceSoundButton.setVisibility(View.GONE);
        activity.sentenceSoundAnim.setVisibility(View.VISIBLE);
        activity.sentenceSoundAnim.start();
        activity.soundState = 1;
        activity.loadSentenceAudio(0, activity.wordModel);
    }

    @Override
    protected void endSentSoundAnim(int type) {
        super.endSentSoundAnim(type);
        sentenceSoundAnim.setVisibility(View.GONE);
        sentenceSoundAnim.stop();
        sentenceSoundButton.setVisibility(View.VISIBLE);
        soundState = -1;
    }

    @Override
    protected void endWordSoundAnim(int type) {
        super.endWordSoundAnim(type);
        wordSoundAnim.setVisibility(View.GONE);
        wordSoundAnim.stop();
        soundState = -1;
    }

    @Override
    protected void imageDone(byte[] saveBuffer, ImageView iv, int imageRequestCode) {
        super.imageDone(saveBuffer, iv, imageRequestCode);
        Bitmap bitmap = AppUtils.decodeBitmap(saveBuffer);
        if (bitmap != null) iv.setImageBitmap(bitmap);
        // The loading view is hidden even when decoding returns null.
        imageContainer.findViewById(R.id.gif2).setVisibility(View.GONE);

    }

    @Override
    protected void interruptSound() {
        super.interruptSound();
        // With soundState 1 the sentence animation ends. With soundState -1 and the player
        // reporting a stop, the word animation ends.
        if (AudioPlayer.getInstance().stop() || soundState != -1) {
            if (soundState == 1) {
                endSentSoundAnim(0);
            } else {
                endWordSoundAnim(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_word_detail);

        // 返回按钮
        backButton = (Button) findViewById(R.id.word_detail_back_button);
        backButton.setOnClickListener(new FinishClickListener(this));
        // 单词发音动画区域
        wordSoundAnim = (AnimImageView) findViewById(R.id.studyword_word_sound_anim);
        wordSoundAnim.setFrames(imageWordSoundIDs);

        // 单词发音按钮
        wordSoundButton = (ImageButton) findViewById(R.id.studyword_word_sound_button);
        wordSoundButton.setOnClickListener(new WordDetailWordAudioClickListener(this));
        // 单词文字
        wordText = (TextView) findViewById(R.id.studyword_word_textview);
        wordImage = (ImageView) findViewById(R.id.studyword_word_image);
        imageContainer = (RelativeLayout) findViewById(R.id.image_box);
        // Hidden until the bookType check at the end of onCreate chooses loadImage or
        // whileNoBitmap.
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
        sentenceSoundButton.setOnClickListener(soundClickListener);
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
        favoriteButton.setOnClickListener(new AddWordClickListener(this));

        // booktype, currentModel and langs are the extras this screen reads; currentModel must be
        // an Exercise.
        Bundle extras = getIntent().getExtras();
        bookType = extras.getInt("booktype");
        wordModel = (Exercise) extras.getSerializable("currentModel");

        wordBook = DatabaseManager.getUserDb().getWordBook(extras.getString("langs"), getUserID());

        // The word's own language and book id set the audio and image folders before any sound or
        // image is loaded.
        String lang = wordModel.getLang();
        int bookId = wordModel.getBookId();
        setAudioDir(bookId);
        setImageDir(bookId, lang);

        // The favorite icon shows whether the word's md5 is already in the word book when the
        // screen opens.
        if (DatabaseManager.getUserDb().containsWord(wordModel.getWord().getMd5(), wordBook))
            favoriteButton.setImageResource(R.drawable.btn_review);
        else
            favoriteButton.setImageResource(R.drawable.review_btn);

        // 单词文字
        wordText.setText(wordModel.getWord().getWord());
        // 单词读音
        String pron = wordModel.getWord().getPhonetic();
        if (!TextUtils.isEmpty(pron)) {
            pronunciationText.setVisibility(View.VISIBLE);
            // A phonetic without a bracket, such as abc, is shown as [abc].
            if (pron.contains("[")) pronunciationText.setText(pron);
            else pronunciationText.setText("[" + pron + "]");
        } else
            pronunciationText.setVisibility(View.GONE);

        // 单词意思
        meaningText.setText(wordModel.getWord().getDefinition());

        // 例句
        if (((bookType & 1) > 0) && (wordModel.getSentence() != null)) {
            // The sentence views show only when bookType has bit 1 and the word has a sentence.
            // Square brackets are removed from the sentence text.
            sentenceSoundButton.setVisibility(View.VISIBLE);

            sentenceText.setVisibility(View.VISIBLE);
            sentenceTranslationText.setVisibility(View.VISIBLE);
            // 例句文字
            sentenceText.setText(wordModel.getSentence().getText().replace("[", "").replace("]", ""));
            // 例句翻译
            sentenceTranslationText.setText(wordModel.getSentence().getTranslation());
        } else {
            sentenceSoundButton.setVisibility(View.GONE);

            sentenceText.setVisibility(View.GONE);
            sentenceTranslationText.setVisibility(View.GONE);
        }

        // 图片
        if ((bookType & 4) > 0) {
            // Bit 4 turns the image on; request code 0 comes back through imageDone.
            loadImage(wordModel, imageContainer, wordImage, 0);
        } else {
            whileNoBitmap(imageContainer);
        }
    }
}
