package com.bradatra.fumubang.net;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a JSON double leniently: null and "" (or a blank string) become 0, a number given as a
 * string is parsed. Registered for Double and double by the Retrofit utils.
 */
public class DoubleDefault0Adapter extends TypeAdapter<Double> {

    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Double read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return 0d;
        }
        if (token == JsonToken.STRING) {
            String s = in.nextString().trim();
            if (s.length() == 0) {
                return 0d;
            }
            try {
                return Double.parseDouble(s);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
        try {
            return in.nextDouble();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }
}
