/*
 * Holds an audio folder path built once, at class load, as the external storage root, then
 * belvoria, then audio.
 */
package com.raldefen.onlinefinance.im.controller.cache.voice;

import android.os.Environment;

import java.io.File;

public class SDCardStoragePath {

	public static final String appRootName = "belvoria";
	public static final String DEFAULT_AUDIO_PATH = Environment.getExternalStorageDirectory()
			+ File.separator
			+ appRootName
			+ File.separator + "audio";
}
