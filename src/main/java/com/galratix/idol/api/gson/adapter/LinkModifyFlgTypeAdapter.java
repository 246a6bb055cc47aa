/*
 * Gson adapter that writes a LinkModifyFlg as its integer code and reads an integer back through
 * getByCode. write needs a non-null value, and nextInt throws on a JSON null.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.LinkModifyFlg;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class LinkModifyFlgTypeAdapter extends TypeAdapter<LinkModifyFlg> {

	@Override
	public void write(JsonWriter out, LinkModifyFlg value) throws IOException {
		out.value(value.getCode());
	}

	@Override
	public LinkModifyFlg read(JsonReader in) throws IOException {
		return LinkModifyFlg.getByCode(in.nextInt());
	}
}
