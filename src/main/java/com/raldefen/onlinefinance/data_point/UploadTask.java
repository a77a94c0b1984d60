/*
 * Narrows DataPointUploader to EventData batches and renames init to prepare, which must be called
 * before the task runs.
 */
package com.raldefen.onlinefinance.data_point;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * DataPointTracker的上传任务：与DataPointUploader相同，事件为EventData
 */
public class UploadTask extends DataPointUploader {

    public UploadTask(ArrayList<EventData> events, ArrayList<HashMap<String, String>> entries, String type) {
        super(events, entries, type);
    }

    public void prepare(UploadCallback callback, Context context, boolean debug) {
        init(callback, context, debug);
    }
}
