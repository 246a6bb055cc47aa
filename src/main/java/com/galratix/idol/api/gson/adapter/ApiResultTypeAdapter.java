/*
 * Gson adapter that writes an ApiResult as its integer code and reads an integer back through
 * ApiResult.getByCode. A JSON null or a non-numeric token makes nextInt throw.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.ApiResult;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ApiResultTypeAdapter extends TypeAdapter<ApiResult> {

	@Override
	public void write(JsonWriter out, ApiResult value) throws IOException {
		out.value(value.getCode());
	}

	@Override
	public ApiResult read(JsonReader in) throws IOException {
		return ApiResult.getByCode(in.nextInt());
	}
}
