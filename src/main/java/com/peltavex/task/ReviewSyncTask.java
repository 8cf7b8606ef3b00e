/*
 * Syncs one notebook with the server: uploads the items changed since its last sync time in pages,
 * then downloads the next batch to review and stores it locally, saving the notebook's time after
 * each successful phase. Failures come back as int codes, and a cancelled task returns null after
 * the upload phase.
 */
package com.peltavex.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.peltavex.database.DatabaseManager;
import com.peltavex.model.Review;
import com.peltavex.network.ApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewSyncTask extends
		AsyncTask<Review, Integer, Object> {
	
	private boolean cancelled = false;

	// 0 : 成功
	// 1 : JSON生成失败
	// 2 : 上传请求失败
	// 3 : 上传结果分析失败
	// 6 : 获取下一批请求失败
	// 8 : 下一批数据分析失败
	// -2 : 用户ID为0
	// null : 已取消
	private Integer syncReviews(Review... params) {
		Review review = params[0];		
		int userId = review.getUserId();
		int result = 0;
		if(userId==0){
			result = -2;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return result;
		}
		// Fixed before any upload moves lastUpdateTime, so every page and the later download use
		// the original cutoff, which dueTime - 1 restores below.
		long dueTime = review.getLastUpdateTime() + 1;
		int count = DatabaseManager.getUserDb().countUpdatedItems(
				review.getUserId(), review.getTableId(), review.getLastUpdateTime());
		int PAGE_SIZE = 500;
		// Pages round up: 1201 changed items give 2 full pages plus 1, so 3 pages at offsets 0,
		// 500 and 1000.
		int pages = count / PAGE_SIZE;
		if (count % PAGE_SIZE > 0) {
			pages++;
		}
		for (int i = 0; i < pages; i++) {
			String itemsJson = null;
			try {
				itemsJson = DatabaseManager.getUserDb().exportItemsJson(
						review.getUserId(), dueTime - 1, PAGE_SIZE * i,
						review.getTableId());
			} catch (JSONException e) {
				result = 1;
				e.printStackTrace();
			}
			// An empty export skips the upload; a failed page sets its code, but later pages still
			// run and a later failure overwrites the earlier code.
			if (!TextUtils.isEmpty(itemsJson)) {
				try {
					JSONObject json = ApiClient.getInstance().syncReviewBatch(
							review.getUserId(), review.getLang(), review.getTableName(),
							review.getTableId(), itemsJson);
					if (json != null) {
						try {
							if (json.getBoolean("Success")) {
								// A non-numeric Result throws NumberFormatException, which the
								// outer catch reports as 2, not 3.
								review.setLastUpdateTime(Long.parseLong(json
										.getString("Result")));
							}
						} catch (JSONException e) {
							result = 3;
							e.printStackTrace();
						}
					}				
				} catch (Exception e) {
					result = 2;
					e.printStackTrace();
				}
			}
		}
		// With nothing to upload an empty array is still sent, so the server can still return a
		// new sync time.
		if(pages==0){
			try {
				JSONObject json = ApiClient.getInstance().syncReviewBatch(
						review.getUserId(), review.getLang(), review.getTableName(),
						review.getTableId(), "[]");
				if (json != null) {
					try {
						if (json.getBoolean("Success")) {
							review.setLastUpdateTime(Long.parseLong(json
									.getString("Result")));
						}
					} catch (JSONException e) {
						result = 3;
						e.printStackTrace();
					}
				}				
			} catch (Exception e) {
				result = 2;
				e.printStackTrace();
			}			
		}
		// The time is saved only when something was uploaded and every page succeeded.
		if (result==0 && count > 0) {
			DatabaseManager.getUserDb().updateWordBookTime(review);
		}

		// 已经取消下载
		if(isCancelled()){
			return null;
		}
		if (result!=0) {
			return result;
		}

		// 获取下一批要复习的数据
		JSONObject json = null;
		try {
			json = ApiClient.getInstance().exportNotebook(review.getUserId(), review.getLang(), dueTime, review.getTableName(), review.getTableId());
		} catch (Exception e) {
			result = 6;
			e.printStackTrace();
		}
		try {
			// A null reply without an exception leaves result at 0, so the notebook time is still
			// saved.
			if (json != null) {
				if (json.getBoolean("Success")) {
					JSONArray jsonArray = json.getJSONArray("Result");
					DatabaseManager.getUserDb().syncWordItems(jsonArray, review.getUserId(), review);
				}
			} 
		} catch (JSONException e) {
			result = 8;
			e.printStackTrace();
		}
		if( result == 0 ) {
			DatabaseManager.getUserDb().updateWordBookTime(review);
		}
		return result;
	}

	@Override
	protected Integer doInBackground(Review... params) {
		return syncReviews(params);
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		cancelled = true;
	}
}
