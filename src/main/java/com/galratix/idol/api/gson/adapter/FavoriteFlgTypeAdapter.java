/*
 * Gson adapter that writes a FavoriteFlg as its integer code and reads an integer back through
 * FavoriteFlg.getByCode. getCode is called without a check, so the flag must be non-null, and
 * nextInt throws on a JSON null.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.FavoriteFlg;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FavoriteFlgTypeAdapter extends TypeAdapter<FavoriteFlg> {

    @Override
    public void write(JsonWriter jsonWriter, FavoriteFlg flag) throws IOException {
        jsonWriter.value(flag.getCode());
    }

    @Override
    public FavoriteFlg read(JsonReader jsonReader) throws IOException {
        return FavoriteFlg.getByCode(jsonReader.nextInt());
    }
}
