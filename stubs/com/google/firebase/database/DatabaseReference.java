package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for a Firebase Realtime Database reference: one path in the stand-in's JSON file.
 */
public class DatabaseReference {
    private final String file;
    private final String path;

    DatabaseReference(String file, String path) {
        this.file = file;
        this.path = path;
    }

    /**
     * Reads the node once and hands it to the listener on the main thread: an empty snapshot when
     * the path isn't there, onCancelled when the file can't be read or isn't JSON.
     */
    public void addValueEventListener(final ValueEventListener listener) {
        // Fires once, unlike Firebase, which calls again on each later change.
        Handler main = new Handler(Looper.getMainLooper());
        final JsonElement node;
        try {
            node = walk(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
        } catch (IOException | RuntimeException e) {
            final DatabaseError error = new DatabaseError(file + ": " + e);
            main.post(() -> listener.onCancelled(error));
            return;
        }
        main.post(() -> listener.onDataChange(new DataSnapshot(node)));
    }

    private JsonElement walk(JsonElement node) {
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (!node.isJsonObject() || !node.getAsJsonObject().has(key)) {
                return JsonNull.INSTANCE;
            }
            node = node.getAsJsonObject().get(key);
        }
        return node;
    }
}
