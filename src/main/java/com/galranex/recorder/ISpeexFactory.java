package com.galranex.recorder;

import android.content.Context;

import com.galranex.inter.OnSpeexListener;

/**
 * 语音工厂接口<br>
 * 主要定义了一些核心规则.
 */
public interface ISpeexFactory {

	/** 开始录音 */
	void startRecorder(Context context);

	/** 停止录音 */
	void stopRecorder();

	/** 开始播放 */
	void startPlay(String fileName);

	/** 停止播放 */
	void stopPlay(String fileName);

	/** 设置回调监听 */
	void setOnSpeexListener(OnSpeexListener l);
}
