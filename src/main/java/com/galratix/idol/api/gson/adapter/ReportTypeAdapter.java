/*
 * Converts ReportType to and from a JSON integer, using its code in both directions.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.ReportType;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * @see {@link ReportType}
 *
 */
public class ReportTypeAdapter extends TypeAdapter<ReportType> {

	@Override
	public void write(JsonWriter out, ReportType value) throws IOException {
		// The value is dereferenced here, so passing a null ReportType throws
		// NullPointerException.
		out.value(value.getCode());
	}

	@Override
	public ReportType read(JsonReader in) throws IOException {
		return ReportType.getByCode(in.nextInt());
	}

}
