/*
 * Encodes SearchKeyType as its getCode integer and decodes it by passing the int it reads to
 * getByCode.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.SearchKeyType;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * @see {@link SearchKeyType}
 *
 */
public class SearchKeyTypeAdapter extends TypeAdapter<SearchKeyType> {

	@Override
	public void write(JsonWriter out, SearchKeyType value) throws IOException {
		// The int written here is what read expects, so getCode and getByCode must agree for each
		// constant.
		out.value(value.getCode());
	}

	@Override
	public SearchKeyType read(JsonReader in) throws IOException {
		return SearchKeyType.getByCode(in.nextInt());
	}

}
