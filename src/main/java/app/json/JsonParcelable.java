package app.json;

import org.json.JSONObject;

/**
 * Prepares an object to be parceled to JSON.
 *
 */
public interface JsonParcelable {

    /**
     * Generate a JSON object, {@link JSONObject}, and add all the necessary fields you'd like to write to parcel.
     * Information stored in this object can later be used to restore values using {@link JsonDecoder#fromJson(JSONObject)}.
     *
     * @return a {@link JSONObject} instance that you would like to be parceled into JSON.
     */
    JSONObject getJSONParcel();

    /**
     * Restores data from JSON Parcel to the current object.
     *
     * @param <T> the object whose values must be restored.
     */
    interface JsonDecoder<T> {

        /**
         * Restore any values that were despatched in before & were parceled into JSON.
         *
         * @param json The JSON Parcel holding values to be used in the current object
         * @return an instance of {@code T}
         */
        T fromJson(JSONObject json);
    }
}
