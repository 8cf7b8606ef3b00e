/*
 * Book list screen where the user picks, downloads, updates, removes or deletes word books.
 * `allBooks` comes either from a book group passed in the intent or from BookListLoadTask.
 * `filterBooks` copies it into `visibleBooks`, which UnitListAdapter shows. Choosing a book sets
 * `selectedBook`, `showOptionsDialog` builds a menu from that book's download state, and
 * `handleMenuItem` runs the chosen action. Downloads run through one DownloadController per book.
 * The controller reports back through the BookDownloadListener callbacks, which update the book's
 * row by finding it through view tags.
 */
package com.peltavex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltavex.adapter.SectionAdapter;
import com.peltavex.adapter.UnitListAdapter;
import com.peltavex.database.DatabaseManager;
import com.peltavex.download.DownloadController;
import com.peltavex.download.ViewHolder;
import com.peltavex.listener.BookDownloadListener;
import com.peltavex.model.BookProgress;
import com.peltavex.model.NameCount;
import com.peltavex.model.Payload;
import com.peltavex.model.Word;
import com.peltavex.task.BookSelectionTask;
import com.peltavex.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Book list screen. The code sets bookDownload (book) and audioDownload (audio) to 0 on failure, 1 or 3
 * when a download or update starts, and 2 when it finishes. Menu and row state follow from these
 * values.
 */
public class HJBookListActivity extends BaseActivity implements BookDownloadListener {

	/**
	 * Wraps `menuItems`, so `showOptionsDialog` refills that same list and then notifies this
	 * adapter.
	 */
	private SectionAdapter menuAdapter;
	
	UnitListAdapter bookAdapter;
	
	String currentLangs;
	/**
	 * Id of the book the user currently studies. It decides which icon a row shows and changes
	 * when action 0 picks a new book.
	 */
	int currentBookId;
	
	ListView listView;

	List allBooks;
	/**
	 * The adapter holds this list object, so filtering clears and refills it instead of replacing
	 * it.
	 */
	List visibleBooks = new ArrayList();
	AlertDialog optionsDialog;
	private TextView dialogBookName;
	ProgressDialog progressDialog;
	private View dialogNetworkBar;
	View headerView;
	private TextView dialogNetworkTip;
	private LinearLayout loadingLayout;
	/**
	 * Taken from the intent's `studyList` extra; when true, the options menu offers action 5.
	 */
	private boolean canRemove = false;
	
	/**
	 * Must be set before `showOptionsDialog` or `handleMenuItem` runs, because both read it
	 * without a null check.
	 */
	BookProgress selectedBook;
	
	private List menuItems = new ArrayList();
	
	/**
	 * Maps each BookProgress to its DownloadController, so a restarted download reuses the same
	 * controller.
	 */
	Map downloadTasks = new HashMap();
	
	// Cancels a running download of the book and makes its row clickable again
	static void cancelDownload(HJBookListActivity activity, BookProgress book) {
		if (activity.downloadTasks.containsKey(book)) {
			((DownloadController) activity.downloadTasks.get(book)).cancel();
			activity.downloadTasks.remove(book);
		}
		// A book's progress row is tagged with the book. Its progressIndicator view carries the
		// ViewHolder as tag, and a further view tagged with that holder is the clickable part of
		// the row. findViewWithTag returns null when the row is not currently built, and then
		// nothing is updated.
		LinearLayout rowLayout = activity.listView.findViewWithTag(book);
		if (rowLayout != null) {
			ViewHolder holder = (ViewHolder) rowLayout.findViewById(R.id.progressIndicator).getTag();
			activity.listView.findViewWithTag(holder).setClickable(true);
		}
	}
	
