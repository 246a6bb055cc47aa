/*
 * Serializes RankingExcludeFlg as a bare JSON number holding its code, rather than as a constant
 * name.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.RankingExcludeFlg;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * @see {@link RankingExcludeFlg}
 *
 */
public class RankingExcludeFlgTypeAdapter extends TypeAdapter<RankingExcludeFlg> {

	@Override
	public void write(JsonWriter out, RankingExcludeFlg value) throws IOException {
		out.value(value.getCode());
	}

	@Override
	public RankingExcludeFlg read(JsonReader in) throws IOException {
		// Reverses write, so a round trip returns the same constant only if the int read equals
		// some getCode value.
		return RankingExcludeFlg.getByCode(in.nextInt());
	}

}
