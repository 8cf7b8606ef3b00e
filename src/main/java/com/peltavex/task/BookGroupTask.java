/*
 * Loads a book group's contents from the book database in the background. Without a mounted card
 * it queries nothing and returns null.
 */
package com.peltavex.task;

import android.os.AsyncTask;

import com.peltavex.database.DatabaseManager;
import com.peltavex.util.AppUtils;

public class BookGroupTask extends AsyncTask<Integer, Object, Object>
{
  @Override
  protected Object doInBackground(Integer... param)
  {
	Object bookContent = null;
	boolean sdCardAvailable = AppUtils.isSdCardMounted();
	if(sdCardAvailable)
	{
	  // param[1] picks the query: 0 gives getStudyList, any other value gives getThematics, both
	  // called with param[0]. Both values must be passed.
	  int type = param[1];
	  if(type == 0)
	  { 
		bookContent = DatabaseManager.getBookDb().getStudyList(param[0]);
	  }
	  else
	  {
		bookContent = DatabaseManager.getBookDb().getThematics(param[0]);
	  }
	}
	return bookContent;
  }
}
