/*
 * Callback contract for FileUpload: success and failure must be implemented, while the progress
 * and pre-upload hooks are optional overrides that do nothing by default.
 */
package com.raldefen.onlinefinance.util.file_upload;

public abstract class OnUploadListener {

    public abstract void uploadSuccess(int taskID, UploadResult rsults);

    public abstract void uploadFailure(int taskID, UploadResult rsults);

    public void uploadGress(int taskid, float percentage, float totalSize) {
    }

    public void prepareUpload(int taskid, FileUpload.FILE_TYPE fileType,
                              Object pipData) {
    }

}
