/*
 * Coordinates one Speex recorder and one player, each created on first use and reused afterwards.
 * Recording builds a new .spx path, gives it to the recorder, tells the listener, then runs the
 * recorder on a fresh thread. stopRecorder only clears the recording flag that startRecorder set.
 * Playback reuses the player, stopping it first if it is still playing. The listener is pushed to
 * the player on every startPlay, but to the recorder only when startRecorder runs with a listener
 * present.
 */
package com.galranex.recorder;

import android.content.Context;

import com.galranex.inter.OnSpeexListener;
import com.belvoria.frame.util.UniqueStrCreator;

import java.io.File;

/**
 * 语音控制工厂类<br>
 * 主要用于开始录音、停止录音、开始播放、停止播放等.
 */
public class SpeexFactory implements ISpeexFactory {

	private static SpeexFactory instance = null;
	SpeexRecorder recorderInstance = null;
	SpeexPlayer splayer = null;
	private OnSpeexListener mListener;

	/**
	 * Creates the instance on the first call and returns that same one on every later call.
	 */
	public static ISpeexFactory getInstance() {
		if (instance == null) {
			instance = new SpeexFactory();
		}
		return instance;
	}

	@Override
	public void startPlay(String fileName) {
		if (splayer == null) {
			splayer = new SpeexPlayer(fileName);
			splayer.setOnSpeexListener(mListener);
		} else {
			if (splayer.isPlaying()) {
				splayer.stopPlay();
			}
		}
		splayer.setOnSpeexListener(mListener);
		splayer.setFileName(fileName);
		splayer.startPlay();
	}

	@Override
	public void stopPlay(String fileName) {
		if (splayer != null) {
			splayer.stopPlay();
		}

	}

	@Override
	public void startRecorder(Context context) {
		boolean flag = true;
		File externalCacheDir = context.getExternalCacheDir();
		String sdcardPath = externalCacheDir != null ? externalCacheDir.getAbsolutePath() : null;
		File foder = new File(sdcardPath + "/acmefin/audio");
		try {
			// mkdirs returns false both when the folder cannot be made and when it already exists,
			// and either case sends the path to getFilesDir() below.
			flag = foder.mkdirs(); // 建立文件夹
		} catch (Exception e) {
			e.printStackTrace();
		}

		String fileName = "";
		// 文件夹创建成功时使用外部缓存目录，否则使用应用内部目录
		if (flag && sdcardPath != null && sdcardPath.length() > 0) {
			foder.delete();
			fileName = sdcardPath + "/acmefin/audio/"
					+ UniqueStrCreator.createUniqueString("acmefin_") + ".spx";
		} else {
			foder.delete();
			fileName = context.getFilesDir().getAbsolutePath()
					+ "/acmefin/audio/"
					+ UniqueStrCreator.createUniqueString("acmefin_") + ".spx";
		}

		if (recorderInstance == null) {
			recorderInstance = new SpeexRecorder(fileName);
		} else {
			// A second start during recording returns here, so the running file keeps going and
			// the listener gets no onStartRecorder for the new name.
			if (recorderInstance.isRecording()) {
				return;
			}
			recorderInstance.setFileName(fileName);
		}

		if (mListener != null) {
			mListener.onStartRecorder(fileName);
			recorderInstance.setOnSpeexListener(mListener);
		}

		Thread recorderThread = new Thread(recorderInstance);

		recorderInstance.setRecording(true);
		recorderThread.start();
	}

	@Override
	public void stopRecorder() {

		if (recorderInstance != null) {
			recorderInstance.setRecording(false);
		}

	}

	@Override
	public void setOnSpeexListener(OnSpeexListener l) {
		this.mListener = l;
	}

}
