/*
 * Startup screen that plays a looping loading animation, starts the push ServiceManager for the
 * current user id, and launches CopyDatabaseTask with this activity. copyDatabaseFiles joins
 * numbered asset parts into one database file in the app data folder. gotoNextActivity picks the
 * home or login screen from a storage state and the user id.
 */
package com.peltavex;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ViewFlipper;

import com.peltavex.database.DatabaseManager;
import com.peltavex.util.AppUtils;
import com.peltavex.util.FileUtils;
import com.peltavex.view.AnimImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.androidpn.client.ServiceManager;

public class HJWordGamesActivity extends MainBaseActivity {
	/**
	 * 单词游戏运用程序主界面
	 */

	// 等待页面效果
	private ViewFlipper flipper;

	// 加载启动Loading动画
	private AnimImageView loadingAnim = null;

	// 分包文件合并后的文件名
	final String[] databaseFiles = { DatabaseManager.bookDbName, DatabaseManager.userDbName };

	// 以下int数组是打包文件的各个分包文件的个数
	private final int[] databasePartCounts = { 4 };

	// 将Asset中的分包文件合并成一个文件并放在数据目录中，可用空间足够且合并成功时返回true
	final boolean copyDatabaseFiles() {
		boolean result = false;
		int databaseIndex = 0;
		// 取得Asset资源中待合并的文件总数
		int fileCount = databasePartCounts[databaseIndex];
		// 文件存放路径
		String bookPath = AppUtils.appDataDir + databaseFiles[databaseIndex];
		File bookFile = new File(bookPath);
		// Any existing file is deleted first, even when the space check then fails.
		bookFile.delete();
		// 检查外部存储器的可用空间，不小于当前的打包文件
		long availableStorageMb = AppUtils.getAvailableStorageMb();
		// The free space in MB is compared with the part count, so 4 parts need at least 4 MB
		// free.
		if (availableStorageMb >= fileCount) {
			try {
				// 向打包文件中写入数据
				OutputStream out = new FileOutputStream(bookFile);
				try {
					byte[] buffer = new byte[8192];

					// 循环所有分包，顺序加入打包文件
					for (int fileIndex = 0; fileIndex < fileCount; fileIndex++) {
						// Parts are opened as name0, name1, name2 and name3 and appended in that
						// order.
						InputStream in = getAssets().open(databaseFiles[databaseIndex] + fileIndex);

						try {
							// 读确保所有数据全部加入目标文件
							int length;
							while ((length = in.read(buffer)) > 0) {
								out.write(buffer, 0, length);
							}
						} finally {
							in.close();
						}
					}
					out.flush();
				} finally {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				// An IOException returns false before result is set to true.
				return false;
			}
			result = true;
		}
		return result;
	}

	// 单词游戏加载完毕后转到下个页面
	public void gotoNextActivity(StorageState state) {
		Intent intent = new Intent();
		// Only a normal state with a logged-in user (id above 0) goes to the home screen; every
		// other case goes to login.
		if (state == StorageState.normal && getUserID() > 0) {
			intent.setClass(this, HJHomepageActivity.class);
		} else {
			intent.setClass(this, HJLoginActivity.class);
		}
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 从布局文件中获取控件
		setContentView(R.layout.loading_layout);
		flipper = (ViewFlipper) findViewById(R.id.loading_flipper);
		loadingAnim = (AnimImageView) findViewById(R.id.loading_anim);
		loadingAnim.setFrames(new int[] { R.drawable.loading_2_1, R.drawable.loading_2_2, R.drawable.loading_2_3, R.drawable.loading_2_4,
				R.drawable.loading_2_5, R.drawable.loading_2_6 });
		loadingAnim.start();

		// 创建数据目录
		FileUtils.ensureDirectory(AppUtils.appDataDir);
		// The push service is started before the database copy task runs.
		ServiceManager serviceManager = new ServiceManager(this, "l4qVlp6RmIPNzc7RzszP0c7IyNHOycaDys3NzQ==",
				String.valueOf(getUserID()));
		serviceManager.setNotificationIcon(R.drawable.notification);
		serviceManager.startService();
		new CopyDatabaseTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		// Stops the loading animation before the activity is torn down.
		loadingAnim.stop();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Flipping restarts on each resume if it is not already running.
		if (!flipper.isFlipping()) flipper.startFlipping();
	}
}
