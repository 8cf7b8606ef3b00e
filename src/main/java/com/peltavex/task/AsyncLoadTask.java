/*
 * Loads a unit's words from the book database on a background thread; execute must receive three
 * integers, passed to loadUnitWords in order.
 */
package com.peltavex.task;

import android.os.AsyncTask;

import com.peltavex.database.DatabaseManager;

public class AsyncLoadTask extends AsyncTask<Integer, Object, Object>
{
  @Override
  protected Object doInBackground(Integer... param)
  {
	return DatabaseManager.getBookDb().loadUnitWords(param[0], param[1], param[2]);
  }
}
