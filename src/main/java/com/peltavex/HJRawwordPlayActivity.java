/*
 * Shows a list of due vocabulary words as flip cards, one at a time, with word and sentence sound
 * and an optional image on each card. onCreate wires three card layouts, loads the due words for
 * the Review passed in the intent, and shows the first word; showNextWord advances the ViewFlipper
 * and showCurrentWord fills the visible card, keeping the following word in nextItem. Sound state
 * is shared through soundSlot and soundState: playSentenceSound sets them, interruptSound reads
 * them to end the matching animation, and the end*Anim methods reset both to -1. When the list is
 * done or back is pressed, dialogs or finishWithResult close the activity with a result code.
 */
package com.peltavex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.peltavex.database.DatabaseManager;
import com.peltavex.model.AudioPlayer;
import com.peltavex.model.Lesson;
import com.peltavex.model.Question;
import com.peltavex.model.Review;
import com.peltavex.util.AppUtils;
import com.peltavex.util.FlipAnimation;
import com.peltavex.view.AnimImageView;

import java.io.File;
import java.util.List;

public class HJRawwordPlayActivity extends BaseActivityWithImage implements View.OnClickListener{
	ViewFlipper flipper;
	private TextView remainingView;
	ProgressDialog progressDialog;
	Button knowButton,forgetButton;
	/**
	 * Size of dueWords, set once in onCreate; together with index it drives the remaining counter
	 * and the prefetch bound in showCurrentWord.
	 */
	int wordCount;
	Animation inAnimation;
	Animation outAnimation;
	Handler handler;
	Review wordTable;
	// Marks the word sound as the one currently playing
	static int markWordSoundPlaying(HJRawwordPlayActivity activity){
		activity.soundState=0;
		return 0;
	}
	/**
	 * The frames array is handed to the view before it is returned, so callers get an animation
	 * ready to start.
	 */
	private static AnimImageView findAnimImageView(RelativeLayout parent,int id,int[] frames){
		AnimImageView view=(AnimImageView) parent.findViewById(id);
		view.setFrames(frames);
		return view;
	}
    boolean isFlipped;
	private final int[] layoutIds=new int[]{
			R.id.wordClose,
			R.id.acrossWord,
			R.id.nextClose
	};
	/**
	 * Each array holds one entry per card layout, and every position i in these arrays belongs to
	 * wordLayouts[i], so the same index selects matching views everywhere.
	 */
	private RelativeLayout[] wordLayouts=new RelativeLayout[3];
	private ImageButton[] wordSoundButtons=new ImageButton[3];
	private AnimImageView[] wordSoundViews=new AnimImageView[3];
	private ImageButton[] sentSoundButtons=new ImageButton[3];
	private AnimImageView[] sentSoundViews=new AnimImageView[3];
	private RelativeLayout[] imageLayouts=new RelativeLayout[3];
	private void updateCounter(){
		// Shows how many words are left, counting the current one, e.g. 10 words with index 3
		// displays 7.
		this.remainingView.setText(String.valueOf(this.wordCount-this.index));
	}
	final void finishWithResult(int result){
		// The result carries an empty intent; only the code (5 or 6 in this class) tells the
		// caller how the session ended.
		Intent intent=new Intent();
		HJRawwordPlayActivity.this.setResult(result,intent);
		HJRawwordPlayActivity.this.finish();
	}
	private void setupClickableView(RelativeLayout target,int id){
		TextView t=(TextView) target.findViewById(id);
		t.setClickable(true);
		t.setOnClickListener(this);
	}
	private void bindSoundButton(RelativeLayout current,ImageButton soundBtn,int textId,int index){
		TextView t=(TextView) current.findViewById(textId);
		// The text view carries the sentence sound button as its tag, so a tap on the sentence
		// text can reach that button and, through its tag, the animation.
		t.setTag(soundBtn);
		t.setClickable(true);
		t.setOnClickListener(new TagPositionClickListener(this,index));
	}
	// Hides the sentence sound button, shows its animation and loads the sentence audio
	static void playSentenceSound(HJRawwordPlayActivity activity,View soundBtn,int index){
		// Interrupt first. Setting soundState and soundSlot before this call would make
		// interruptSound end the animation that is about to start.
		activity.interruptSound();
		soundBtn.setVisibility(View.INVISIBLE);
		// The tag was set in onCreate to the AnimImageView for the same card, so the cast relies
		// on soundBtn being one of sentSoundButtons.
		AnimImageView anim=(AnimImageView) soundBtn.getTag();
		anim.setVisibility(View.VISIBLE);
		anim.start();
		activity.soundSlot=index;
		activity.soundState=1;
		// soundSlot, now equal to index, picks the card whose sentence audio is loaded for the
		// current word.
		activity.loadSentenceAudioFromRawword(activity.soundSlot,activity.currentItem);
	}
	private void showFinishDialog(){
		new AlertDialog.Builder(this).setCancelable(false).setMessage(R.string.queryRawwordFinished).setPositiveButton(R.string.cancel,new RawwordPlayCancelDialogListener(this)).setOnKeyListener(new RawwordPlayBackKeyListener(this)).show();
	}
	// Cancels a running progress task and starts a new one for the word table
	static void startSyncTask(HJRawwordPlayActivity activity,int mode){
		// Only a task still in RUNNING is cancelled; a task in any other status is left alone and
		// simply replaced.
		if(activity.syncTask!=null&&activity.syncTask.getStatus()==AsyncTask.Status.RUNNING){
			activity.syncTask.cancel(true);
		}
		activity.syncTask=new RawwordPlayProgressTask(activity,mode);
		// The word table is the only parameter given to the task.
		activity.syncTask.execute(new Review[]{activity.wordTable});
	}
	/**
	 * Due words from the user database for the word table, in play order; index points into this
	 * list.
	 */
	private List dueWords=null;
	final void showCurrentWord(){
		// Any playing sound and its animation are stopped before the card content changes under
		// them.
		this.interruptSound();
		// A newly shown card always starts face up, with the answer view shown and the explanation
		// hidden.
		this.isFlipped=false;
		this.updateCounter();
		RelativeLayout card=(RelativeLayout)this.flipper.getCurrentView();
		card.findViewById(R.id.flipAnswer).setVisibility(View.VISIBLE);
		card.findViewById(R.id.flipExplain).setVisibility(View.GONE);
		TextView acrossWordText=(TextView) card.findViewById(R.id.acrossWordTrans);
		TextView wordText=(TextView) card.findViewById(R.id.word);
		TextView spellText=(TextView) card.findViewById(R.id.spell);
		spellText.setTypeface(AppUtils.loadTypeface(this));
		TextView transText=(TextView) card.findViewById(R.id.trans);
		TextView sentenceText=(TextView) card.findViewById(R.id.sentence);
		TextView sentenceTransText=(TextView) card.findViewById(R.id.sentence_trans);
		
		RelativeLayout imgLayout=(RelativeLayout) card.findViewById(R.id.imageLayout);
		ImageView img=(ImageView) card.findViewById(R.id.image);
		ImageButton sentSoundButton=(ImageButton) card.findViewById(R.id.sentSound);
        // Takes the word prefetched earlier, so nextItem must already hold a word when this runs.
        this.currentItem=this.nextItem;
        
        //设置单词和释义信息
        String lang=this.currentItem.getLang();
        // Audio and image folders follow the language of each word, so they are reset for every
        // card.
        this.setAudioDir(lang);
		this.setImageDir(lang);
        String word,meaning,spell;
        word= this.currentItem.getWord().getWord();
        meaning= this.currentItem.getWord().getDefinition();
        spell=this.currentItem.getWord().getPhonetic();
        if(!TextUtils.isEmpty(spell)){
        	spellText.setVisibility(View.VISIBLE);
        	// A phonetic that already contains a bracket is shown as is; otherwise it is wrapped,
        	// e.g. ab becomes [ab].
        	if(spell.contains("[")){
        		spellText.setText(spell);
        	}else{
        		spellText.setText("["+spell+"]");
        	}
        }else{
        	spellText.setVisibility(View.GONE);
        }
        transText.setText(meaning);
        wordText.setText(word);
        acrossWordText.setText(word);
        
        //句子信息
        
        if(this.currentItem==null || this.currentItem.getSentence()==null){
    		sentSoundButton.setVisibility(View.GONE);
    		sentenceText.setVisibility(View.GONE);
    		sentenceTransText.setVisibility(View.GONE);
    	}else{
    		sentSoundButton.setVisibility(View.VISIBLE);
    		sentenceText.setVisibility(View.VISIBLE);
    		sentenceTransText.setVisibility(View.VISIBLE);
    		// Square brackets are stripped from the sentence text before it is shown.
    		sentenceText.setText(this.currentItem.getSentence().getText().replace("[", "").replace("]", ""));
    		sentenceTransText.setText(this.currentItem.getSentence().getTranslation());
    	}
        // The displayed child position is passed as the card index for the image.
        this.loadImage(this.currentItem,imgLayout,img,flipper.getDisplayedChild());
		acrossWordText.setVisibility(View.VISIBLE);
		View finished=card.findViewById(R.id.finished_mask);
		finished.setVisibility(View.GONE);
		// Prefetches the following word only while one exists; e.g. with 5 words, index 3 loads
		// item 4, and at index 4 nextItem is left unchanged.
		if(this.index<(wordCount-1)){
			this.nextItem=(Question) this.dueWords.get(this.index+1);
		}
	}
	final void flipCard(){
		View card=this.flipper.getCurrentView();
    	// The listener runs when the flip animation ends; isFlipped has already been toggled by
    	// onClick before this call.
    	FlipAnimation animation=new FlipAnimation(true);
    	animation.setAnimationListener(new ViewFlipListener(this));
    	card.startAnimation(animation);
	}
	// Disables navigation and asks a logged-in user what to do once all words are played
	static void onAllWordsPlayed(HJRawwordPlayActivity activity){
		// Both answer buttons are disabled so no further word can be answered after the end of the
		// list.
		activity.knowButton.setEnabled(false);
		activity.forgetButton.setEnabled(false);
		activity.shortToast(R.string.reviewFinish);
		// Only a user with a positive ID gets the dialog; otherwise the activity closes at once
		// with result code 5.
		if(activity.getUserID()>0){
			new AlertDialog.Builder(activity)
			.setCancelable(false)
			.setTitle(R.string.tip)
			.setMessage(R.string.queryRawwordPlay)
			.setPositiveButton(R.string.cancel, new RawwordPlayDelayClickListener(activity))
			.setNegativeButton(R.string.abort, new RawwordPlayFinishDialogListener(activity))
			.show();
		}else{
			activity.finishWithResult(5);
		}
	}
	static void showNextWord(HJRawwordPlayActivity activity){
		// The push animations are set before every showNext, so the flipper always animates the
		// change to the next card.
		activity.flipper.setInAnimation(activity.inAnimation);
		activity.flipper.setOutAnimation(activity.outAnimation);
		activity.flipper.showNext();
		// Fills the card that just became visible; showNext has to run first or the old card would
		// be refilled.
		activity.showCurrentWord();
	}
	@Override
	protected void endSentSoundAnim(int index){
		super.endSentSoundAnim(index);
		// Resetting both fields to -1 marks that no sound is playing, so a later interruptSound
		// does not end this animation again.
		this.soundSlot=-1;
		this.soundState=-1;
		this.sentSoundViews[index].setVisibility(View.GONE);
		this.sentSoundViews[index].stop();
		// The sentence button, hidden when the sound started, is shown again.
		this.sentSoundButtons[index].setVisibility(View.VISIBLE);
	}
	@Override
	protected void endWordSoundAnim(int index){
		super.endWordSoundAnim(index);
		this.soundSlot=-1;
		this.soundState=-1;
		// Only the animation is hidden and stopped here; the word sound button's visibility is not
		// changed.
		this.wordSoundViews[index].setVisibility(View.GONE);
		this.wordSoundViews[index].stop();
	}
	@Override
	protected void imageDone(byte[] data,ImageView img,int index){
		super.imageDone(data, img, index);
		Bitmap bmp=AppUtils.decodeBitmap(data);
		// The image area is shown only when the bytes decode to a bitmap; index must be a valid
		// card position 0 to 2.
		if(bmp!=null){
			imageLayouts[index].setVisibility(View.VISIBLE);
			img.setImageBitmap(bmp);
		}
	}
	/**
	 * Position of the current word in dueWords; it starts at 0 and is read by the counter, the
	 * prefetch and the back key check.
	 */
	int index=0;
	private View.OnClickListener forgetListener=new AnswerCheckClickListener(this);
	private View.OnClickListener knowListener=new AnswerRecordClickListener(this);
	private View.OnClickListener masteredListener=new RawwordPlayNextClickListener(this);
	/**
	 * Card position of the playing sound, or -1 when none.
	 */
	int soundSlot=-1;
	/**
	 * Kind of the playing sound: 0 for the word, 1 for the sentence, -1 when none; interruptSound
	 * picks the animation to end from it.
	 */
	int soundState=-1;
	RawwordPlayProgressTask syncTask=null;
	Runnable finishSyncRunnable=new RawwordPlayStopRunnable(this);
	Runnable backSyncRunnable=new RawwordPlayStartRunnable(this);
	
