package n.z.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import l.a0;
import l.f0;

import m.f;

import n.h_2;

/**
 * Serializes request values to JSON with the supplied Gson settings and sends them as a UTF-8 JSON
 * body.
 */
final class GsonRequestBodyConverter<T> implements h_2<T, f0> {
    private static final a0 MEDIA_TYPE = a0.e("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final TypeAdapter<T> adapter;
    private final Gson gson;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public f0 a(T value) throws IOException {
        f buffer = new f();
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(buffer.t(), UTF_8);
        JsonWriter newJsonWriter = this.gson.newJsonWriter(outputStreamWriter);
        this.adapter.write(newJsonWriter, value);
        // Closing the writer flushes buffered characters into the buffer, so reading the bytes
        // before this could give a truncated body.
        newJsonWriter.close();
        return f0.e(MEDIA_TYPE, buffer.B());
    }
}
