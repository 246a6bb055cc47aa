/*
 * Converts SortKey to a JSON integer via getCode and back via getByCode.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.SortKey;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * @see {@link SortKey}
 *
 */
public class SortKeyTypeAdapter extends TypeAdapter<SortKey> {

	@Override
	public void write(JsonWriter out, SortKey value) throws IOException {
		// A null SortKey is dereferenced here and throws NullPointerException instead of writing
		// JSON null.
		out.value(value.getCode());
	}

	@Override
	public SortKey read(JsonReader in) throws IOException {
		return SortKey.getByCode(in.nextInt());
	}

}
