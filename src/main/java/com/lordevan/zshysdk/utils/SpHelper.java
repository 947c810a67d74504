package com.lordevan.zshysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Static SharedPreferences helper. Plain values keep their type; objects are stored serialized as
 * Base64 text.
 */
public class SpHelper {
    private static final String FILE_NAME = "zshy_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Boolean, Float or Long as that type; any other value as its text.
     */
    public static void put(Context context, String key, Object value) {
        // A null value falls to the last branch and is stored as the text "null". Doubles are
        // stored as text too.
        SharedPreferences.Editor editor = getSp(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply writes in the background; a later get in this process still sees the value.
        editor.apply();
    }

    /**
     * Reads the value with the type of defaultValue, for example get(ctx, "isTag", 0) reads an int.
     * Returns defaultValue when the key is absent.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = getSp(context);
        // The default's type picks the getter; a key stored with another type throws
        // ClassCastException.
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null default reads the key as a String, with "null" as its default.
        return sp.getString(key, String.valueOf(defaultValue));
    }

    public static void putObject(Context context, String key, Serializable object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // Closing before toByteArray flushes the stream's buffered data into bos.
            oos.close();
            // DEFAULT inserts line breaks; getObject decodes with the same flag and accepts them.
            getSp(context).edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            // Any object in the graph that is not Serializable fails, and nothing is stored.
            e.printStackTrace();
        }
    }

    /**
     * Returns the object stored by putObject, or null when the key is absent.
     */
    public static Object getObject(Context context, String key) {
        String text = getSp(context).getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            // Corrupt text or a changed class gives null instead of throwing.
            e.printStackTrace();
            return null;
        }
    }
}
