/*
 * Lists book groups and opens the book list of a tapped group. Groups are loaded asynchronously by
 * BookGroupLoadTask for the current user and `groupType`, and `showBookGroups` puts `bookGroups`
 * into a CategoryAdapter. A selection made in the book list comes back through `onActivityResult`
 * and is passed on to this activity's caller.
 */
package com.peltavex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.peltavex.adapter.CategoryAdapter;
import com.peltavex.database.DatabaseManager;
import com.peltavex.model.Word;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HJBookGroupActivity extends BaseActivity {
	
	CategoryAdapter adapter;
	
	ListView bookListView;
	View headerView;
	
	/**
	 * Raw list whose items are passed to the book list as Serializable extras, so each item must
	 * implement Serializable.
	 */
	List bookGroups = new ArrayList();
	
	/**
	 * Stays 0 when the user has no user config.
	 */
	int bookId = 0;
	
	RadioButton[] radioButtons = new RadioButton[2];
	private int[] radioButtonIds = {R.id.hj_radiobutton0, R.id.hj_radiobutton1};
	private RadioGroup radioGroup;
	
	/**
	 * Passed to the load task. Together with the tapped position, it also decides whether the
	 * opened list is a study list.
	 */
	int groupType = 0;
	
	final void loadBookGroups() {
		new BookGroupLoadTask(this).execute(getUserID(), groupType);
	}
	
	// Opens the book list of the group at the given position
	static void openBookList(HJBookGroupActivity activity, int position) {
		Intent intent = new Intent(activity, HJBookListActivity.class);
		intent.putExtra("bookid", activity.bookId);
		// Only position 1 under `groupType` 0 opens a removable study list. For example, position
		// 1 with `groupType` 1 passes false.
		intent.putExtra("studyList", position == 1 && activity.groupType == 0);
		intent.putExtra("bookgroup", (Serializable) activity.bookGroups.get(position));
		activity.startActivityForResult(intent, 100);
	}
	
	// Shows the loaded book groups, if there are any
	static void showBookGroups(HJBookGroupActivity activity) {
		// An empty or null result leaves the list view's previous adapter untouched.
		if (activity.bookGroups != null && activity.bookGroups.size() > 0) {
			activity.adapter = new CategoryAdapter(activity, activity.bookGroups);
			activity.bookListView.setAdapter(activity.adapter);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// On success, the book id result is forwarded to this activity's caller and the screen
		// closes. Any other result for request 100 reloads the groups.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, intent);
			finish();
		} else if (requestCode == 100 ) {
			loadBookGroups();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.hj_bookgroup);
		
		headerView = findViewById(R.id.header_layout);
		bookListView = findViewById(R.id.book_list);
		bookListView.setOnItemClickListener(new BookGroupItemClickListener(this));
		
		radioGroup = findViewById(R.id.radioGroup1);
        for (int i = 0; i < radioButtonIds.length; i++) {
        	radioButtons[i] = findViewById(radioButtonIds[i]);
        }
        radioGroup.setOnCheckedChangeListener(new BookGroupCheckedListener(this));
		
		
		Word userConfig = DatabaseManager.getUserDb().loadUserConfig(getUserID());
		if (userConfig != null) {
			// The current book id is taken from the user config.
			bookId = userConfig.getBookId();
		}

		this.loadBookGroups();
	}
}
