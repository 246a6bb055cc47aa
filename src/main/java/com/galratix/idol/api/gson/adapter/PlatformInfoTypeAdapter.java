/*
 * Gson adapter that writes a PlatformInfo as its integer code and reads an integer back through
 * PlatformInfo.getByCode. getCode is called without a check, so the value must be non-null, and a
 * JSON null makes nextInt throw.
 */
package com.galratix.idol.api.gson.adapter;

import com.galratix.idol.api.type.PlatformInfo;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class PlatformInfoTypeAdapter extends TypeAdapter<PlatformInfo> {
    @Override
    public void write(JsonWriter jsonWriter, PlatformInfo platformInfo) throws IOException {
        jsonWriter.value(platformInfo.getCode());
    }

    @Override
    public PlatformInfo read(JsonReader jsonReader) throws IOException {
        return PlatformInfo.getByCode(jsonReader.nextInt());
    }
}
