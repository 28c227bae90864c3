/*
 * Fluent sink that writes a field's value by primitive or object type, identified by its
 * descriptor; each call returns a writer for chaining.
 */
package app.serial;

import java.io.IOException;

public interface FieldValueWriter {
  FieldValueWriter writeObject(FieldDescriptor field, Object value) throws IOException;
  FieldValueWriter writeInt(FieldDescriptor field, int value) throws IOException;
  FieldValueWriter writeBoolean(FieldDescriptor field, boolean value) throws IOException;
  FieldValueWriter writeDouble(FieldDescriptor field, double value) throws IOException;

  FieldValueWriter writeLong(FieldDescriptor field, long value) throws IOException;
}
