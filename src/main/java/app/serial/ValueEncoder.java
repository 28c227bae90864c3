/*
 * Encodes a value either onto a Writer or into a String.
 */
package app.serial;

import java.io.IOException;
import java.io.Writer;

public interface ValueEncoder {
  void write(Object value, Writer writer) throws IOException;
  String encode(Object value);
}
