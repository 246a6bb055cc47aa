/*
 * Gson adapter that writes a PurchaseDestination as its integer code and reads an integer back
 * through getByCode. write needs a non-null value, and nextInt throws on a JSON null.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.PurchaseDestination;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class PurchaseDestinationTypeAdapter extends TypeAdapter<PurchaseDestination> {

	@Override
	public void write(JsonWriter out, PurchaseDestination value) throws IOException {
		out.value(value.getCode());
	}

	@Override
	public PurchaseDestination read(JsonReader in) throws IOException {
		return PurchaseDestination.getByCode(in.nextInt());
	}
}
