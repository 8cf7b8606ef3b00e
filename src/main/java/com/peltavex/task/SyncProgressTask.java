/*
 * Reconciles a user's unit progress in one book, taking user id, book id and required unit count.
 * It first fetches and stores the book's units when too few exist, then asks the server for the
 * user's furthest unit and marks units up to it locally. Without a server answer it advances local
 * progress when the last unit is finished.
 */
package com.peltavex.task;

import android.os.AsyncTask;

import com.peltavex.database.DatabaseManager;
import com.peltavex.network.ApiClient;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步进度任务
 */
public class SyncProgressTask extends AsyncTask<Integer, Integer, Void> {

    /**
     * 上传进度
     * @param params
     * @return
     */
    private static Void syncUnitProgress(Integer... params) {
        int userId = params[0];
        int currentBookId = params[1];
        int requiredUnits = params[2];
        int unitIndex = DatabaseManager.getUserDb().lastFinishedUnit(userId, currentBookId);
        // bookId here holds what getUnitIndex returns; it is sent to the server and reused for
        // getNextUnitIndex.
        int bookId = DatabaseManager.getBookDb().getUnitIndex(currentBookId, unitIndex);

        JSONObject progressJson = null;
        try {
            if(!DatabaseManager.getBookDb().hasEnoughUnits(currentBookId, requiredUnits)) {
                JSONArray unitsJson = ApiClient.getInstance().getUnits(currentBookId);
                // With no unit data nothing can be marked, so the task stops.
                if(unitsJson==null){
                    return null;
                }
                DatabaseManager.getBookDb().saveUnitsFromJson(unitsJson);
            }
            if(userId>0){
                progressJson = ApiClient.getInstance().getUserUnitMax(userId, currentBookId, bookId, unitIndex);
            }
        } catch (Exception e) {
            // A failed fetch is only logged; progressJson stays null and the local branch below
            // runs.
            e.printStackTrace();
        }

        if (progressJson != null) {
            try {
                bookId = progressJson.getInt("BookID");
                unitIndex = progressJson.getInt("UnitIndex");

                int count = DatabaseManager.getBookDb().countUnits(bookId);
                if(count==0){
                    return null;
                }
                // Example: 10 units and index 3 give length 4, marking units 0 to 2 as 1 and unit
                // 3 as 0; with exactly 3 units the length is 3 and no unit is marked 0.
                int length = count > unitIndex ? (unitIndex+1) : unitIndex;

                List<Integer> unitIds = DatabaseManager.getBookDb().getUnitIds(bookId, length);

                int i = 0;
                for(;i < unitIndex; i++){
                    DatabaseManager.getUserDb().setUnitState(userId, bookId, unitIds.get(i), 1);
                }

                if(length > unitIndex){
                    DatabaseManager.getUserDb().setUnitState(userId, bookId, unitIds.get(unitIndex), 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A non-positive user id ends here without changing local progress.
            if(userId<=0){
                return null;
            }
            if(DatabaseManager.getUserDb().hasFinishedUnit(userId, currentBookId, unitIndex)) {
                int nextUnitIndex = DatabaseManager.getBookDb().getNextUnitIndex(currentBookId, bookId);
                int nextUnitId = DatabaseManager.getBookDb().getUnitIdByIndex(currentBookId, nextUnitIndex);

                DatabaseManager.getUserDb().finishUnit(userId, currentBookId, unitIndex);
                // A next unit id of 0 or less is skipped, so no record is ensured for it.
                if(nextUnitId>0){
                    DatabaseManager.getUserDb().ensureUnitRecord(userId, currentBookId, nextUnitId);
                }
            }
        }

        return null;
    }

    @Override
    protected Void doInBackground(Integer... params) {
        return syncUnitProgress(params);
    }
}
