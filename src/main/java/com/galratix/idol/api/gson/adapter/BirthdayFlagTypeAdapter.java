/*
 * Gson adapter that writes a BirthdayFlag as its integer code and reads it back through getByCode.
 * write needs a non-null value, and nextInt throws on a JSON null.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.BirthdayFlag;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BirthdayFlagTypeAdapter extends TypeAdapter<BirthdayFlag> {

	@Override
	public void write(JsonWriter out, BirthdayFlag value) throws IOException {
		out.value(value.getCode());
	}

	@Override
	public BirthdayFlag read(JsonReader in) throws IOException {
		return BirthdayFlag.getByCode(in.nextInt());
	}
}
