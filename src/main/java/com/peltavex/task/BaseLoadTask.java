package com.peltavex.task;

import android.os.AsyncTask;

import com.peltavex.database.DatabaseManager;

import java.util.List;

public class BaseLoadTask extends AsyncTask<Integer, Object, Object>
{
  protected boolean localReady=false;
  
  @Override
  protected Object doInBackground(Integer... param)
  {
	//如果本地没有该数据，从数据库取到后存到本地
	List bookContent;
	
	if(!DatabaseManager.getUserDb().hasUnitWords(param[0], param[1], param[2])){
	  bookContent=DatabaseManager.getBookDb().loadUnitWords(param[0], param[1], param[2]);
	  DatabaseManager.getUserDb().saveUnitWords(bookContent);
	}
	localReady=DatabaseManager.getUserDb().isUnitReady(param[0], param[1], param[2]);
	boolean userChanged=DatabaseManager.getUserDb().isUnitChanged(param[0], param[1], param[2]);
	
	if(localReady&&!userChanged){
	  DatabaseManager.getUserDb().updateUnitState(param[0], param[1], param[2]);
	}
	
	if(localReady||userChanged){
	  bookContent = DatabaseManager.getBookDb().loadUnitWords(param[0], param[1], param[2]);
	  localReady=true;
	}
	else
	{
	  bookContent = DatabaseManager.getBookDb().loadUnitInitialWords(param[0], param[1], param[2]);
	  localReady=false;
	}
	DatabaseManager.getUserDb().updateUnitRecord(param[0], param[1], param[2]);
	return bookContent;
  }
  
}
