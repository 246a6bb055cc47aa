/*
 * Converts YMDDateTime to and from a JSON string, using toString to write and the String
 * constructor to read.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.YMDDateTime;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * @see {@link YMDDateTime}
 *
 */
public class YMDDateTimeTypeAdapter extends TypeAdapter<YMDDateTime> {

	@Override
	public void write(JsonWriter out, YMDDateTime value) throws IOException {
		out.value(value.toString());
	}

	@Override
	public YMDDateTime read(JsonReader in) throws IOException {
		// Parsing is left to the YMDDateTime constructor, and nextString accepts either a string
		// or a number token.
		return new YMDDateTime(in.nextString());
	}

}
