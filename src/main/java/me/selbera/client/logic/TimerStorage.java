/*
 * Keeps one countdown timer per world or server in a JSON file under the config folder, keyed by
 * the id from getWorldId. Nothing is cached: each call reads the whole file into a map, and save
 * and remove write the whole map back. A missing, empty or unparsable file reads as an empty map,
 * and errors are printed rather than thrown.
 */
package me.selbera.client.logic;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

@Environment(EnvType.CLIENT)
public class TimerStorage {

    private static final Gson GSON = new Gson();
    /**
     * The TypeToken keeps the generic type at run time, so Gson builds TimerData values, not plain
     * maps.
     */
    private static final Type TIMERS_TYPE = new TypeToken<Map<String, TimerData>>() {}.getType();

    public static class TimerData {
        public boolean active;
        public int ticksLeft;
        public double x, y, z;
    }

    /**
     * Worlds and servers carry different prefixes, so that a world and a server of the same name
     * never share a timer. Without either, the id is one that no world has.
     */
    public static String getWorldId(class_310 client) {
        if (client.method_1542()) {
            return "world:" + client.method_1576().method_27728().method_150();
        }
        if (client.method_1558() != null) {
            return "server:" + client.method_1558().field_3761;
        }
        return "none";
    }

    /**
     * Null when the id has no entry, including when the file is missing or unreadable.
     */
    public static TimerData load(String worldId) {
        return readAll().get(worldId);
    }

    public static void save(String worldId, TimerData data) {
        Map<String, TimerData> timers = readAll();
        // If the file could not be parsed, the map starts empty, so the rewrite keeps only this
        // entry.
        timers.put(worldId, data);
        writeAll(timers);
    }

    public static void remove(String worldId) {
        Map<String, TimerData> timers = readAll();
        // Removing an unknown id never creates or rewrites the file.
        if (timers.remove(worldId) != null) {
            writeAll(timers);
        }
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("despawn-countdown-timers.json");
    }

    // A missing or unreadable file reads as no timers.
    private static Map<String, TimerData> readAll() {
        if (Files.exists(file())) {
            try (Reader reader = Files.newBufferedReader(file())) {
                Map<String, TimerData> timers = GSON.fromJson(reader, TIMERS_TYPE);
                // Gson gives null for an empty file.
                if (timers != null) return timers;
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
        return new HashMap<>();
    }

    private static void writeAll(Map<String, TimerData> timers) {
        try {
            Files.createDirectories(file().getParent());
            try (Writer writer = Files.newBufferedWriter(file())) {
                GSON.toJson(timers, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
