/*
 * Gson adapter that maps a NewsType to its integer code on write and back through getByCode on
 * read. nextInt throws on a JSON null.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.NewsType;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class NewsTypeAdapter extends TypeAdapter<NewsType> {

	@Override
	public void write(JsonWriter out, NewsType value) throws IOException {
		out.value(value.getCode());
	}

	@Override
	public NewsType read(JsonReader in) throws IOException {
		return NewsType.getByCode(in.nextInt());
	}
}
