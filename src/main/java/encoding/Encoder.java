/*
 * Implemented by the JSON writer that JsonEncoderBuilder.build returns.
 */
package encoding;

/**
 * Turns an object into text.
 */
public interface Encoder {

    String encode(Object value);
}
