/*
 * Gson adapter that writes an HHMMTime as its toString text and reads a JSON string back through
 * the HHMMTime(String) constructor. A round trip works only if toString gives text that the
 * constructor accepts; an empty string is passed to the constructor as is.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.HHMMTime;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * HHMMTime型定義クラス
 *
 */
public class HHMMTimeTypeAdapter extends TypeAdapter<HHMMTime> {

	@Override
	public void write(JsonWriter out, HHMMTime value) throws IOException {
		out.value(value.toString());
	}

	@Override
	public HHMMTime read(JsonReader in) throws IOException {
		return new HHMMTime(in.nextString());
	}
}
