/*
 * Maps RankingType to its integer code when writing JSON, and back through getByCode when reading.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.RankingType;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * @see {@link RankingType}
 *
 */
public class RankingTypeAdapter extends TypeAdapter<RankingType> {

	@Override
	public void write(JsonWriter out, RankingType value) throws IOException {
		out.value(value.getCode());
	}

	@Override
	public RankingType read(JsonReader in) throws IOException {
		// JsonReader.nextInt throws when the next token cannot be read as an int, so the field
		// must hold a number.
		return RankingType.getByCode(in.nextInt());
	}

}
