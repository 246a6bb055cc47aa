/*
 * Gson adapter that writes an MMDDDate as its toString text and reads a JSON string back through
 * the MMDDDate(String) constructor.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.MMDDDate;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * MMDDDate型定義クラス
 *
 */
public class MMDDDateTypeAdapter extends TypeAdapter<MMDDDate> {

	@Override
	public void write(JsonWriter out, MMDDDate value) throws IOException {
		out.value(value.toString());
	}

	@Override
	public MMDDDate read(JsonReader in) throws IOException {
		String dateString = in.nextString();
		// An empty string becomes a null field instead of reaching the constructor, so "" reads as
		// null, while a JSON null still makes nextString throw.
		if (dateString.isEmpty()) {
			return null;
		}
		return new MMDDDate(dateString);
	}
}
