/*
 * Fluent writer for a name and a boolean flag.
 */
package app.serial;

import java.io.IOException;

public interface StructureWriter {
  StructureWriter writeName(String name) throws IOException;
  StructureWriter writeFlag(boolean value) throws IOException;
}
