/*
 * Gson adapter that maps an ArticleType to its integer code and back through getByCode. write
 * needs a non-null value, because getCode is called on it directly.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.ArticleType;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ArticleTypeAdapter extends TypeAdapter<ArticleType> {

	@Override
	public void write(JsonWriter out, ArticleType value) throws IOException {
		out.value(value.getCode());
	}

	@Override
	public ArticleType read(JsonReader in) throws IOException {
		return ArticleType.getByCode(in.nextInt());
	}
}
