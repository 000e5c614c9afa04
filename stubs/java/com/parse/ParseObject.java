// Stand-in for the Parse SDK's ParseObject: an object of a named class whose fields are saved to
// the Parse backend. The stand-in's backend is this process: it starts with the objects of
// stubs/parse/data.json (each class's objects under its name, as the app's friends saved them),
// save() keeps a copy of the fields under the class name and stamps the update time, delete()
// drops it, and ParseQuery finds them.
package com.parse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ParseObject {
    static final Map<String, List<ParseObject>> BACKEND = new HashMap<>();

    static {
        try {
            JSONObject classes = new JSONObject(new String(Files.readAllBytes(new File("stubs/parse/data.json").toPath()), "UTF-8"));
            for (Iterator<String> names = classes.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONArray objects = classes.getJSONArray(name);
                for (int i = 0; i < objects.length(); i++) {
                    ParseObject object = new ParseObject(name);
                    JSONObject fields = objects.getJSONObject(i);
                    for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        JSONArray list = fields.optJSONArray(key);
                        List<Object> values = new ArrayList<>();
                        for (int k = 0; list != null && k < list.length(); k++) {
                            values.add(list.get(k));
                        }
                        object.put(key, list != null ? values : fields.get(key));
                    }
                    object.save();
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Can't read the Parse backend's data, stubs/parse/data.json", e);
        }
    }

    private final String className;
    private final Map<String, Object> values = new HashMap<>();
    private Date updatedAt;

    public ParseObject(String className) {
        this.className = className;
    }

    public void put(String key, Object value) {
        values.put(key, value instanceof List ? new ArrayList<Object>((List<?>) value) : value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public double getDouble(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key) {
        Object value = values.get(key);
        return value instanceof List ? new ArrayList<T>((List<T>) value) : null;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void save() throws ParseException {
        synchronized (BACKEND) {
            updatedAt = new Date();
            List<ParseObject> saved = BACKEND.get(className);
            if (saved == null) {
                saved = new ArrayList<>();
                BACKEND.put(className, saved);
            }
            if (!saved.contains(this)) {
                saved.add(this);
            }
        }
    }

    public void delete() throws ParseException {
        synchronized (BACKEND) {
            List<ParseObject> saved = BACKEND.get(className);
            if (saved != null) {
                saved.remove(this);
            }
        }
    }
}
