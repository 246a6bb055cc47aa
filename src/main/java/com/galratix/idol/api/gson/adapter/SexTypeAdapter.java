/*
 * Writes Sex as its integer code and reads it back through Sex.getByCode.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.Sex;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * @see {@link Sex}
 *
 */
public class SexTypeAdapter extends TypeAdapter<Sex> {

	@Override
	public void write(JsonWriter out, Sex value) throws IOException {
		out.value(value.getCode());
	}

	@Override
	public Sex read(JsonReader in) throws IOException {
		// The result is exactly what getByCode returns for the number read.
		return Sex.getByCode(in.nextInt());
	}

}
