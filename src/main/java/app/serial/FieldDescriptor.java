/*
 * Describes a named field together with annotations keyed by their annotation type, used as a
 * value object. Descriptors come from create, with no annotations, or from a Builder that gathers
 * annotations in a mutable map and snapshots them on build. Equality and hashing use both the name
 * and the annotation map, so two descriptors with the same name but different annotations differ.
 */
package app.serial;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
  private final String name;
  /**
   * Keys are annotation types and values the matching annotation instances; the constructor stores
   * either an empty map or an unmodifiable copy made by build.
   */
  private final Map<Class<?>, Object> properties;

  private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }

  public static FieldDescriptor.Builder builder(String name) {
    return new FieldDescriptor.Builder(name);
  }

  /**
   * Equals a descriptor built from a Builder with no addProperty calls, since both end up holding
   * empty maps.
   */
  public static FieldDescriptor create(String name) {
    return new FieldDescriptor(name, Collections.emptyMap());
  }

  public String getName() {
    return this.name;
  }

  /**
   * Returns null when no annotation of that type was added; the cast holds because addProperty
   * only stores Annotation values.
   */
  public Annotation getAnnotation(Class<?> annotationType) {
    return (Annotation) this.properties.get(annotationType);
  }

  public boolean equals(Object object) {
    if(this == object) {
      return true;
    } else if(!(object instanceof FieldDescriptor)) {
      return false;
    } else {
      FieldDescriptor that = (FieldDescriptor)object;
      return this.name.equals(that.name) && this.properties.equals(that.properties);
    }
  }

  public int hashCode() {
    int result = this.name.hashCode();
    result = 31 * result + this.properties.hashCode();
    return result;
  }

  public String toString() {
    // Prints only the annotation values, not their type keys.
    return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
  }

  public static final class Builder {
    private final String name;
    /**
     * Stays null until the first addProperty, so build can skip copying when nothing was added.
     */
    private Map<Class<?>, Object> properties = null;

    Builder(String name) {
      this.name = name;
    }

    public FieldDescriptor build() {
      // Copying means later addProperty calls on this builder do not change descriptors already
      // built.
      return new FieldDescriptor(this.name, this.properties == null?Collections.emptyMap():Collections.unmodifiableMap(new HashMap<>(this.properties)));
    }

    public FieldDescriptor.Builder addProperty(Annotation property) {
      if(this.properties == null) {
        this.properties = new HashMap<>();
      }

      // Adding two annotations of the same type keeps only the later one.
      this.properties.put(property.annotationType(), property);
      return this;
    }
  }
}
