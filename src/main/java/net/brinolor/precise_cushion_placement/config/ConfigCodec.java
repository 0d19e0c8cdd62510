/*
 * Maps config field names to a pair of callbacks, the left reading the field's JSON value and the
 * right writing it, and runs them to read or write one JSON object. deserialize passes each name
 * it meets to that name's reader and skips the values of names that are not registered. serialize
 * writes every registered field in the order the fields were added. The static helpers read and
 * write arrays of enum constant names for use inside those callbacks.
 */
package net.brinolor.precise_cushion_placement.config;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.tuple.Pair;

public final class ConfigCodec {
    private final Map<String, Pair<ConsumerWithIOException<JsonReader>, ConsumerWithIOException<JsonWriter>>> fieldMap = new LinkedHashMap<>();

    /**
     * The live map is returned, so callers register fields by putting entries here before
     * deserialize or serialize runs.
     */
    public Map<String, Pair<ConsumerWithIOException<JsonReader>, ConsumerWithIOException<JsonWriter>>> getFieldMap() {
        return fieldMap;
    }

    public boolean deserialize(JsonReader reader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            var field = fieldMap.get(reader.nextName());
            if (field != null) {
                // The reader callback must consume exactly this field's value, or the loop's next
                // nextName call fails or misreads.
                field.getLeft().accept(reader);
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return true;
    }

    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        for (var entry : fieldMap.entrySet()) {
            writer.name(entry.getKey());
            entry.getValue().getRight().accept(writer);
        }
        writer.endObject();
    }

    /**
     * Names match as in the command argument; an unknown name fails the whole array and leaves
     * the collection as it was.
     */
    public static <E extends Enum<E>> void deserializeEnumCollection(JsonReader reader, Collection<E> collection, Class<E> enumClass) throws IOException {
        List<E> values = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            String name = reader.nextString();
            // For " command " the stripped text matches COMMAND, since case is ignored.
            E value = EnumUtils.getEnumIgnoreCase(enumClass, name.strip());
            if (value == null) {
                throw new IOException("Unknown " + enumClass.getSimpleName() + ": " + name);
            }
            values.add(value);
        }
        reader.endArray();
        collection.clear();
        collection.addAll(values);
    }

    public static <E extends Enum<E>> void serializeEnumIterable(JsonWriter writer, Iterable<E> values) throws IOException {
        writer.beginArray();
        for (E value : values) {
            // Writes name(), so a value read from "command" is written back as "COMMAND".
            writer.value(value.name());
        }
        writer.endArray();
    }

    @FunctionalInterface
    public interface ConsumerWithIOException<T> {
        void accept(T t) throws IOException;
    }
}