	// Runs the action chosen in the book options menu
	static void handleMenuItem(HJBookListActivity activity, NameCount item) {
		// Action codes come from `showOptionsDialog`: 0 selects the book, 1 downloads the book, 2
		// downloads audio, 3 updates the book, 4 updates audio, 5 removes the book from the study
		// list and 6 asks to delete it.
		switch (item.getAction()) {
			case 0: {
				BookProgress book = activity.selectedBook;
				activity.currentBookId = book.getBookId();
				activity.currentLangs = book.getLangs();
				// The choice is stored locally, the new book id goes back to the caller as the
				// result, and BookSelectionTask receives all values as strings before the screen
				// closes.
				DatabaseManager.getUserDb().saveUserConfig(activity.getUserID(), activity.currentBookId, activity.currentLangs);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("bookid", activity.currentBookId);
				intent.putExtras(bundle);
				activity.setResult(RESULT_OK, intent);
				new BookSelectionTask().execute(String.valueOf(activity.getUserID()), activity.getUserName(),
						String.valueOf(activity.currentBookId), activity.currentLangs);
				activity.finish();
				break;
			}
			case 1: {
				BookProgress book = activity.selectedBook;
				// State 1 is set before the download starts, so `refreshBookItem` draws the row as
				// busy and not clickable.
				book.setBookDownload(1);
				activity.startDownload(book, false);
				activity.refreshBookItem(book);
				break;
			}
			case 2: {
				BookProgress book = activity.selectedBook;
				book.setAudioDownload(1);
				activity.startDownload(book, true);
				LinearLayout rowLayout = activity.listView.findViewWithTag(book);
				if (rowLayout != null) {
					ViewHolder holder = (ViewHolder) rowLayout.findViewById(R.id.progressIndicator).getTag();
					View layout = activity.listView.findViewWithTag(holder);
					// The state was just set to 1, so this branch is taken only if something reset
					// it to 0 during `startDownload`, as `downloadFailed` does.
					if (book.getAudioDownload() == 0) {
						holder.playButton.setVisibility(View.INVISIBLE);
						layout.setClickable(true);
						if (activity.currentBookId == book.getBookId()) {
							holder.icon.setImageResource(R.drawable.book_study);
						} else {
							holder.icon.setImageResource(R.drawable.book_icon1);
						}
					} else {
						holder.playButton.setImageResource(R.drawable.hj_icon_download_sound);
						holder.playButton.setVisibility(View.VISIBLE);
						layout.setClickable(false);
					}
				}
				break;
			}
			case 3: {
				BookProgress book = activity.selectedBook;
				book.setBookDownload(3);
				activity.startDownload(book, false);
				activity.refreshBookItem(book);
				break;
			}
			case 4: {
				BookProgress book = activity.selectedBook;
				// Unlike the other download actions, an audio update does not redraw the row here.
				book.setAudioDownload(3);
				activity.startDownload(book, true);
				break;
			}
			case 5: {
				BookProgress book = activity.selectedBook;
				// Learn status 0 is written to the database and to the in-memory book, then the
				// book is dropped from the visible list.
				DatabaseManager.getBookDb().updateLearnStatus(activity.getUserID(), book.getBookId(), 0);
				book.setLearnStatus(0);
				activity.visibleBooks.remove(book);
				activity.bookAdapter.notifyDataSetChanged();
				break;
			}
			case 6: {
				BookProgress book = activity.selectedBook;
				// The dialog cannot be dismissed by tapping outside. Only the OK button hands the
				// book to BookDownloadConfirmListener, and cancel just closes the dialog.
				new AlertDialog.Builder(activity).setTitle(R.string.hj_delete_book_title).setMessage(R.string.hj_delete_book_tip)
						.setCancelable(false)
						.setPositiveButton(R.string.hj_ok, new BookDownloadConfirmListener(activity, book))
						.setNegativeButton(R.string.hj_cancel, null)
						.create().show();
				break;
			}
			default:
				break;
		}
	}
	
	// Shows only the books whose name contains the keyword, or all books for an empty keyword
	static void filterBooks(HJBookListActivity activity, String keyword) {
		// Cleared first, so repeated calls never duplicate entries. An empty or null keyword
		// copies every book.
		activity.visibleBooks.clear();
		if (TextUtils.isEmpty(keyword)) {
			for (BookProgress book : (List<BookProgress>) activity.allBooks) {
				activity.visibleBooks.add(book);
			}
		} else {
			for (BookProgress book : (List<BookProgress>) activity.allBooks) {
				// Case-sensitive substring match on getBookName, which must not be null.
				if (book.getBookName().contains(keyword)) {
					activity.visibleBooks.add(book);
				}
			}
		}
		activity.bookAdapter.notifyDataSetChanged();
	}
	
