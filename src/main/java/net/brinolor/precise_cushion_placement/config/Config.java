/*
 * Holds the mod's configuration as static state and reads and writes it as JSON through one shared
 * ConfigCodec. The static initializer fills the defaults first and then registers a reader and
 * writer pair under the offsetSources key, so load and save work directly on that set. load
 * reports any failure as false, while save only logs.
 */
package net.brinolor.precise_cushion_placement.config;

import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.LinkedHashSet;
import java.util.Map;

import net.brinolor.precise_cushion_placement.PreciseCushionPlacement;
import net.brinolor.precise_cushion_placement.ValueSource;

import org.apache.commons.lang3.tuple.Pair;

public final class Config {
    /**
     * Insertion order is kept, so reset fixes the default order CUSHION_ITEM_NAME,
     * OFFHAND_ITEM_NAME, COMMAND.
     */
    public static final LinkedHashSet<ValueSource> offsetSources = new LinkedHashSet<>(3);

    private static final ConfigCodec CODEC = new ConfigCodec();

    static {
        reset();
        // Runs after reset, so the set already holds the defaults before any load touches it.
        registerCodec(CODEC.getFieldMap());
    }

    public static void reset() {
        offsetSources.clear();
        offsetSources.add(ValueSource.CUSHION_ITEM_NAME);
        offsetSources.add(ValueSource.OFFHAND_ITEM_NAME);
        offsetSources.add(ValueSource.COMMAND);
    }

    private static void registerCodec(Map<String, Pair<ConfigCodec.ConsumerWithIOException<JsonReader>, ConfigCodec.ConsumerWithIOException<JsonWriter>>> map) {
        map.put("offsetSources", Pair.of(
                reader -> ConfigCodec.deserializeEnumCollection(reader, offsetSources, ValueSource.class),
                writer -> ConfigCodec.serializeEnumIterable(writer, offsetSources)
        ));
    }

    public static boolean load(File configFile) {
        try (JsonReader reader = new JsonReader(new FileReader(configFile))) {
            reader.setStrictness(Strictness.LENIENT);
            return CODEC.deserialize(reader);
        } catch (Exception e) {
            // Any read or parse error, including a missing file, is logged and turned into false
            // rather than thrown.
            PreciseCushionPlacement.LOGGER.info("Failed to read config: {}", e.getLocalizedMessage());
            return false;
        }
    }

    public static void save(File configFile) {
        try (JsonWriter writer = new JsonWriter(new FileWriter(configFile))) {
            writer.setStrictness(Strictness.LENIENT);
            writer.setHtmlSafe(false);
            // Two-space indentation gives readable JSON, and setHtmlSafe(false) leaves characters
            // such as < and = unescaped.
            writer.setIndent("  ");
            CODEC.serialize(writer);
        } catch (Exception e) {
            PreciseCushionPlacement.LOGGER.warn("Failed to write config: {}", e.getLocalizedMessage());
        }
    }
}
