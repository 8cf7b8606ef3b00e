/*
 * Shows one picture full screen. The picture is taken from the local file named in the intent if
 * that file decodes; otherwise it is downloaded from picUrl by ImageDownloadTask, saved to that
 * file and shown. downloadComplete is the task's callback, and onPause cancels a running download
 * once the activity is finishing.
 */
package com.peltavex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.peltavex.listener.ImageDownloadListener;
import com.peltavex.model.Lesson;
import com.peltavex.network.ImageDownloadTask;
import com.peltavex.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

public class HJImageZoomActivity extends BaseActivity implements
		ImageDownloadListener {
	private RelativeLayout rootLayout;
	private ImageView imageView;
	private ProgressBar progressBar;
	private ImageDownloadTask downloadTask;
	private String fileName;
	private String picUrl;

	@Override
	public void downloadComplete(byte[] data, Lesson lesson, ImageView targetView, int position) {
		progressBar.setVisibility(View.GONE);
		// With null data the bar is hidden and the image stays empty.
		if (data != null) {
			try {
				// The bytes are saved before decoding so the next open reads the file; a write
				// failure is only printed, and the image is still shown.
				FileOutputStream fos = new FileOutputStream(fileName);
				try {
					fos.write(data);
					fos.flush();
				} finally {
					fos.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			Bitmap bitmap = AppUtils.decodeBitmap(data);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hjimageviewer);

		rootLayout = (RelativeLayout) findViewById(R.id.imageviewer_layout);
		rootLayout.setOnClickListener(new ImageZoomBackClickListener(this));

		imageView = (ImageView) findViewById(R.id.imageviewer_image);
		imageView.setClickable(true);
		imageView.setOnClickListener(new ImageZoomCloseClickListener(this));
		progressBar = (ProgressBar) findViewById(R.id.loadingBar);

		picUrl = getIntent().getStringExtra("picUrl");
		fileName = getIntent().getStringExtra("fileName");

		File file = new File(fileName);
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(fileName);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				// A file that will not decode is deleted, so the next open downloads the picture
				// again; this open shows nothing.
				file.delete();
			}
		} else {
			if (AppUtils.isNetworkAvailable(this)) {
				progressBar.setVisibility(View.VISIBLE);
				if (downloadTask != null
						&& downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
					downloadTask.cancel(true);
					downloadTask = null;
				}
				// The null lesson, null view and position 0 are passed unused: downloadComplete
				// draws into imageView and writes to fileName.
				downloadTask = new ImageDownloadTask(this, null, null, 0);
				downloadTask.execute(picUrl);
			} else {
				shortToast(R.string.noNetworkText);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The download is cancelled only when the activity is finishing, not on an ordinary pause.
		if (isFinishing()) {
			if (downloadTask != null
					&& downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
				downloadTask.cancel(true);
				downloadTask = null;
			}
		}
	}
}
