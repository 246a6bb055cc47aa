/*
 * Gson adapter that writes an AcquisitionMethod as its integer code and reads one back through
 * getByCode. write calls getCode directly, so the value must be non-null, and nextInt throws on a
 * JSON null.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.AcquisitionMethod;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class AcquisitionMethodTypeAdapter extends TypeAdapter<AcquisitionMethod> {

	@Override
	public void write(JsonWriter out, AcquisitionMethod value) throws IOException {
		out.value(value.getCode());
	}

	@Override
	public AcquisitionMethod read(JsonReader in) throws IOException {
		return AcquisitionMethod.getByCode(in.nextInt());
	}
}
