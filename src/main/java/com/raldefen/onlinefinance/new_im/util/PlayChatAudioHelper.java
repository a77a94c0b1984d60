/*
 * Plays voice chat messages through one shared helper built on PlayHelper. start records the URL,
 * message and callback, then asks the file cache for a local copy. A cached path is played at once
 * through the Speex player; otherwise a download starts, and downOver plays the file only if
 * stopAll has not run and the URL still matches. stopAll clears the callback and playing state,
 * and onStopPlay reports a finished play to the callback.
 */
package com.raldefen.onlinefinance.new_im.util;

import android.graphics.drawable.AnimationDrawable;

import com.galranex.recorder.ISpeexFactory;
import com.galranex.recorder.SpeexFactory;
import com.raldefen.onlinefinance.im.controller.cache.voice.FileCacheManager;
import com.raldefen.onlinefinance.im.controller.cache.voice.PlayHelper;
import com.raldefen.onlinefinance.im.controller.cache.voice.ReadCallBack;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.belvoria.util.log.Logs;

public class PlayChatAudioHelper extends PlayHelper implements
		FileCacheManager.DownloadListener {
	private String mPlayingUrl;
	private static PlayChatAudioHelper mInstance;
	private AudioPlayCallBack mCallBack;
	private ChatMessage mPlayingChatMessage;
	private String mAudioFilePath;
	/**
	 * Set by stopAll and cleared by start, so a download that finishes after stopAll does not
	 * start playback.
	 */
	private boolean stopAll = false;

	private ISpeexFactory utils;

	private PlayChatAudioHelper() {
	}

	public void stopAll() {
		// With the callback cleared, onStopPlay no longer calls onAudioPlayEnd.
		mCallBack = null;
		stopAll = true;
		if (utils == null) {
			utils = SpeexFactory.getInstance();
		}
		utils.setOnSpeexListener(this);
		utils.stopPlay(mAudioFilePath);
		setPlay(false);
		mPlayingUrl = "";
		mAudioFilePath = "";
		mPlayingChatMessage = null;
		stopAnimation();
	}

	public static PlayChatAudioHelper getIntance() {
		if (mInstance == null) {
			mInstance = new PlayChatAudioHelper();
		}
		return mInstance;
	}

	public void start(String url, AudioPlayCallBack callBack,
			ChatMessage chatMessage) {
		final String url_ = url;
		// Stored even when url is null, in which case nothing else changes.
		mPlayingUrl = url_;

		if (url_ != null) {
			mPlayingChatMessage = chatMessage;

			mCallBack = callBack;
			stopAll = false;
			setPlay(true);

			FileCacheManager.getInstance().getFileCache(url_,
					new ReadCallBack() {

						@Override
						public void callBack(String filePath) {
							// A null or blank path means no cached copy; playback then waits for
							// downOver.
							if (filePath == null || filePath.trim().length() < 1) {
								final String url_s = url_;
								FileCacheManager.getInstance()
										.setOnDownloadListener(
												PlayChatAudioHelper.this);
								FileCacheManager.getInstance().saveFileCache(
										url_s);
							} else {
								if (utils == null) {
									utils = SpeexFactory.getInstance();
								}
								utils.setOnSpeexListener(PlayChatAudioHelper.this);
								Logs.v("PlayChatAudioHelper", "准备开始播放");
								mAudioFilePath = filePath;
								utils.startPlay(filePath);
								setPlay(true);
							}

						}
					});

		}
	}

	@Override
	public void downOver(String url, String filePath) {
		Logs.v("PlayChatAudioHelper", "回调完成，isStopAll:" + stopAll);
		// The URL check ignores case and drops a download for an earlier URL once start has
		// replaced mPlayingUrl.
		if (stopAll || url == null || !url.equalsIgnoreCase(mPlayingUrl)) {
			return;
		}
		if (utils == null) {
			utils = SpeexFactory.getInstance();
		}
		utils.setOnSpeexListener(this);

		Logs.v("PlayChatAudioHelper", "准备开始播放");
		mAudioFilePath = filePath;
		utils.startPlay(filePath);
		setPlay(true);
	}

	@Override
	public void setPlay(boolean play) {
		super.setPlay(play);
		if (!play) {
			// Clearing the URL makes isPlayingThis return false after a stop.
			mPlayingUrl = null;
		}
	}

	public boolean isPlayingThis(String url) {
		// url must not be null, since equalsIgnoreCase is called on it.
		return isPlaying() && mPlayingUrl != null
				&& url.equalsIgnoreCase(mPlayingUrl);
	}

	public void updateAnimationDrawable(AnimationDrawable drawable) {
		setAnimDrawable(drawable);
	}

	@Override
	public void onStopPlay(String fileName) {
		super.onStopPlay(fileName);
		if (mCallBack != null && mPlayingChatMessage != null) {
			mPlayingUrl = null;
			mCallBack.onAudioPlayEnd(mPlayingChatMessage);
		}
	}

	public interface AudioPlayCallBack {
		void onAudioPlayEnd(ChatMessage mPlayingChatMessage);
	}
}
