// Stand-in for the Google Analytics hit builders (not served).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Analytics hit builders: each builds the map of fields it was given.
 */
public class HitBuilders {

    private static class Builder {
        protected final Map<String, String> fields = new HashMap<>();

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    public static class ScreenViewBuilder extends Builder {
        public ScreenViewBuilder() {
            // The field keys here are plain names such as "type", "category" and "value", unlike
            // the real Google Analytics builders, which put protocol keys such as "&t", "&ec" and
            // "&ev" in the map.
            fields.put("type", "screenview");
        }
    }

    public static class EventBuilder extends Builder {
        public EventBuilder() {
            fields.put("type", "event");
        }

        public EventBuilder setCategory(String category) {
            fields.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            fields.put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            fields.put("value", Long.toString(value));
            return this;
        }
    }

    public static class TimingBuilder extends Builder {
        public TimingBuilder() {
            fields.put("type", "timing");
        }

        public TimingBuilder setCategory(String category) {
            fields.put("category", category);
            return this;
        }

        public TimingBuilder setValue(long value) {
            fields.put("value", Long.toString(value));
            return this;
        }

        public TimingBuilder setVariable(String variable) {
            fields.put("variable", variable);
            return this;
        }

        public TimingBuilder setLabel(String label) {
            fields.put("label", label);
            return this;
        }
    }
}
