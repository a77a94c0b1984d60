package com.galranex.inter;

/**
 * 语音回调监听类
 */
public abstract interface OnSpeexListener
{
	/**
	 * 录音开始<br>
	 * 返回录音文件路径.
	 * 
	 * @param fileName
	 */
	public abstract void onStartRecorder(String fileName);

	/**
	 * 录音停止<br>
	 * 返回录音文件路径,录音的持续时间.
	 * 
	 * @param fileName
	 * @param recorderSeconds
	 */
	public abstract void onStopRecorder(String fileName, long recorderSeconds);

	/**
	 * 录音时的声音大小回调<br>
	 * 返回音量等级，录音的持续时间.
	 * 
	 * @param level
	 * @param recorderSeconds
	 */
	void onLevelChange(int level, long recorderSeconds);

	/**
	 * 播放开始<br>
	 * 播放开始，开始的录音文件.
	 * 
	 * @param fileName
	 */
	public abstract void onStartPlay(String fileName);

	/**
	 * 播放停止<br>
	 * 播放停止,停止的文件名.
	 * 
	 * @param fileName
	 */
	void onStopPlay(String fileName);

}
