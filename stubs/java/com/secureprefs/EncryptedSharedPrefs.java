// Stand-in for the encrypted shared preferences library (com.secureprefs): SharedPreferences whose
// values are kept AES-encrypted in a private preferences file, with a key derived from the app's
// package name. Written from the app's callers.
package com.secureprefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedSharedPrefs implements SharedPreferences {
    private static final String FILE = "encrypted_prefs";
    private final SharedPreferences store;
    private final SecretKeySpec key;

    public EncryptedSharedPrefs(Context context) {
        store = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
            key = new SecretKeySpec(digest, 0, 16, "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String encrypt(String plain) {
        try {
            byte[] iv = new byte[16];
            new java.security.SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String decrypt(String stored) {
        if (stored == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The stored text of a key: its type letter, a colon, then the value. */
    private String raw(String key) {
        return decrypt(store.getString(key, null));
    }

    private String value(String key, char type) {
        String raw = raw(key);
        return raw != null && raw.length() > 1 && raw.charAt(0) == type ? raw.substring(2) : null;
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<>();
        for (String k : store.getAll().keySet()) {
            String raw = raw(k);
            if (raw != null && raw.length() > 1) {
                all.put(k, parse(raw.charAt(0), raw.substring(2)));
            }
        }
        return all;
    }

    private static Object parse(char type, String v) {
        switch (type) {
            case 'i': return Integer.valueOf(v);
            case 'l': return Long.valueOf(v);
            case 'f': return Float.valueOf(v);
            case 'b': return Boolean.valueOf(v);
            default: return v;
        }
    }

    @Override
    public String getString(String key, String defValue) {
        String v = value(key, 's');
        return v == null ? defValue : v;
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        String v = value(key, 'S');
        if (v == null) {
            return defValues;
        }
        Set<String> set = new HashSet<>();
        for (String item : v.split("\u0000", -1)) {
            if (!item.isEmpty()) {
                set.add(new String(Base64.decode(item, Base64.NO_WRAP), StandardCharsets.UTF_8));
            }
        }
        return set;
    }

    @Override
    public int getInt(String key, int defValue) {
        String v = value(key, 'i');
        return v == null ? defValue : Integer.parseInt(v);
    }

    @Override
    public long getLong(String key, long defValue) {
        String v = value(key, 'l');
        return v == null ? defValue : Long.parseLong(v);
    }

    @Override
    public float getFloat(String key, float defValue) {
        String v = value(key, 'f');
        return v == null ? defValue : Float.parseFloat(v);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        String v = value(key, 'b');
        return v == null ? defValue : Boolean.parseBoolean(v);
    }

    @Override
    public boolean contains(String key) {
        return store.contains(key);
    }

    @Override
    public SharedPreferences.Editor edit() {
        return new Editor(store.edit());
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        store.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        store.unregisterOnSharedPreferenceChangeListener(listener);
    }

    private final class Editor implements SharedPreferences.Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        private SharedPreferences.Editor put(String key, char type, String value) {
            editor.putString(key, encrypt(type + ":" + value));
            return this;
        }

        @Override
        public SharedPreferences.Editor putString(String key, String value) {
            return value == null ? remove(key) : put(key, 's', value);
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
            if (values == null) {
                return remove(key);
            }
            StringBuilder sb = new StringBuilder();
            for (String v : values) {
                sb.append(Base64.encodeToString(v.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)).append('\u0000');
            }
            return put(key, 'S', sb.toString());
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            return put(key, 'i', Integer.toString(value));
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            return put(key, 'l', Long.toString(value));
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            return put(key, 'f', Float.toString(value));
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            return put(key, 'b', Boolean.toString(value));
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            editor.remove(key);
            return this;
        }

        @Override
        public SharedPreferences.Editor clear() {
            editor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            return editor.commit();
        }

        @Override
        public void apply() {
            editor.apply();
        }
    }
}
