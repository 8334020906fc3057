/*
 * Collects ObjectEncoders by type, plus a flag for skipping nulls; build then freezes copies of
 * both into an Encoder that walks a value recursively into a JSONStringer. write applies the first
 * rule that fits, in this order: collection, map, registered type, otherwise plain value.
 * writeFields writes both maps and encoded fields as JSON objects, so nesting of any depth comes
 * out as nested arrays and objects.
 */
package json;

import org.json.JSONException;
import org.json.JSONStringer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import encoding.Encoder;

/**
 * Builds an Encoder that writes JSON. A registered type is written as an object of the fields its
 * ObjectEncoder puts; collections become arrays, maps objects, and other values JSON values.
 */
public final class JsonEncoderBuilder {

    /** Registers the encoders for a set of types. */
    public interface Configurator {
        void configure(JsonEncoderBuilder builder);
    }

    /** Puts the fields of one value, by name. */
    public interface ObjectEncoder<T> {
        void encode(T value, Map<String, Object> fields);
    }

    /**
     * Order matters: write takes the first registered type the value is an instance of, so
     * register a subclass before its superclass. Registering a type again replaces its encoder but
     * keeps its first position.
     */
    private final Map<Class<?>, ObjectEncoder<Object>> encoders = new LinkedHashMap<>();
    private boolean ignoreNulls;

    @SuppressWarnings("unchecked")
    public <T> JsonEncoderBuilder registerEncoder(Class<T> type, ObjectEncoder<? super T> encoder) {
        // An encoder is only ever called with a value that passed isInstance for its type, so it
        // receives a T.
        encoders.put(type, (ObjectEncoder<Object>) encoder);
        return this;
    }

    public JsonEncoderBuilder configure(Configurator configurator) {
        configurator.configure(this);
        return this;
    }

    /**
     * When true, fields whose value is null are left out instead of written as null.
     */
    public JsonEncoderBuilder setIgnoreNulls(boolean ignoreNulls) {
        this.ignoreNulls = ignoreNulls;
        return this;
    }

    public Encoder build() {
        // Copied so that registrations and setIgnoreNulls calls made after build leave the built
        // Encoder unchanged.
        final Map<Class<?>, ObjectEncoder<Object>> encoders = new LinkedHashMap<>(this.encoders);
        final boolean ignoreNulls = this.ignoreNulls;
        return new Encoder() {
            @Override
            public String encode(Object value) {
                try {
                    JSONStringer out = new JSONStringer();
                    write(out, value);
                    return out.toString();
                } catch (JSONException e) {
                    // A value that JSONStringer rejects surfaces as an unchecked
                    // IllegalArgumentException.
                    throw new IllegalArgumentException(e);
                }
            }

            private void write(JSONStringer out, Object value) throws JSONException {
                // Collections are checked before registered types, so a registered type that is
                // also a Collection is written as an array.
                if (value instanceof Collection) {
                    out.array();
                    for (Object item : (Collection<?>) value) {
                        write(out, item);
                    }
                    out.endArray();
                    return;
                }
                if (value instanceof Map) {
                    writeFields(out, (Map<?, ?>) value);
                    return;
                }
                if (value != null) {
                    for (Map.Entry<Class<?>, ObjectEncoder<Object>> entry : encoders.entrySet()) {
                        if (entry.getKey().isInstance(value)) {
                            Map<String, Object> fields = new LinkedHashMap<>();
                            entry.getValue().encode(value, fields);
                            writeFields(out, fields);
                            return;
                        }
                    }
                }
                // Also reached with null, which writes JSON null, and with any unregistered value.
                out.value(value);
            }

            private void writeFields(JSONStringer out, Map<?, ?> fields) throws JSONException {
                out.object();
                for (Map.Entry<?, ?> field : fields.entrySet()) {
                    // Only object members are skipped; a null inside a collection is still
                    // written. Example: {a=null, b=1} gives {"b":1} with the flag and
                    // {"a":null,"b":1} without it.
                    if (field.getValue() == null && ignoreNulls) {
                        continue;
                    }
                    // String.valueOf turns a null key into "null".
                    out.key(String.valueOf(field.getKey()));
                    write(out, field.getValue());
                }
                out.endObject();
            }
        };
    }
}
