/*
 * Wraps one private SharedPreferences file for reading and writing app settings and user data by
 * key. getInstance builds a single PrefManager from the first context it receives and returns that
 * same object on every later call. All writes go through one shared editor that commits
 * synchronously after each put. Getters fall back to fixed defaults from SharedPreferencesSettings
 * when a key is absent, and SharedPreferencesNames lists the key strings in use.
 */
package com.belvitor.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class PrefManager {
    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Singleton holder; it keeps whichever context was passed to getInstance first.
     */
    private static PrefManager dataPref;
    private Context mContext;

    /**
     * Keeps only a salted PBKDF2 hash of the password, stored as Base64 "salt:hash".
     */
    public void setPassword(String password){
        try {
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
                    new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            // The 16 salt bytes encode to 24 Base64 characters and the 256-bit hash to 44, so the
            // stored value is 69 characters with the colon at index 24. Verifying a password needs
            // that same salt, 10000 iterations and 256 bits.
            prefsEditor.putString(SharedPreferencesNames.PASSWORD, Base64.encodeToString(salt, Base64.NO_WRAP)
                    + ":" + Base64.encodeToString(hash, Base64.NO_WRAP));
        } catch (GeneralSecurityException e) {
            // When key derivation fails, nothing is stored, because this throw happens before the
            // put and the commit.
            throw new IllegalStateException(e);
        }
        prefsEditor.commit();
    }

    /**
     * Removes every key in the file, including the stored password hash, and writes the change at
     * once.
     */
    public void resetPrefManager(){
        prefsEditor.clear();
        prefsEditor.commit();
    }

    /**
     * Opens the file named by SharedPreferencesSettings.NAME in private mode. The editor is
     * created once here and reused by every setter.
     */
    public PrefManager(Context context) {
        this.mContext = context;
        appSharedPrefs =
                mContext.getSharedPreferences(
                        SharedPreferencesSettings.NAME,
                        SharedPreferencesSettings.MODE);
        prefsEditor = appSharedPrefs.edit();
    }

    public static PrefManager getInstance(Context ctx) {
        if (dataPref == null) {
            dataPref = new PrefManager(ctx);
        }
        return dataPref;
    }

    // ============ Setters ===============
    public void setSharedPreference(String key, int value) {
        // commit writes synchronously and returns only after the value is stored, so each setter
        // call touches storage.
        prefsEditor.putInt(key, value);
        prefsEditor.commit();
    }

    public void setSharedPreference(String key, long value) {
        prefsEditor.putLong(key, value);
        prefsEditor.commit();
    }

    public void setSharedPreference(String key, String value) {
        prefsEditor.putString(key, value);
        prefsEditor.commit();
    }

    public void setSharedPreference(String key, boolean value) {
        prefsEditor.putBoolean(key, value);
        prefsEditor.commit();
    }

    // ============ Getters ===============
    public int getSharedPreferenceInt(String key){
        // A missing key returns 0, which cannot be told apart from a stored 0.
        return appSharedPrefs.getInt(key,
                SharedPreferencesSettings.DEFAULT_VALUE_INT);
    }

    public long getSharedPreferenceLong(String key){
        return appSharedPrefs.getLong(key,
                SharedPreferencesSettings.DEFAULT_VALUE_LONG);
    }

    /**
     * A missing key returns an empty string, so an empty value and an absent one look the same.
     */
    public String getSharedPreferenceString(String key){
        return appSharedPrefs.getString(key,
                SharedPreferencesSettings.DEFAULT_VALUE_STRING);
    }

    /**
     * A missing key reads as false.
     */
    public boolean getSharedPreferenceBoolean(String key) {
        return appSharedPrefs.getBoolean(key,

                SharedPreferencesSettings.DEFAULT_VALUE_BOOLEAN);
    }

    public static class SharedPreferencesNames {
        public static String USER_ID = "user_id";
        public static String USER_KEY = "user_ukey";
        public static String FIRST_NAME = "user_fname";
        public static String LAST_NAME = "user_lname";
        public static String EMAIL = "user_email";
        public static String PASSWORD = "password";
        public static String PHONE_NUMBER = "user_phone";
        public static String USER_IMAGE = "user_img";
        public static String USER_TYPE = "user_type";
        public static String ZIP_CODE = "user_zip";
        public static String ADDRESS = "user_address";
        public static String CITY = "user_city";
        public static String STATE = "user_state";
        public static String ENCRYPTED_KEY = "enc_key";
        public static String isFaceBook = "isFb";
        public static String isGoogle = "isGoogle";
        public static String fbID = "fb_Id";
        public static String gID = "g_Id";
    }


    public static class SharedPreferencesSettings {
        public static final String NAME = "EFynch";
        public static final int MODE = Context.MODE_PRIVATE;
        public static final boolean DEFAULT_VALUE_BOOLEAN = false;
        public static final String DEFAULT_VALUE_STRING = "";
        public static final int DEFAULT_VALUE_INT = 0;
        public static final int CUSTOM_VALUE_INT = -1;
        public static final long DEFAULT_VALUE_LONG = 0;
    }

    public static class SharedPrefencesModes {
        /**
         * Matches Context.MODE_PRIVATE, whose value is 0.
         */
        public static final int MODE_PRIVATE = 0;
    }
}