	/**
	 * State 0 shows the download-book button and makes the row clickable again. Any other state
	 * shows the sound-download icon and blocks clicks while work is pending.
	 */
	private void refreshBookItem(BookProgress book) {
		LinearLayout rowLayout = listView.findViewWithTag(book);
		if (rowLayout != null) {
			ViewHolder holder = (ViewHolder)rowLayout.findViewById(R.id.progressIndicator).getTag();
			View layout = listView.findViewWithTag(holder);
			if (book.getBookDownload() == 0) {
				holder.playButton.setImageResource(R.drawable.hj_icon_download_book);
				holder.playButton.setVisibility(View.VISIBLE);
				holder.icon.setImageResource(R.drawable.book_icon1);
				if (holder.definition.isShown()) {
					holder.definition.setVisibility(View.GONE);
				}
				layout.setClickable(true);
				// This overrides the icon set above, so only `book_icon` or `book_icon0` remains
				// visible.
				if (currentBookId == book.getBookId()) {
					holder.icon.setImageResource(R.drawable.book_icon);
				} else {
					holder.icon.setImageResource(R.drawable.book_icon0);						
				}
				
				
			} else {
				holder.playButton.setImageResource(R.drawable.hj_icon_download_sound);
				holder.playButton.setVisibility(View.VISIBLE);
				layout.setClickable(false);
				
			}
		}

		
	}
	
