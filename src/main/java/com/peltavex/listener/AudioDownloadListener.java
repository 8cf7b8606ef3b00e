/*
 * Callbacks that hand back an audio download's status code and bytes, split into word audio and
 * sentence audio.
 */
package com.peltavex.listener;

import com.peltavex.model.Lesson;

public abstract interface AudioDownloadListener
{
	public void audioDownComplete(int code,byte[] data,Lesson lesson,int playPos, boolean play);
	public void audioSentenceDownComplete(int code,byte[] data,Lesson lesson,int playPos, boolean play);
}
