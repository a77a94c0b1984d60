/*
 * Holds the logged-in user's LoginResponse in memory and persists it with Java serialization to a
 * file under the app cache directory. When memory has no user id, it reads the user back from that
 * file. getUser tries memory first, then the file, then a bare object carrying the last user id
 * that saveBasicInfo stored in preferences. Static helpers also write profile fields to AdvancedSP
 * preferences and to a separate SharedPreferences file.
 */
package com.raldefen.onlinefinance.im.controller.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.LoginResponse;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.belvoria.util.log.Logs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class UserSaveUtils {
    private static UserSaveUtils mInstance;

    /**
     * Both paths are built when the class is first loaded, inside a "belvoria" folder of the cache
     * directory; only path is read or written here.
     */
    private static final String path = OnLineApplication.getContext().getCacheDir().getPath() + File.separator + "belvoria" + File.separator + "USERLOG.dat";
    private static final String myResponsePath = OnLineApplication.getContext().getCacheDir().getPath() + File.separator + "belvoria" + File.separator + "MYRESPONSE.dat";
    private LoginResponse mUser;

    private UserSaveUtils() {

    }

    public static UserSaveUtils getInstance(){
        if(mInstance == null){
            mInstance = new UserSaveUtils();
        }
        return mInstance;
    }

    /**
     * 获取用户，如果内存中没有，尝试从本地读取
     */
    public LoginResponse getUser() {
        // A user with an empty id is treated as absent, so each call retries the file until a user
        // with an id is held.
        if (mUser == null || TextUtils.isEmpty(mUser.getUserId())) {
            mUser = readUserInfo();
            if (mUser == null) {//如果读取失败的话
                // In the fallback user only userId is set, taken from "lastuserid", or empty when
                // that preference was never saved; clearUser does not remove that preference.
                mUser = new LoginResponse();
                mUser.setUserId(AdvancedSP.getInstance().loadStringPref("lastuserid", ""));
            }
        }
        return mUser;
    }

    /**
     * 序列化用户信息
     */
    public void saveUser(LoginResponse user) {
        // Memory is replaced even when user is null, and in that case the file keeps its old
        // contents.
        mUser = user;
        File file = new File(path);
        if(!file.exists()){
            try {
                file.getParentFile().mkdirs();
            } catch (Exception e) {
                Logs.logE(e);
            }
            try {
                // Because the file is created first, a null user leaves an empty file behind;
                // readUserInfo then fails on the missing stream header and returns null.
                file.createNewFile();
            } catch (IOException e) {
                Logs.logE(e);
            }
        }
        if (file.exists() && user != null) {
            try (FileOutputStream fos = new FileOutputStream(file);
                 ObjectOutputStream out = new ObjectOutputStream(fos)) {
                // LoginResponse must be Serializable, otherwise writeObject throws and the failure
                // is only logged.
                out.writeObject(user);
                out.flush();
                out.close();
            } catch (Exception e) {
                Logs.logE(e);
            }
        }
    }

    /**
     * 解析缓存的用户登录信息
     */
    public LoginResponse readUserInfo() {
        File file = new File(path);
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file);
                 ObjectInputStream in = new ObjectInputStream(fis)) {
                // Any read or cast failure, including a class change that breaks deserialization,
                // is logged and yields null.
                LoginResponse user = (LoginResponse) in.readObject();
                in.close();
                return user;
            } catch (Exception e) {
                Logs.logE(e);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 清除序列化之后的User结果
     */
    public void clearUser() {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        // The next getUser call finds neither the memory copy nor the file, so it falls back to
        // the last user id preference.
        mUser = null;
    }


    public static void saveBasicInfo(UserBasicInfoResponseBean responseBean) {
        // A null bean saves nothing. The dialog flag is keyed per user: userId "42" gives the key
        // "fastLoanShowDialogFromH542".
        if (responseBean != null) {
            //保存免费借通知弹出窗
            AdvancedSP.getInstance().saveIntegerPref("fastLoanShowDialogFromH5" + responseBean.getUserId(),responseBean.getWindowFlag());

            cacheUserInfoPref(responseBean.getUserId(), responseBean.getNickName(), responseBean.getHeadImage(), responseBean.getMobileNo());
        }
    }

    /**
     * 把用户资料缓存起来
     */
    private static void cacheUserInfoPref(String userId, String nickName, String headImage, String mobileNo) {
        // Per-user keys append the user id to the field name. "lastuserid", "latest_account" and
        // "headimage" hold only the newest values and are overwritten on each call.
        AdvancedSP.getInstance().saveStringPref("lastuserid", userId);
        AdvancedSP.getInstance().saveStringPref("nickname" + userId, nickName);
        AdvancedSP.getInstance().saveStringPref("headimage" + userId, headImage);
        AdvancedSP.getInstance().saveStringPref("mobileNo" + userId, mobileNo);
        AdvancedSP.getInstance().saveStringPref("latest_account",mobileNo);
        AdvancedSP.getInstance().saveStringPref("headimage", headImage);
        // The avatar and account are mirrored into the separate "user_headImage" preferences file;
        // apply writes to disk asynchronously.
        SharedPreferences sharedPreferences = OnLineApplication.getContext().getSharedPreferences("user_headImage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("headimage", headImage);
        editor.putString("latest_account", mobileNo);
        editor.apply();
    }

}
