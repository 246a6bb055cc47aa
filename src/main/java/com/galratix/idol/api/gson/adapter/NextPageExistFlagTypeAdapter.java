/*
 * Gson adapter that writes a NextPageExistFlag as its integer code and reads an integer back
 * through NextPageExistFlag.getByCode. getCode is called without a check, so the flag must be
 * non-null, and a JSON null makes nextInt throw.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.NextPageExistFlag;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class NextPageExistFlagTypeAdapter extends TypeAdapter<NextPageExistFlag> {

    @Override
    public void write(JsonWriter jsonWriter, NextPageExistFlag flg) throws IOException {
        jsonWriter.value(flg.getCode());
    }

    @Override
    public NextPageExistFlag read(JsonReader jsonReader) throws IOException {
        return NextPageExistFlag.getByCode(jsonReader.nextInt());
    }
}
