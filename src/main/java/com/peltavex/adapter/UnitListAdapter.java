/*
 * Builds the book list rows from BookProgress items, recycling row views through a download
 * ViewHolder stored as each view's tag. The constructor reads the user's config once to learn the
 * current book id, which selects the brown folder icons for that book. Each row's icon, update
 * badge, play or download button and progress container come from bit flags in the book's download
 * and audio-download states. The shared click listeners reach the row's holder through the tags
 * set here.
 */
package com.peltavex.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltavex.R;
import com.peltavex.download.ViewHolder;
import com.peltavex.database.DatabaseManager;
import com.peltavex.model.BookProgress;
import com.peltavex.model.Word;

import java.util.List;

public final class UnitListAdapter extends BaseAdapter {
	private Context context;
	private List items;
	Handler handler;
	int userId;
	private View.OnClickListener itemClickListener = new DetailClickListener(this);
	private View.OnClickListener buttonClickListener = new PlayClickListener(this);
	/**
	 * Stays 0 when the user has no stored config, so no book is drawn as current unless one has id
	 * 0.
	 */
	private int currentBookId;
	
	public UnitListAdapter(Context context, List items, Handler handler, int userId) {
		this.context = context;
		this.items = items;
		this.handler = handler;
		this.userId = userId;
		Word userConfig = DatabaseManager.getUserDb().loadUserConfig(userId);
		if (userConfig != null) {
			currentBookId = userConfig.getBookId();
		}
	}
	
	/**
	 * Puts a holder into the idle look, with the play icon hidden and the progress container gone,
	 * and sets message.what to 23. It only fills the message and does not send it.
	 */
	static void applyUnitState(ViewHolder viewHolder, Message message) {
		viewHolder.playButton.setImageResource(R.drawable.player_play);
		viewHolder.playButton.setVisibility(View.INVISIBLE);
		viewHolder.container.setVisibility(View.GONE);
		message.what = 23;
	}
	
	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		BookProgress bookProgress = (BookProgress) items.get(position);
		ViewHolder viewHolder;
        if (convertView == null) {
        	convertView = View.inflate(context, R.layout.book_item, null);
    		viewHolder = new ViewHolder();
    		viewHolder.icon = (ImageView) convertView.findViewById(R.id.ImageViewIcon);
    		viewHolder.phonetic = (TextView) convertView.findViewById(R.id.TextViewPhonetic);
    		viewHolder.title = (TextView) convertView.findViewById(R.id._sectionTitle_1_2);
    		viewHolder.definition = (TextView) convertView.findViewById(R.id.TextViewDefinition);
    		viewHolder.subtitle = (TextView) convertView.findViewById(R.id._sectionSubTitle_1_2);
    		viewHolder.playButton = (ImageButton) convertView.findViewById(R.id.ImageButtonPlay);
    		// The play button and status text carry the holder as their tag, so code holding just
    		// one of these views can reach the row's book and other views.
    		viewHolder.playButton.setTag(viewHolder);
    		viewHolder.playButton.setOnClickListener(buttonClickListener);
			viewHolder.container = (LinearLayout) convertView.findViewById(R.id.LinearLayoutContainer);
			viewHolder.statusText = (TextView) convertView.findViewById(R.id.progressIndicator);
			viewHolder.statusText.setTag(viewHolder);
			viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
			convertView.setOnClickListener(itemClickListener);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
        // The book is stored on both the holder and the container tag, because a recycled row is
        // rebound to a new position here.
        viewHolder.book = bookProgress;
        viewHolder.container.setTag(bookProgress);
        viewHolder.phonetic.setText(context.getString(R.string.word_count_title) + bookProgress.getUnitCount());
		viewHolder.title.setText(bookProgress.getBookName());
		viewHolder.subtitle.setText(context.getString(R.string.grammar_point_count_title) + bookProgress.getItemCount());
		// The container starts hidden and is shown again below only while a download is running.
		viewHolder.container.setVisibility(View.GONE);
        // A book download state of 0 shows the play button and 2 hides it. Any other value leaves
        // the button as the recycled row had it.
        if (viewHolder.book.getBookDownload() == 0) {
        	viewHolder.playButton.setVisibility(View.VISIBLE);
        	viewHolder.playButton.setImageResource(R.drawable.player_play);
        } else if (viewHolder.book.getBookDownload() == 2) {
        	viewHolder.playButton.setVisibility(View.INVISIBLE);
        }
		if (currentBookId == viewHolder.book.getBookId()) {
			// Bit 2 marks a completed download, and audio takes priority over the book. For
			// example, audio 2 with book 2 gives the star icon, and audio 0 with book 2 gives the
			// bullet icon.
			if ((viewHolder.book.getAudioDownload() & 2) > 0) {
				viewHolder.icon.setImageResource(R.drawable.folder_brown_bullet_star);
			} else if ((viewHolder.book.getBookDownload() & 2) > 0) {
				viewHolder.icon.setImageResource(R.drawable.folder_brown_bullet);
			} else {
				viewHolder.icon.setImageResource(R.drawable.folder_brown);
			}
		} else {
			if ((viewHolder.book.getAudioDownload() & 2) > 0) {
				viewHolder.icon.setImageResource(R.drawable.folder_bullet_star);
			} else if ((viewHolder.book.getBookDownload() & 2) > 0) {
				viewHolder.icon.setImageResource(R.drawable.folder_bullet);
			} else {
				viewHolder.icon.setImageResource(R.drawable.folder);
			}
		}
		// The definition view acts as an update badge. It shows when a downloaded audio or book
		// zip has a newer version than the installed one, e.g. book flag 2, version 3, new version
		// 4.
		if ((viewHolder.book.getAudioDownload() & 2) > 0 && viewHolder.book.getAudioZipNewVersion() > viewHolder.book.getAudioZipVersion()) {
			viewHolder.definition.setVisibility(View.VISIBLE);
		} else if ((viewHolder.book.getBookDownload() & 2) > 0 && viewHolder.book.getBookZipNewVersion() > viewHolder.book.getBookZipVersion()) {
			viewHolder.definition.setVisibility(View.VISIBLE);
		} else {
			viewHolder.definition.setVisibility(View.GONE);
		}
		// Bit 1 in either state marks a download in progress. The row is then made non-clickable
		// and shows the download button and progress container, overriding the choices above.
		if ((viewHolder.book.getAudioDownload() & 1) > 0 || (viewHolder.book.getBookDownload() & 1) > 0) {
			convertView.setClickable(false);
			viewHolder.playButton.setVisibility(View.VISIBLE);
			viewHolder.playButton.setImageResource(R.drawable.player_download);
			viewHolder.container.setVisibility(View.VISIBLE);
		} else {
			convertView.setClickable(true);
		}
		return convertView;
	}
}
