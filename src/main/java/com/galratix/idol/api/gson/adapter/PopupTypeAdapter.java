/*
 * Gson adapter that maps a PopupType to its integer code and back through getByCode. write needs a
 * non-null value, because getCode is called on it directly.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.PopupType;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class PopupTypeAdapter extends TypeAdapter<PopupType> {

	@Override
	public void write(JsonWriter out, PopupType value) throws IOException {
		out.value(value.getCode());
	}

	@Override
	public PopupType read(JsonReader in) throws IOException {
		return PopupType.getByCode(in.nextInt());
	}
}
