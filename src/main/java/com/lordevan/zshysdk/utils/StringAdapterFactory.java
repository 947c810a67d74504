/*
 * Gson TypeAdapterFactory that returns an adapter only for String; for every other type it returns
 * null, so Gson falls back to its own adapters.
 */
package com.lordevan.zshysdk.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 让 Gson 把值为 null 的 String 写成 ""（签名时 null 也按 "" 计算）。
 */
public class StringAdapterFactory<T> implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <E> TypeAdapter<E> create(Gson gson, TypeToken<E> type) {
        if (type.getRawType() != String.class) {
            return null;
        }
        return (TypeAdapter<E>) new TypeAdapter<String>() {
            @Override
            public void write(JsonWriter out, String value) throws IOException {
                // A null is written as "", so the JSON, and anything signed over it, shows an
                // empty string instead of null.
                out.value(value == null ? "" : value);
            }

            @Override
            public String read(JsonReader in) throws IOException {
                // A JSON null must be consumed with nextNull before returning, or the reader stays
                // on that token and the next read fails.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return "";
                }
                // nextString also accepts a JSON number and returns its text, so 5 reads as "5".
                return in.nextString();
            }
        };
    }
}
