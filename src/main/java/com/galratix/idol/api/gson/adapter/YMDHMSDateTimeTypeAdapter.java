/*
 * Stores YMDHMSDateTime in JSON as the text from toString and rebuilds it by passing that text to
 * its constructor.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.YMDHMSDateTime;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * @see {@link YMDHMSDateTime}
 *
 */
public class YMDHMSDateTimeTypeAdapter extends TypeAdapter<YMDHMSDateTime> {

	@Override
	public void write(JsonWriter out, YMDHMSDateTime value) throws IOException {
		// A round trip holds only if the constructor accepts the exact format that toString
		// produces.
		out.value(value.toString());
	}

	@Override
	public YMDHMSDateTime read(JsonReader in) throws IOException {
		return new YMDHMSDateTime(in.nextString());
	}

}