	final void startDownload(BookProgress book, boolean isAudio) {
		DownloadController task;
		// An existing controller is cancelled and restarted with the new audio flag instead of
		// creating a second one for the same book.
		if (downloadTasks.containsKey(book)) {
			task = (DownloadController)downloadTasks.get(book);
			task.cancel();
		} else {
			task = new DownloadController(book, handler, this);
			task.setProgressListener(this);
			downloadTasks.put(book, task);
		}
		task.setAudio(isAudio);
		task.startDownload();		
		// Only book downloads show the loading overlay. While it is visible, `onKeyDown` swallows
		// the back key.
		if (!isAudio) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Built when the activity is constructed, so it already exists when `onCreate` hands it to
	 * both adapters and to each DownloadController.
	 */
	private Handler handler = new BookListHandler(this);
	
	private void showOptionsDialog(final boolean showTip) {
		
		// These views exist only after the dialog has been built once further down, so on the
		// first call this block is skipped.
		if (dialogNetworkTip != null) {
			dialogNetworkTip.setVisibility(showTip ? View.VISIBLE : View.GONE);
			dialogNetworkBar.setVisibility(showTip ? View.VISIBLE : View.GONE);
			if (showTip) {
				ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo info = cm.getActiveNetworkInfo();
				// An available Wi-Fi connection selects `tip1`. No network or any other network
				// type selects `tip0`.
				if (info != null && info.isAvailable()&& info.getType() == ConnectivityManager.TYPE_WIFI) {
					dialogNetworkTip.setText(R.string.hj_network_isok_tip1);
				} else {
					dialogNetworkTip.setText(R.string.hj_network_isok_tip0);
				}
			}
		}
		
		// Example: a downloaded book (2) with audio 0 and `canRemove` true gives, in order, select
		// (0), remove (5) and download audio (2). An undownloaded book gives download book (1),
		// plus remove if allowed.
		menuItems.clear();
		if (selectedBook.getBookDownload() == 2) {
			NameCount item = new NameCount("选择背诵", 0);
			menuItems.add(item);
		}
		if (canRemove) {
			NameCount item = new NameCount("不想学了", 5);
			menuItems.add(item);
		}
		
		
		
		 if (selectedBook.getBookDownload() != 2) {
			String size = AppUtils.formatMegabytes(selectedBook.getBookZipSize());
			// The `#` placeholder in the title is replaced with the zip size formatted by
			// AppUtils.formatMegabytes.
			String title = "下载词书(大小:#M)".replace("#", size);
			NameCount item = new NameCount(title, 1);
			menuItems.add(item);
		} else if (selectedBook.getAudioDownload() != 2) {
			String size = AppUtils.formatMegabytes(selectedBook.getAudioZipSize());
			String title = "下载音频(大小:#M)".replace("#", size);
			NameCount item = new NameCount(title, 2);
			menuItems.add(item);
		
		} else if (selectedBook.getBookDownload() == 2 && selectedBook.getAudioDownload() == 2) {
			 // Reached only when both book and audio are at state 2, so delete is offered only for
			 // a fully downloaded book.
			 NameCount item = new NameCount("删除词书", 6);
			menuItems.add(item);
		} 
	
		
		// An update is offered while bookZipNewVersion exceeds bookZipVersion. unzipFinished copies bookZipNewVersion
		// into bookZipVersion, so the offer disappears after an update.
		if (selectedBook.getBookDownload() == 2 && selectedBook.getBookZipNewVersion() > selectedBook.getBookZipVersion()) {
			String size = AppUtils.formatMegabytes(selectedBook.getBookZipSize());
			String title = "更新词书(大小:#M)".replace("#", size);
			NameCount item = new NameCount(title, 3);
			menuItems.add(item);
		}
		if (selectedBook.getAudioDownload() == 2 && selectedBook.getAudioZipNewVersion() > selectedBook.getAudioZipVersion()) {
			String size = AppUtils.formatMegabytes(selectedBook.getAudioZipSize());
			String title = "更新音频(大小:#M)".replace("#", size);
			NameCount item = new NameCount(title, 4);
			menuItems.add(item);			
		}
		
		menuAdapter.notifyDataSetChanged();
		
		
		// The dialog and its views are built once and reused. Later calls only refill the menu and
		// change the book name.
		if (optionsDialog == null) {
			LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			View content = inflater.inflate(R.layout.hj_book_setting, null);
			// Minimum width is given in pixels.
			content.setMinimumWidth(250);

			ListView menuListView = content.findViewById(R.id.menu_listview);
			menuListView.setAdapter(menuAdapter);

			dialogNetworkTip = content.findViewById(R.id.network_tip);
			dialogBookName = content.findViewById(R.id.book_name);
			dialogNetworkBar = content.findViewById(R.id.network_bar);
			
			// 构造对话框
			optionsDialog = new AlertDialog.Builder(this)
			.setView(content)
			.setNegativeButton(R.string.hj_cancel, null).create();			
			
		}
		dialogBookName.setText(selectedBook.getBookName());
		optionsDialog.show();
	}
	
	static void openOptionsDialog(HJBookListActivity activity) {
		activity.showOptionsDialog(false);
	}
	
	static void downloadBook(HJBookListActivity activity, BookProgress book) {
		activity.startDownload(book, false);
	}
	
	static void updateBookItem(HJBookListActivity activity, BookProgress book) {
		activity.refreshBookItem(book);
	}
	
	@Override
	public void downloadFailed(BookProgress book, boolean isAudio) {
		if (isAudio) {
			book.setAudioDownload(0);
		} else {
			book.setBookDownload(0);
			loadingLayout.setVisibility(View.GONE);
		}

		LinearLayout rowLayout = listView.findViewWithTag(book);
		
		if (rowLayout != null) {
			ViewHolder holder = (ViewHolder)rowLayout.findViewById(R.id.progressIndicator).getTag();
			View layout = listView.findViewWithTag(holder);
			layout.setClickable(true);
			// Hides the progress area that `downloadProgress` made visible, and unblocks the row.
			rowLayout.setVisibility(View.GONE);
			
			holder.playButton.setImageResource(R.drawable.hj_icon_download_book);
			if (isAudio) {
				holder.playButton.setVisibility(View.INVISIBLE);
			} else {
				holder.playButton.setVisibility(View.VISIBLE);
			}

		}		
	}

	@Override
	public void unzipFinished(BookProgress book, boolean isAudio) {
		
		// The state before completion is kept: 1 means a first download and 3 means an update. The
		// update case hides the definition view below.
		int state = 0;
		if (isAudio) {
			state = book.getAudioDownload();
			book.setAudioDownload(2); //表示下载完成
			// Copying the new version into the current version ends the update offer in the
			// options menu.
			book.setAudioZipVersion(book.getAudioZipNewVersion());
		} else {
			state = book.getBookDownload();
			book.setBookDownload(2); //表示下载完成
			book.setBookZipVersion(book.getBookZipNewVersion());
			
			loadingLayout.setVisibility(View.GONE);
			
			// After a book download, the options dialog reopens with the network tip, so the user
			// can pick the book or fetch audio next.
			selectedBook = book;
			showOptionsDialog(true);
		}

		
		// The new state and version are saved before the row is redrawn.
		DatabaseManager.getBookDb().updateBookDownloadState(book);
		LinearLayout rowLayout = listView.findViewWithTag(book);
		if (rowLayout != null) {
			ViewHolder holder = (ViewHolder)rowLayout.findViewById(R.id.progressIndicator).getTag();
			View layout = listView.findViewWithTag(holder);
			layout.setClickable(true);
			rowLayout.setVisibility(View.GONE);
			holder.playButton.setVisibility(View.INVISIBLE);
			if (state == 3) {
				holder.definition.setVisibility(View.GONE);
			}
			
			// The current book gets the study icon after a book download or the pause icon after
			// an audio download. Other books get `book_icon1` or `book_icon2`.
			if (currentBookId == book.getBookId()) {
				if (isAudio) {
					holder.icon.setImageResource(R.drawable.book_pause);
				} else {
					holder.icon.setImageResource(R.drawable.book_study);
				}
			} else {
				if (isAudio) {
					holder.icon.setImageResource(R.drawable.book_icon2);
				} else {
					holder.icon.setImageResource(R.drawable.book_icon1);
				}
			}
		}
	}

	@Override
	public void downloadProgress(BookProgress book, int percent) {
		LinearLayout rowLayout = listView.findViewWithTag(book);
		// Values of 100 and above are ignored, because `unzipFinished` redraws the row on
		// completion.
		if (rowLayout != null && percent < 100) {
			ViewHolder holder = (ViewHolder)rowLayout.findViewById(R.id.progressIndicator).getTag();
			// Progress is drawn only while the play button shows, which happens when a download
			// has started for this row. Example: percent 42 shows "42%" and sets the bar to 42.
			if (holder.playButton.isShown()) {
				if (!rowLayout.isShown()) {
					rowLayout.setVisibility(View.VISIBLE);
				}
				TextView progressText = (TextView)rowLayout.findViewById(R.id.progressIndicator);
				progressText.setText(percent + "%");
				ProgressBar progress = (ProgressBar)rowLayout.findViewById(R.id.progressBar);
				progress.setProgress(percent);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.hj_book_list);
		headerView = findViewById(R.id.header_layout);
		loadingLayout = findViewById(R.id.loading_layout);
		// A clickable overlay consumes touches, so the list underneath cannot be tapped during a
		// book download.
		loadingLayout.setClickable(true);
		
		listView = findViewById(R.id.list);
		
		// The footer is a clickable help entry at the end of the list.
		View footer = View.inflate(this, R.layout.hj_book_list_footer, null);
		footer.setClickable(true);
		footer.setOnClickListener(new BookListHelpClickListener(this));
		listView.addFooterView(footer);		
		
		menuAdapter = new SectionAdapter(this, menuItems, handler);
		
		bookAdapter = new UnitListAdapter(this, visibleBooks, handler, getUserID());
		listView.setAdapter(bookAdapter);
		
		Word userConfig = DatabaseManager.getUserDb().loadUserConfig(getUserID());
		if (userConfig != null) {
			// Stays 0 when the user has no user config.
			currentBookId = userConfig.getBookId();
		}
		
		// Opened from a book group: its books are the list, and the study list allows removal.
		canRemove = getIntent().getBooleanExtra("studyList", false);
		Payload group = (Payload) getIntent().getSerializableExtra("bookgroup");
		// For a group, its items become `allBooks`, the empty keyword shows all of them, and the
		// header is hidden. Returning early skips the full list load.
		if (group != null) {
			allBooks = group.getItems();
			filterBooks(this, "");
			headerView.setVisibility(View.GONE);
			return;
		}
		// Without a group in the intent, BookListLoadTask is started instead.
		new BookListLoadTask(this).execute();
	}
	
	@Override
	protected void onDestroy() {	
		// Every running controller is cancelled before the map is cleared and released, so no
		// download keeps reporting to a destroyed screen.
		Set set = downloadTasks.entrySet();
		Iterator i = set.iterator();
		 while (i.hasNext()) {

		   Map.Entry entry = (Map.Entry) i.next();

		   DownloadController task  = (DownloadController)entry.getValue();
		   task.cancel();

		}
		 downloadTasks.clear();
		 downloadTasks = null;
		 super.onDestroy();
	}
	
    @Override
    public boolean onKeyDown(int keyCode,  KeyEvent event) {
        // Back is ignored while the loading overlay shows, that is, while a book download runs.
        // Any other key, or back without the overlay, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
			if (loadingLayout.isShown()) {
				return true;
			}
        }
        return super.onKeyDown(keyCode, event);
    }
	
}
