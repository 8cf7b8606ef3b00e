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
        int profileId = params[0];
        int lang = params[1];
        int requestedBookId = params[2];
        int unitIndex = DatabaseManager.getUserDb().lastFinishedUnit(profileId, lang);
        int bookId = DatabaseManager.getBookDb().getUnitIndex(lang, unitIndex);

        JSONObject progressJson = null;
        try {
            if(!DatabaseManager.getBookDb().hasEnoughUnits(lang, requestedBookId)) {
                JSONArray unitsJson = ApiClient.getInstance().getUnits(lang);
                if(unitsJson==null){
                    return null;
                }
                DatabaseManager.getBookDb().saveUnitsFromJson(unitsJson);
            }
            if(profileId>0){
                progressJson = ApiClient.getInstance().getUserUnitMax(profileId, lang, bookId, unitIndex);
            }
        } catch (Exception e) {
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
                int length = count > unitIndex ? (unitIndex+1) : unitIndex;

                List<Integer> unitIds = DatabaseManager.getBookDb().getUnitIds(bookId, length);

                int i = 0;
                for(;i < unitIndex; i++){
                    DatabaseManager.getUserDb().setUnitState(profileId, bookId, unitIds.get(i), 1);
                }

                if(length > unitIndex){
                    DatabaseManager.getUserDb().setUnitState(profileId, bookId, unitIds.get(unitIndex), 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if(profileId<=0){
                return null;
            }
            if(DatabaseManager.getUserDb().hasFinishedUnit(profileId, lang, unitIndex)) {
                int index = DatabaseManager.getBookDb().getNextUnitIndex(lang, bookId);
                int offset = DatabaseManager.getBookDb().getUnitIdByIndex(lang, index);

                DatabaseManager.getUserDb().finishUnit(profileId, lang, unitIndex);
                if(offset>0){
                    DatabaseManager.getUserDb().ensureUnitRecord(profileId, lang, offset);
                }
            }
        }

        return null;
    }

    @Override
    protected Void doInBackground(Integer... params) {
        Void result = syncUnitProgress(params);
        return result;
    }
}
