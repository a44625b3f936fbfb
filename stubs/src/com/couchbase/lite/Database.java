// Stand-in for Couchbase Lite (not served): documents kept as one JSON file in the app's files dir.
package com.couchbase.lite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Database {
    public interface UnitOfWork { void run(); }

    final String name;
    private final File file;
    private Map<String, Map<String, Object>> docs;
    private int batch;

    public Database(String name, DatabaseConfiguration config) {
        this.name = name;
        file = new File(CouchbaseLite.context.getFilesDir(), name + ".cblite.json");
        docs = load();
    }

    // Writes once at the end; a failing batch leaves the stored documents as they were.
    public synchronized void inBatch(UnitOfWork work) {
        batch++;
        boolean done = false;
        try {
            work.run();
            done = true;
        } finally {
            if (--batch == 0) {
                if (done) write(); else docs = load();
            }
        }
    }

    public synchronized void save(MutableDocument doc) {
        // Stores the properties with no revision check, unlike Couchbase Lite, which tracks a
        // revision for each document.
        docs.put(doc.id, new LinkedHashMap<>(doc.props));
        if (batch == 0) write();
    }

    public synchronized Document getDocument(String id) {
        Map<String, Object> props = docs.get(id);
        return props == null ? null : new Document(id, props);
    }

    public synchronized void delete(Document doc) {
        // Drops the entry outright, where Couchbase Lite keeps a deleted revision for the
        // document.
        docs.remove(doc.id);
        if (batch == 0) write();
    }

    synchronized List<Map<String, Object>> all() { return new ArrayList<>(docs.values()); }

    private Map<String, Map<String, Object>> load() {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        if (!file.exists()) return out;
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String id = it.next();
                out.put(id, (Map<String, Object>) plain(json.get(id)));
            }
            return out;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void write() {
        File tmp = new File(file.getPath() + ".tmp");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(new JSONObject((Map) docs).toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (!tmp.renameTo(file)) throw new IllegalStateException("cannot write " + file);
    }

    private static Object plain(Object v) throws JSONException {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            Map<String, Object> m = new LinkedHashMap<>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, plain(o.get(k)));
            }
            return m;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) l.add(plain(a.get(i)));
            return l;
        }
        return v == JSONObject.NULL ? null : v;
    }
}
