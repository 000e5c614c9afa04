// Stand-in for the Parse SDK's ParseQuery: finds the saved objects of one class whose fields
// equal, or are among, the given values (ParseObject keeps the stand-in's backend).
package com.parse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseQuery<T extends ParseObject> {
    private final String className;
    private final Map<String, Collection<?>> conditions = new HashMap<>();

    private ParseQuery(String className) {
        this.className = className;
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
        return new ParseQuery<>(className);
    }

    public ParseQuery<T> whereEqualTo(String key, Object value) {
        List<Object> values = new ArrayList<>();
        values.add(value);
        conditions.put(key, values);
        return this;
    }

    public ParseQuery<T> whereContainedIn(String key, Collection<?> values) {
        conditions.put(key, new ArrayList<Object>(values));
        return this;
    }

    @SuppressWarnings("unchecked")
    public List<T> find() throws ParseException {
        List<T> found = new ArrayList<>();
        synchronized (ParseObject.BACKEND) {
            List<ParseObject> saved = ParseObject.BACKEND.get(className);
            if (saved == null) {
                return found;
            }
            for (ParseObject object : saved) {
                boolean matches = true;
                for (Map.Entry<String, Collection<?>> condition : conditions.entrySet()) {
                    matches &= condition.getValue().contains(object.get(condition.getKey()));
                }
                if (matches) {
                    found.add((T) object);
                }
            }
        }
        return found;
    }
}
