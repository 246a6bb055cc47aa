/*
 * Gson adapter that writes an AuthenticationType as its integer code and reads the integer back
 * through getByCode. write needs a non-null value, and a JSON null or non-integer token makes
 * nextInt throw.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.AuthenticationType;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 認証区分のGson定義クラス
 *
 */
public class AuthenticationTypeAdapter extends TypeAdapter<AuthenticationType> {

	@Override
	public void write(JsonWriter out, AuthenticationType value) throws IOException {
		out.value(value.getCode());
	}

	@Override
	public AuthenticationType read(JsonReader in) throws IOException {
		return AuthenticationType.getByCode(in.nextInt());
	}
}
