/*
 * Shows the unmastered words of one word table and lets the user play, drill or remove that table.
 * onCreate loads the user's tables (inserting default ones when there are none) and restores the
 * last table by id and name from the "rawword" preferences. showSelectedTable then sets the
 * buttons, and loadWordList fills the list and the due/total count. The popup, dialog and task
 * helper classes share selectedTable, words, selectedWord and selectedPosition through
 * package-visible fields. onDestroy writes the selected table back, so the next launch reopens it.
 */
package com.peltavex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavex.adapter.WordListAdapter;
import com.peltavex.database.DatabaseManager;
import com.peltavex.model.Exercise;
import com.peltavex.model.Question;
import com.peltavex.model.Review;
import com.peltavex.util.StringFormatter;
import com.peltavex.view.ListPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 生词列表
 */
public class HJRawwordActivity extends BaseActivityWithSound implements
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private final String wordTableIdKey = "wordtableId";
    private final String wordTableNameKey = "wordTableName";
    private final String rawwordKey = "rawword";
    private ListView wordListView;
    private Button playButton;
    private Button syncButton;
    private TextView wordCountText;
    private Button removeButton;
    private TextView titleText;
    private RelativeLayout infoLayout;
    TextView tableNameText;

    private ImageView popImage;
    ProgressDialog progressDialog;
    // 词单列表
    List wordTables = new ArrayList();
    // 所选词单
    Review selectedTable;
    // 词汇集合
    List words = null;
    /**
     * Index into wordTables of the table shown; showSelectedTable reads it, so it must be a valid
     * index, for example 0 when no saved table matched.
     */
    int selectedIndex;

    private AdapterView.OnItemClickListener tableClickListener = new RawwordItemClickListener(
            this);
    private PopupWindow.OnDismissListener tableDismissListener = new RawwordPopupDismissListener(
            this);
    private View.OnClickListener popClickListener = new RawwordShowPopupClickListener(
            this);
    ListPopup tableSelectorPopup;
    // 更新词单任务
    RawwordLoadTask refreshTask = null;
    // 生词测试任务
    RawwordReviewSyncTask reviewSyncTask = null;
    SyncWordsTask notebookSyncTask = null;
    // 所选词汇
    int selectedPosition = 0;
    /**
     * Set with selectedPosition by a long click just before the remove dialog appears, so both
     * describe the row that dialog was opened for.
     */
    Question selectedWord = null;
    // 词汇列表
    WordListAdapter wordAdapter = null;
    private int dueCount = 0;

    /**
     * Re-counts the due words in the user database and fills the info text with that count and
     * words.size(); words must already be loaded. For example, 3 due out of 20 words fills
     * hj_rawword_info with 3 and 20.
     */
    final void updateWordCount() {
        dueCount = DatabaseManager.getUserDb().countDueWordsForBook(selectedTable);
        wordCountText.setText(StringFormatter.format(
                HJRawwordActivity.this.getString(R.string.hj_rawword_info),
                dueCount, words.size()));
    }

    /**
     * Replaces words and builds a new adapter on every call instead of updating the old one, so a
     * table change or result code 6 always shows fresh data; the count is updated before the list
     * is set.
     */
    final void loadWordList() {
        words = DatabaseManager.getUserDb().loadUnmasteredWords(selectedTable);
        updateWordCount();
        infoLayout.setVisibility(View.VISIBLE);
        wordAdapter = new WordListAdapter(this, words);
        wordListView.setAdapter(wordAdapter);
    }

    final void showSelectedTable() {
        selectedTable = (Review) wordTables.get(selectedIndex);
        // Tables with status 2 show only the remove button and all others only the drill button,
        // so exactly one of the two is visible.
        if (selectedTable.getTableStatus() == 2) {
            removeButton.setVisibility(View.VISIBLE);
            syncButton.setVisibility(View.GONE);
        } else {
            removeButton.setVisibility(View.GONE);
            syncButton.setVisibility(View.VISIBLE);
        }
        tableNameText.setText(selectedTable.getTableName());
        titleText.setText(getString(R.string.hj_rawword_title));
        loadWordList();
    }

    // 创建不可取消的进度对话框
    static ProgressDialog createProgressDialog(HJRawwordActivity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setTitle(R.string.syncronizing);
        dialog.setMessage(activity.getString(R.string.pleaseWait));
        // Not cancelable, so the back key cannot dismiss it directly; dismissal and key events go
        // to the Rawword listener classes instead.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new RawwordDismissListener(activity));
        dialog.setOnKeyListener(new RawwordDismissKeyListener(activity));
        return dialog;
    }

    public void changePopupState(boolean showing) {
        // true shows the down arrow while the table popup is open, and false shows the plain
        // arrow.
        if (showing)
            popImage.setBackgroundResource(R.drawable.hj_arrow_down_64);
        else
            popImage.setBackgroundResource(R.drawable.hj_arrow_64);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Only the result code is checked, whichever request started the child: 5 closes this
        // screen and 6 reloads the current table's words.
        switch (resultCode) {
            case 5:
                finish();
                break;
            case 6:
                loadWordList();
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.hj_btn_play:
                intent = new Intent();
                // 播放
                intent.setClass(HJRawwordActivity.this,
                        HJRawwordPlayActivity.class);
                // The selected table travels as an intent extra, so Review must be Parcelable or
                // Serializable for this putExtra call to compile.
                intent.putExtra("wordTable", selectedTable);
                startActivityForResult(intent, 99);
                break;
            case R.id.hj_btn_drill:
                // A drill task that is still running is cancelled before a new one is started for
                // the current table.
                if (reviewSyncTask != null
                        && reviewSyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                    reviewSyncTask.cancel(true);
                }

                reviewSyncTask = new RawwordReviewSyncTask(this);
                reviewSyncTask.execute(selectedTable);
                break;
            case R.id.hj_btn_remove:
                // Cancel and confirm both go to helper listeners; the warning dialog holds no
                // state of its own.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.text_warn)
                        .setMessage(R.string.hj_rawword_remove_msg)
                        .setNegativeButton(R.string.text_cancel,
                                new RawwordRefreshClickListener(this))
                        .setPositiveButton(R.string.text_confirm,
                                new RawwordRemoveClickListener(this)).create().show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_rawword);
        infoLayout = (RelativeLayout) findViewById(R.id.hj_layout_rawword_info);
        wordCountText = (TextView) findViewById(R.id.hj_tv_count_words);
        titleText = (TextView) findViewById(R.id.hj_tv_title);

        tableSelectorPopup = new ListPopup(HJRawwordActivity.this, wordTables);
        // 设置点击事件
        tableSelectorPopup.setOnDismissListener(tableDismissListener);
        tableSelectorPopup.setOnItemClickListener(tableClickListener);

        popImage = (ImageView) findViewById(R.id.hj_iv_sel);
        popImage.setClickable(true);
        popImage.setOnClickListener(popClickListener);

        tableNameText = (TextView) findViewById(R.id.hj_tv_wordtable);
        tableNameText.setClickable(true);
        tableNameText.setOnClickListener(popClickListener);

        // 播放
        playButton = (Button) findViewById(R.id.hj_btn_play);
        playButton.setOnClickListener(this);
        // 测试
        syncButton = (Button) findViewById(R.id.hj_btn_drill);
        syncButton.setOnClickListener(this);
        // 移除
        removeButton = (Button) findViewById(R.id.hj_btn_remove);
        removeButton.setVisibility(View.GONE);
        removeButton.setOnClickListener(this);
        // 词汇
        wordListView = (ListView) findViewById(R.id.hj_lv_words);
        wordListView.setOnItemLongClickListener(HJRawwordActivity.this);
        wordListView.setOnItemClickListener(HJRawwordActivity.this);
        // 加载词单信息
        DatabaseManager.getUserDb().loadWordTables(wordTables, getUserID());
        // 不存在词单
        if (wordTables.size() == 0) {
            // When the user has no tables, default books are inserted and the list is reloaded, so
            // that showSelectedTable has a table at index 0 to show.
            DatabaseManager.getUserDb().insertDefaultBooks(getUserID());
            DatabaseManager.getUserDb().loadWordTables(wordTables, getUserID());
        }
        SharedPreferences rawwordPrefs = getSharedPreferences(rawwordKey,
                Context.MODE_PRIVATE);
        int tableId = rawwordPrefs.getInt(wordTableIdKey, 0);
        String tableName = rawwordPrefs.getString(wordTableNameKey, "");
        selectedIndex = 0;
        int currentIndex = 0;
        for (Object object : wordTables) {
            Review review = ((Review) object);
            // A saved table is restored only when both id and name match; otherwise selectedIndex
            // stays 0. On a first launch, for example, the defaults 0 and "" select the first
            // table.
            if (review.getTableId() == tableId
                    && review.getTableName().equals(tableName)) {
                selectedIndex = currentIndex;
                break;
            }
            currentIndex += 1;
        }
        showSelectedTable();
        // The auto-refresh preference is keyed by a string resource and defaults to true, so
        // unless the user turns it off the tables are refreshed every time this screen opens.
        boolean autoLoad = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(HJRawwordActivity.this.getString(R.string.homepage_rawrod_refresh), true);
        if (autoLoad) {
            refreshTask = new RawwordLoadTask(this);
            refreshTask.execute(getUserID());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hj_rawword, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        SharedPreferences rawwordPrefs = getSharedPreferences(rawwordKey,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = rawwordPrefs.edit();
        // selectedTable was set by showSelectedTable in onCreate, so this saves the table shown
        // last; commit finishes before super.onDestroy runs.
        editor.putInt(wordTableIdKey, selectedTable.getTableId());
        editor.putString(wordTableNameKey, selectedTable.getTableName());
        editor.commit();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.rawword_update:
                // Same cancel-then-restart pattern as the drill button, keyed on the user id.
                if (refreshTask != null
                        && refreshTask.getStatus() == AsyncTask.Status.RUNNING) {
                    refreshTask.cancel(true);
                }

                refreshTask = new RawwordLoadTask(this);
                refreshTask.execute(getUserID());
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position,
                            long id) {
        // position indexes words directly, so the adapter must list words in the same order; the
        // audio directory is set from the word's language before loadWordAudioFromRawword is
        // called with 0 and the word.
        Question question = (Question) words.get(position);
        setAudioDir(question.getLang());
        loadWordAudioFromRawword(0, question);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        // Returning true consumes the long click, so no regular item click (and no audio) follows
        // it.
        selectedWord = (Question) words.get(position);
        selectedPosition = position;
        new AlertDialog.Builder(this).setMessage(R.string.hj_ask_remove)
                .setPositiveButton(R.string.hj_yes,
                        new RawwordDeleteClickListener(this))
                .setNegativeButton(R.string.hj_no, null).show();
        return true;
    }
}
