/*
 * Serializes ViewType as a JSON number holding its code, and deserializes by looking that number
 * up with getByCode.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.ViewType;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * @see {@link ViewType}
 *
 */
public class ViewTypeAdapter extends TypeAdapter<ViewType> {

	@Override
	public void write(JsonWriter out, ViewType value) throws IOException {
		out.value(value.getCode());
	}

	@Override
	public ViewType read(JsonReader in) throws IOException {
		// A JSON null token here makes nextInt throw, because null is not read as an int.
		return ViewType.getByCode(in.nextInt());
	}

}
