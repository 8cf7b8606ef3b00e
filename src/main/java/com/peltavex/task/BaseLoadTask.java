/*
 * Prepares a unit's word list on a background thread from three integer keys, passed in the same
 * order to every database call. It seeds the user database from the book database the first time,
 * decides whether the unit counts as finished, then returns either all of the unit's words or only
 * the unfinished ones. The decision is kept in unitFinished for subclasses to read.
 */
package com.peltavex.task;

import android.os.AsyncTask;

import com.peltavex.database.DatabaseManager;

import java.util.List;

public class BaseLoadTask extends AsyncTask<Integer, Object, Object>
{
  protected boolean unitFinished=false;
  
  @Override
  protected Object doInBackground(Integer... param)
  {
	//如果本地没有该数据，从数据库取到后存到本地
	List bookContent;
	
	// Seeding happens only when no stats exist for these keys, so repeated loads don't insert the
	// items again.
	if(DatabaseManager.getUserDb().loadBookItemStats(param[0], param[1], param[2]).isEmpty()){
	  bookContent=DatabaseManager.getBookDb().loadUnitWords(param[0], param[1], param[2]);
	  DatabaseManager.getUserDb().insertBookItems(bookContent);
	}
	unitFinished=DatabaseManager.getUserDb().hasFinishedUnit(param[0], param[1], param[2]);
	boolean allPassed=DatabaseManager.getUserDb().allWordsPassed(param[0], param[1], param[2]);
	
	// A finished unit whose words aren't all passed gets them marked passed, so the two flags
	// agree afterwards.
	if(unitFinished&&!allPassed){
	  DatabaseManager.getUserDb().markBookItemsPassed(param[0], param[1], param[2]);
	}
	
	// Either flag alone counts as finished: hasFinishedUnit false and allWordsPassed true still
	// returns the full list and sets unitFinished true.
	if(unitFinished||allPassed){
	  bookContent = DatabaseManager.getBookDb().loadUnitWords(param[0], param[1], param[2]);
	  unitFinished=true;
	}
	else
	{
	  bookContent = DatabaseManager.getBookDb().getUnfinishedWordItems(param[0], param[1], param[2]);
	  unitFinished=false;
	}
	// Runs on both branches, after the choice, so a unit record exists whatever the outcome.
	DatabaseManager.getUserDb().ensureUnitRecord(param[0], param[1], param[2]);
	return bookContent;
  }
  
}
