/*
 * Gson adapter that only supports writing: a Base64BinaryContainer is written as the string from
 * toBase64EncodedString. read always throws IllegalStateException, so deserializing any JSON that
 * holds a field of this type fails.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.Base64BinaryContainer;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Base64エンコードを行った文字列を含むインスタンスのGson定義クラス
 *
 */
public class Base64BinaryContainerTypeAdapter extends TypeAdapter<Base64BinaryContainer> {

	@Override
	public void write(JsonWriter out, Base64BinaryContainer value) throws IOException {
		out.value(value.toBase64EncodedString());
	}

	@Override
	public Base64BinaryContainer read(JsonReader in) throws IOException {
		throw new IllegalStateException("Base64BinaryContainer must not be field for read.");
	}
}
