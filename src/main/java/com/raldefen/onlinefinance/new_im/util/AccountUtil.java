/*
 * Keeps one shared instance that holds the IM login-prompt state, the current IMUser and the
 * CfgBean, each cached in memory and backed by a file in an appdata folder under the app's files
 * directory. getUser and getCfgBean reload from disk when the cached value is missing or looks
 * unset, and fall back to placeholder objects so callers never get null. The user is written with
 * plain Java serialization to imbt.dat. The config goes through a DES cipher to imcfg.dat, so
 * readCfgbean can only read what saveCfgBean wrote with the same key. clearUser deletes both files
 * and resets all cached state, and I/O and crypto failures are logged rather than thrown.
 */
package com.raldefen.onlinefinance.new_im.util;

import android.text.TextUtils;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.new_im.bean.CfgBean;
import com.raldefen.onlinefinance.new_im.bean.IMUser;
import com.belvoria.util.log.Logs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 新版IM 单例获取用户账户信息
 */
public class AccountUtil {
    private static final String KEY_STORE = "KEY_PLACEHOLDER";
    /**
     * Built when the class loads, through OnLineApplication.getContext(), so the application
     * context must exist before this class is first used; the trailing separator lets file names
     * be appended directly.
     */
    private static final String path = OnLineApplication.getContext().getFilesDir().getAbsolutePath() + File.separator + "appdata" + File.separator;
    private static AccountUtil mInstance = null;

    /**
     * Holds one of the LOGIN_PROMPT_* values and goes back to LOGIN_PROMPT_NORMAL on construction
     * and in clearUser.
     */
    private int mLoginPrompt;
    /**
     * 正常提示
     */
    public static final int LOGIN_PROMPT_NORMAL = 0;
    /**
     * 换手机了，掉线提示
     */
    public static final int LOGIN_PROMPT_OTHER_PHONE = 1;
    /**
     * 换IP了，掉线提示
     */
    public static final int LOGIN_PROMPT_OTHER_IP = 2;

    private CfgBean cfgBean;
    private IMUser mUser;

    private AccountUtil() {
        mLoginPrompt = LOGIN_PROMPT_NORMAL;
    }

    /**
     * Created on the first call, and later calls return the same object, so every caller shares
     * the cached user, config and prompt state.
     */
    public static AccountUtil getInstance() {
        if (mInstance == null) {
            mInstance = new AccountUtil();
        }
        return mInstance;
    }

    public int getLoginPrompt() {
        return mLoginPrompt;
    }

    public void setLoginPrompt(int loginPrompt) {
        mLoginPrompt = loginPrompt;
    }

    public IMUser getUser() {
        // An accountId of 0 counts as not loaded and forces a disk read. The -9999999 placeholder
        // is nonzero, so later calls return it without reading the file again until saveUser or
        // clearUser replaces it.
        if (mUser == null || mUser.getAccountId() == 0) {
            mUser = readUserInfo();
            if (mUser == null) {
                mUser = new IMUser();
                mUser.setAccountId(-9999999);
            }
        }
        return mUser;
    }

    public CfgBean getCfgBean() {
        // Unlike getUser, the placeholder here has an empty ImIp, so every call made while no
        // config is cached tries the file again.
        if (cfgBean == null || TextUtils.isEmpty(cfgBean.getImIp())) {
            cfgBean = readCfgbean();
            if (cfgBean == null) {
                cfgBean = new CfgBean();
                cfgBean.setImIp("");
                cfgBean.setImPort(0);
            }
        }
        return cfgBean;
    }

    public void saveUser(IMUser user) {
        // The cache is replaced even when user is null. In that case nothing is written and an
        // existing file keeps its old content, which the next getUser reloads.
        mUser = user;
        File file = new File(path + "imbt.dat");
        if (!file.exists()) {
            try {
                file.getParentFile().mkdirs();
            } catch (Exception e) {
                Logs.logE(e);
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logs.logE(e);
            }
        }
        if (file.exists() && user != null) {
            try {
                // FileOutputStream truncates the file, so each save replaces the previous user
                // completely.
                ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
                oos.writeObject(user);
                oos.flush();
                oos.close();
            } catch (Exception e) {
                Logs.logE(e);
            }
        }
    }

    public IMUser readUserInfo() {

        IMUser bean = null;
        File file = new File(path + "imbt.dat");
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                ObjectInputStream ois = new ObjectInputStream(fis);
                // Returns null when the file is absent, empty or not an IMUser; the finally block
                // closes the stream on those failure paths too.
                bean = (IMUser) ois.readObject();
                ois.close();
            } catch (Exception e) {
                Logs.logE(e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        Logs.logE(e);
                    }
                }
            }
        }

        return bean;
    }

    /**
     * Removes the config file as well as the user file, so the next getters fall back to reading
     * disk and then to placeholders.
     */
    public void clearUser() {
        File file = new File(path + "imcfg.dat");
        if (file.exists()) {
            file.delete();
        }
        file = new File(path + "imbt.dat");
        if (file.exists()) {
            file.delete();
        }
        mLoginPrompt = LOGIN_PROMPT_NORMAL;
        mUser = null;
        cfgBean = null;
    }

    public void saveCfgBean(CfgBean cfg) {
        try {
            SecureRandom sr = new SecureRandom();
            Cipher cipher = Cipher.getInstance("DES");
            // DESKeySpec takes the first 8 bytes of the key string's platform-default encoding;
            // readCfgbean derives the key the same way, which is what lets it decrypt this file.
            DESKeySpec dks = new DESKeySpec(KEY_STORE.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            cipher.init(Cipher.ENCRYPT_MODE, key, sr);
            // The cache is updated before the write, so the in-memory config changes even if
            // writing fails.
            this.cfgBean = cfg;
            File file = new File(path + "imcfg.dat");
            if (!file.exists()) {
                try {
                    file.getParentFile().mkdirs();
                } catch (Exception e) {
                    Logs.logE(e);
                }
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    Logs.logE(e);
                }
            }
            if (file.exists() && cfgBean != null) {
                try {
                    ObjectOutputStream oos = new ObjectOutputStream(new CipherOutputStream(new FileOutputStream(file), cipher));
                    oos.writeObject(cfgBean);
                    oos.flush();
                    // Closing the stream makes the CipherOutputStream write its final padded
                    // block; without it the file would be cut short and could not be deserialized.
                    oos.close();
                } catch (Exception e) {
                    Logs.logE(e);
                }
            }
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    public CfgBean readCfgbean() {

        CfgBean bean = null;
        try {
            SecureRandom sr = new SecureRandom();

            Cipher cipher = Cipher.getInstance("DES");
            DESKeySpec dks = new DESKeySpec(KEY_STORE.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            cipher.init(Cipher.DECRYPT_MODE, key, sr);
            File file = new File(path + "imcfg.dat");

            if (file.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    // A different key or a corrupted file makes decryption or deserialization
                    // throw, which is logged, and the method returns null.
                    ObjectInputStream ois = new ObjectInputStream(new CipherInputStream(fis, cipher));
                    bean = (CfgBean) ois.readObject();
                    ois.close();
                } catch (Exception e) {
                    Logs.logE(e);
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            Logs.logE(e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logs.logE(e);
        }
        return bean;
    }
}
