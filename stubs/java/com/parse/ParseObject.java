// Stand-in for the Parse SDK's ParseObject: an object of a named class whose fields are saved to
// the Parse backend. The stand-in's backend is this process: save() keeps a copy of the fields
// under the class name and stamps the update time, delete() drops it, and ParseQuery finds them.
package com.parse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseObject {
    static final Map<String, List<ParseObject>> BACKEND = new HashMap<>();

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
