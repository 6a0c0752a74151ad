package unnamed;

import android.content.Context;

/**
 * Keeps the key part the SSO captcha reply carries in its token (already Base64 text). It has its
 * own preferences file, so the logins' clearing of the app and user preferences leaves it alone.
 */
public class CipherKeyStore {
    private static final String PREFS_NAME = "cipher_key_store";
    private static final String KEY = "key";

    public static void saveKey(Context context, String key) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY, key).apply();
    }
}
