/*
 * Gson adapter that writes a MemberType as its integer code and reads it back through
 * MemberType.getByCode. A JSON null or non-integer token makes nextInt throw.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.MemberType;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class MemberTypeAdapter extends TypeAdapter<MemberType> {

	@Override
	public void write(JsonWriter out, MemberType value) throws IOException {
		out.value(value.getCode());
	}

	@Override
	public MemberType read(JsonReader in) throws IOException {
		return MemberType.getByCode(in.nextInt());
	}
}
