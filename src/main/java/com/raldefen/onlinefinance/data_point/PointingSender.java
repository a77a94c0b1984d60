/*
 * Passes batches from PointingManager to a PointingUploader and, as that uploader's callback,
 * removes reported records from the batch. Each onResult call names one trace flag, and only
 * records of the matching type are removed: AppStartPointing for StartTrace, AppAccessPointing for
 * PageTrace, AppEventPointing for ClickTrace.
 */
package com.raldefen.onlinefinance.data_point;

import android.content.Context;

import com.raldefen.onlinefinance.data_point.bean.AbstractPointing;
import com.raldefen.onlinefinance.data_point.bean.AppStartPointing;
import com.raldefen.onlinefinance.data_point.bean.AppAccessPointing;
import com.raldefen.onlinefinance.data_point.bean.AppEventPointing;
import com.raldefen.onlinefinance.data_point.bean.PointingBatch;
import com.raldefen.onlinefinance.data_point.util.PointingLogger;

import java.util.Iterator;
import java.util.List;

/**
 * 负责用户行为记录的发送 PointingSender
 *
 */
public class PointingSender implements PointingUploader.UploadCallback {
    
    private final String TAG = PointingSender.class.getSimpleName();
    
    /**
     * 上传结果回调的同步锁
     */
    private final Object lock = new Object();
    
    private final PointingPreferences preferences;
    
    private final PointingUploader uploader;

    public PointingSender(Context context, String odsServer) {
        super();
        this.preferences = new PointingPreferences(context.getApplicationContext());
        this.uploader = new PointingUploader(odsServer, context);
        // Registering here routes the callback of every upload this sender starts back to
        // onResult.
        this.uploader.setListener(this);
    }
    
    /**
     * 发送用户行为记录，正在上传时不发送
     * 
     * @param batch 待发送的用户行为记录
     */
    public void send(PointingBatch batch) {
        // While an earlier upload task is unfinished, the batch is not submitted, and nothing is
        // kept to be sent later.
        if (this.uploader.isUploading()) {
            return;
        }
        if (this.uploader != null) {
            if (batch != null && batch.size() > 0) {
                // upload submits a task only when the network is available; a null or empty batch
                // is only logged.
                this.uploader.upload(batch);
            } else {
                PointingLogger.info(TAG, "用户行为记录已经全部发送到服务器，已经没有可发送的数据");
            }
        }
    }

    /**
     * Called from the uploader's worker thread once per trace flag; the lock keeps these removals
     * from overlapping one another.
     */
    @Override
    public void onResult(boolean success, PointingBatch batch, String eventFlag) {
            // 同步，防止多线程数据冲突
            synchronized (lock) {
                if(eventFlag==null || batch==null){
                    return;
                }
                // Flags are compared with the exact strings the uploader appends; any other flag
                // removes nothing.
                if (eventFlag.equals("&eventType=StartTrace")) {
                    List<AbstractPointing> pointings = batch.getPointings();
                    // Removing through the iterator allows deleting while looping without a
                    // ConcurrentModificationException.
                    Iterator<AbstractPointing> i = pointings.iterator();
                    while (i.hasNext()) {
                        AbstractPointing pointing = i.next();
                        if (pointing instanceof AppStartPointing) {
                            i.remove();
                        }
                    }
                } else if (eventFlag.equals("&eventType=PageTrace")) {
                    List<AbstractPointing> pointings = batch.getPointings();
                    Iterator<AbstractPointing> i = pointings.iterator();
                    while (i.hasNext()) {
                        AbstractPointing pointing = i.next();
                        if (pointing instanceof AppAccessPointing) {
                            i.remove();
                        }
                    }
                } else if (eventFlag.equals("&eventType=ClickTrace")) {
                    List<AbstractPointing> pointings = batch.getPointings();
                    Iterator<AbstractPointing> i = pointings.iterator();
                    while (i.hasNext()) {
                        AbstractPointing pointing = i.next();
                        if (pointing instanceof AppEventPointing) {
                            i.remove();
                        }
                    }
                }
            }
        
    
    }
    
}
