/*
 * Represents UpdateMethod in JSON by its integer code, written with getCode and parsed with
 * getByCode.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.UpdateMethod;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * @see {@link UpdateMethod}
 *
 */
public class UpdateMethodTypeAdapter extends TypeAdapter<UpdateMethod> {

	@Override
	public void write(JsonWriter out, UpdateMethod value) throws IOException {
		out.value(value.getCode());
	}

	@Override
	public UpdateMethod read(JsonReader in) throws IOException {
		// A fractional number, or one outside the int range, makes nextInt throw rather than
		// round.
		return UpdateMethod.getByCode(in.nextInt());
	}

}
