/*
 * Gson adapter that maps a ContributorType to its integer code on write and back through getByCode
 * on read. A JSON null or non-integer token makes nextInt throw.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.ContributorType;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ContributorTypeAdapter extends TypeAdapter<ContributorType> {

	@Override
	public void write(JsonWriter out, ContributorType value) throws IOException {
		out.value(value.getCode());
	}

	@Override
	public ContributorType read(JsonReader in) throws IOException {
		return ContributorType.getByCode(in.nextInt());
	}
}
