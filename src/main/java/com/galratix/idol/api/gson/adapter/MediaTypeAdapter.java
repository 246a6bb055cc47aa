/*
 * Gson adapter that maps a MediaType to its integer code and back through getByCode. write needs a
 * non-null value, because getCode is called on it directly.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.MediaType;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class MediaTypeAdapter extends TypeAdapter<MediaType> {

	@Override
	public void write(JsonWriter out, MediaType value) throws IOException {
		out.value(value.getCode());
	}

	@Override
	public MediaType read(JsonReader in) throws IOException {
		return MediaType.getByCode(in.nextInt());
	}
}
