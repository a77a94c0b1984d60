/*
 * Persists objects with Java serialization in the app's private files directory, reached through
 * OnLineApplication.getContext(), and reads them back. serializeToFile writes an object under a
 * name, loadSerializeFile returns it or null when the file is absent or unreadable, and existFile
 * and deleteFile check and remove files by name. Errors are logged, not thrown, so callers see
 * only null or false.
 */
package com.raldefen.onlinefinance.util;

import android.content.Context;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.belvoria.util.log.Logs;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class CacheUtil {

    public static void serializeToFile(Object obj, String fileName) {
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any existing file of the same name.
            fos = OnLineApplication.getContext()
                    .openFileOutput(fileName, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            // A non-serializable object in the graph throws NotSerializableException, which is
            // only logged.
            oos.writeObject(obj);
            oos.close();
            fos.close();
        } catch (Exception e) {
            Logs.logE(e);
        } finally {
            // Also closes the stream when writing failed before the close in the try.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Object loadSerializeFile(String fileName) {
        Object obj = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            Context context = OnLineApplication.getContext();
            // Checking first avoids a FileNotFoundException for a missing file; the finally block
            // still runs with both streams null.
            if (!existFile(context, fileName))
                return null;
            fis = context
                    .openFileInput(fileName);
            ois = new ObjectInputStream(fis);
            // Callers must cast; an incompatible stored class is logged and null is returned.
            obj = ois.readObject();
        } catch (Exception e) {
            Logs.logE(e);
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return obj;
    }

    public static boolean existFile(Context context, String fileName) {
        boolean result = false;
        String[] files = context.fileList();
        for (String file : files) {
            // The match ignores case, e.g. "UserInfo" matches a stored "userinfo".
            if (fileName.equalsIgnoreCase(file.toLowerCase())) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean deleteFile(Context context, String fileName) {
        if (!existFile(context, fileName))
            return false;
        // Returns the platform's own result for the deletion.
        return context.deleteFile(fileName);
    }
}