	Question currentItem=null;
	private Question nextItem=null;
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		boolean result=false;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Once past the first word, a logged-in user is asked before leaving; otherwise the
			// activity closes right away with result code 6.
			if(this.index>0&&this.getUserID()>0){
				new AlertDialog.Builder(this)
				.setCancelable(false)
				.setTitle(R.string.tip)
				.setMessage(R.string.queryRawwordPlay)
				.setPositiveButton(R.string.cancel, new DelayedPlayClickListener(this))
				.setNegativeButton(R.string.abort, new ExitPlayClickListener(this))
				.show();
			}else{
				this.finishWithResult(6);
			}
			// Returning true consumes the back key, so the default finish never runs alongside the
			// dialog or finishWithResult.
			result=true;
		}else{
			result=super.onKeyDown(keyCode, event);
		}
		return result;
	}
	@Override
	protected void loadImage(Lesson item,RelativeLayout imgLayout,ImageView img,int index){
		// The image file name is the md5Short value of the word, inside the image folder for the
		// word's language.
		String imgPath=this.getImageDir()+AppUtils.md5Short(item.getWord().getWord());
		File f=new File(imgPath);
		Bitmap bmp=null;
		// A missing file and a file that does not decode as a bitmap both lead to whileNoBitmap;
		// the index argument is not used here.
		if(f.exists()){
			bmp=BitmapFactory.decodeFile(imgPath);
			if(bmp!=null){
				this.whileGetBitmap(imgLayout, img, bmp);
			}else{
				this.whileNoBitmap(imgLayout);
			}
		}else{
			this.whileNoBitmap(imgLayout);
		}
	}
	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.wordClose:
		case R.id.word:
		case R.id.spell:
		case R.id.trans:
		case R.id.acrossWord:
		case R.id.imageLayout:
		case R.id.image:
		case R.id.nextClose:
			// Every listed view flips the card and toggles isFlipped; clicks from any other id do
			// nothing.
			this.isFlipped=!this.isFlipped;
			this.flipCard();
			break;
		}
	}
	@Override
	protected void interruptSound(){
		super.interruptSound();
		// Stop is called first, so audio is stopped even when no animation is tracked; an
		// animation is ended when stop reports true or a slot is recorded.
		if(AudioPlayer.getInstance().stop()||this.soundSlot!=-1){
			if(this.soundState==0){
				this.endWordSoundAnim(this.soundSlot);
			}else if(this.soundState==1){
				this.endSentSoundAnim(this.soundSlot);
			}
		}
	}
	@SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.rawword_play);
        
        this.flipper=(ViewFlipper) this.findViewById(R.id.flipper);
        this.remainingView=(TextView) this.findViewById(R.id.remaining);
        this.knowButton=(Button) this.findViewById(R.id.nextBtn);
        this.forgetButton=(Button) this.findViewById(R.id.backBtn);
        
        // Each pass wires one card layout found through layoutIds, connecting its sound buttons
        // with their animation views and its texts and image with the flip handler.
        int count=this.wordLayouts.length;
        for(int i=0;i< count;i++){
        	this.wordLayouts[i]=(RelativeLayout) this.findViewById(this.layoutIds[i]);
        	this.wordLayouts[i].setOnClickListener(this);
        	this.wordLayouts[i].setClickable(true);
        	this.imageLayouts[i]=(RelativeLayout) this.wordLayouts[i].findViewById(R.id.imageLayout);
        	this.imageLayouts[i].setClickable(true);
        	this.imageLayouts[i].setOnClickListener(this);
        	ImageView img=(ImageView) this.imageLayouts[i].findViewById(R.id.image);
        	img.setClickable(true);
        	img.setOnClickListener(this);
        	this.wordSoundViews[i]=findAnimImageView(this.wordLayouts[i], R.id.temp_wordSound, imageWordSoundIDs);
        	this.sentSoundViews[i]=findAnimImageView(this.wordLayouts[i], R.id.temp_sentSound, imageSentSoundIDs);
        	this.wordSoundButtons[i]=(ImageButton)this.wordLayouts[i].findViewById(R.id.wordSound);
        	// The button's tag holds its own animation view; playSentenceSound reads the sentence
        	// button tag the same way.
        	this.wordSoundButtons[i].setTag(this.wordSoundViews[i]);
        	this.wordSoundButtons[i].setOnClickListener(new WordSoundClickListener(this,i));
        	// The flipClickView gets its own listener, separate from the flip handling in onClick.
        	this.wordLayouts[i].findViewById(R.id.flipClickView).setOnClickListener(this.masteredListener);
        	this.sentSoundButtons[i]=(ImageButton)this.wordLayouts[i].findViewById(R.id.sentSound);
        	this.sentSoundButtons[i].setTag(this.sentSoundViews[i]);
        	this.sentSoundButtons[i].setOnClickListener(new PositionClickListener(this,i));
        	
        	RelativeLayout current=this.wordLayouts[i];
        	ImageButton soundBtn=this.sentSoundButtons[i];
        	this.setupClickableView(current, R.id.word);
        	this.setupClickableView(current, R.id.trans);
        	this.setupClickableView(current, R.id.spell);
        	// The sentence and its translation both point to the same sentence sound button of
        	// this card.
        	this.bindSoundButton(current, soundBtn, R.id.sentence, i);
        	this.bindSoundButton(current, soundBtn, R.id.sentence_trans, i);
        }
        
        this.wordTable=(Review) this.getIntent().getSerializableExtra("wordTable");
        // The Review passed in the intent as wordTable selects which due words are loaded.
        this.dueWords=DatabaseManager.getUserDb().loadDueWords(this.wordTable);
        this.wordCount=this.dueWords.size();
        this.updateCounter();
        this.outAnimation=AnimationUtils.loadAnimation(this, R.anim.push_scale_out);
        this.inAnimation=AnimationUtils.loadAnimation(this,R.anim.push_scale_in);
        this.forgetButton.setOnClickListener(this.forgetListener);
        this.knowButton.setOnClickListener(this.knowListener);
        
        // With no due words the finish dialog is shown instead of a card, and nextItem stays null.
        if(this.wordCount>0){
        	this.nextItem=(Question)this.dueWords.get(this.index);
        	if(this.index<this.wordCount){
                this.showCurrentWord();
        	}else{
        		this.showFinishDialog();
        	}
        }else{
        	this.showFinishDialog();
        }
        // The handler is created after the first card is shown.
        this.handler=new Handler();
	}
}
