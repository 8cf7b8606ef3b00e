/*
 * Shows a word's picture, read from a cache directory when the file exists and downloaded
 * otherwise. onCreate picks the image size from screen density. setImageDir then fixes the cache
 * directory and the URL template using that size, so it must run after onCreate and before
 * loadImage. loadImage either decodes the cached file or shows a placeholder and starts an
 * ImageDownloadTask. The task's result arrives in downloadComplete, which saves the bytes and
 * passes them to the imageDone hook; the three while* methods and imageDone are protected hooks
 * for changing the display.
 */
package com.peltavex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peltavex.listener.ImageDownloadListener;
import com.peltavex.model.Lesson;
import com.peltavex.network.ImageDownloadTask;
import com.peltavex.util.AppUtils;
import com.peltavex.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Images are cached at imageDir plus md5Short(word). A missing file is downloaded, with at
 * most one download task running.
 */
public class BaseActivityWithImage extends BaseActivityWithSound implements
		ImageDownloadListener {

	private String imageUrlFormat;
	private String imageDir;
	/**
	 * Only one download is kept: starting a new one, or finishing the screen, cancels a running
	 * one.
	 */
	private ImageDownloadTask imageTask;
	private int imageSize;

	@Override
	public void downloadComplete(byte[] pic, Lesson word,ImageView image, int pos) {
		// A null result does nothing, so the placeholder and the gif2 indicator set by
		// whileGettingBitmap stay as they are.
		if (pic != null) {
			String picsd = imageDir + AppUtils.md5Short(word.getWord().getWord());
			try {
				FileOutputStream fos = new FileOutputStream(picsd);
				try {
					fos.write(pic);
					fos.flush();
				} finally {
					fos.close();
				}
			} catch (Exception e) {
				// A failed save is only logged, and the bytes still reach imageDone.
				e.printStackTrace();
			}
			imageDone(pic, image, pos);
		}
	}

	protected String getImageDir() {
		return imageDir;
	}
	
	protected void imageDone(byte[] pic, ImageView image, int pos){}

	protected void loadImage(Lesson word,RelativeLayout imageLayout, ImageView image, int pos) {
		String picsd = getImageDir() + AppUtils.md5Short(word.getWord().getWord());
		if (new File(picsd).exists()) {
			Bitmap pic = BitmapFactory.decodeFile(picsd);
			// A cached file that does not decode hides the image area rather than downloading the
			// picture again.
			if (pic != null) {
				whileGetBitmap(imageLayout, image, pic);
			} else {
				whileNoBitmap(imageLayout);
			}
		} else {
			whileGettingBitmap(imageLayout, image);
			
			// A running task is cancelled before it is replaced, so at most one download is in
			// flight; a pending or finished task is simply dropped.
			if (imageTask != null && Status.RUNNING == imageTask.getStatus()) {
				imageTask.cancel(true);
				imageTask = null;
			}
			
			imageTask = new ImageDownloadTask(this, image, word, pos);
			
			// imageUrlFormat is null until setImageDir runs. For example, lang "en", size 200 and
			// wordId 42 give .../pic/en/200/42.jpg.
			String imgurl = imageUrlFormat.replace("#id#", String.valueOf(word.getWord().getWordId()));
			imageTask.execute(imgurl);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 240 dpi and above gets size 320 and lower densities get 200; for example, 160 dpi gives
		// 200.
		if (dm.densityDpi >= 240) {
			imageSize = 320;
		} else {
			imageSize = 200;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Only a finishing screen cancels the download; after an ordinary pause the download can
		// still complete and call downloadComplete.
		if (isFinishing()) {
			if (imageTask != null && Status.RUNNING == imageTask.getStatus()) {
				imageTask.cancel(true);
				imageTask = null;
			}
		}
	}

	protected void setImageDir(int bookid, String lang) {
		// For example, bookid 7 replaces #bookid# with 7 in AppUtils.bookImageDir, giving each
		// book its own directory.
		imageDir = AppUtils.bookImageDir.replace("#bookid#", String.valueOf(bookid));
		FileUtils.ensureDirectory(imageDir);

		// imageSize is read here, so calling this before onCreate would put 0 in the URL.
		imageUrlFormat = "http://pic.wordgame-cdn.example/yuliao/pic/#langs#/#size#/#id#.jpg"
				.replace("#langs#", lang).replace("#size#", String.valueOf(imageSize));
	}
	
	protected void setImageDir(String lang) {
		// Uses the shared directory for all books, with no #bookid# substitution.
		imageDir = AppUtils.imageDir;
		FileUtils.ensureDirectory(imageDir);

		imageUrlFormat = "http://pic.wordgame-cdn.example/yuliao/pic/#langs#/#size#/#id#.jpg"
				.replace("#langs#", lang).replace("#size#", String.valueOf(imageSize));
	}

	protected void whileGetBitmap(RelativeLayout imageLayout, ImageView image, Bitmap pic) {
		imageLayout.setVisibility(View.VISIBLE);
		image.setImageBitmap(pic);
	}

	protected void whileGettingBitmap(RelativeLayout imageLayout, ImageView image) {
		// After this, the placeholder drawable is shown and the gif2 child made visible; nothing
		// in this class hides gif2 again.
		if (!imageLayout.isShown()) {
			imageLayout.setVisibility(View.VISIBLE);
		}
		image.setImageResource(R.drawable.bg_ydlc_bjt);
		imageLayout.findViewById(R.id.gif2).setVisibility(View.VISIBLE);
	}

	protected void whileNoBitmap(RelativeLayout imageLayout) {
		imageLayout.setVisibility(View.GONE);
	}
}
