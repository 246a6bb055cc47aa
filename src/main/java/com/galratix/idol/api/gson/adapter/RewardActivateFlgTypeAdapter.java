/*
 * Stores RewardActivateFlg in JSON as its numeric code and rebuilds it from that code on read.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.RewardActivateFlg;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * @see {@link RewardActivateFlg}
 *
 */
public class RewardActivateFlgTypeAdapter extends TypeAdapter<RewardActivateFlg> {

	@Override
	public void write(JsonWriter out, RewardActivateFlg value) throws IOException {
		out.value(value.getCode());
	}

	@Override
	public RewardActivateFlg read(JsonReader in) throws IOException {
		// Only one int token is consumed, so the reader is left positioned after this value for
		// the next field.
		return RewardActivateFlg.getByCode(in.nextInt());
	}

}
