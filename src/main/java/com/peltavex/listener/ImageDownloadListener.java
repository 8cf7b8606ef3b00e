/*
 * Callback that receives downloaded image bytes along with the lesson, view and list position they
 * belong to.
 */
package com.peltavex.listener;

import android.widget.ImageView;

import com.peltavex.model.Lesson;

public abstract interface ImageDownloadListener
{
	public void downloadComplete(byte[] data,Lesson lesson,ImageView view,int position);
}
