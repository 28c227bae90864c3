/*
 * Checks that a descriptor built from a builder is not changed by an annotation added to that
 * builder afterwards, and that annotations take part in equality.
 */
package app.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.annotation.Annotation;

import org.junit.Test;

public class FieldDescriptorTest {
    /**
     * Exists only to carry a real Deprecated instance, which the test reads through reflection and
     * hands to the builder.
     */
    @Deprecated
    private static final class Annotated {
    }

    @Test
    public void builtDescriptorKeepsItsAnnotationsAndIgnoresLaterOnes() {
        Annotation deprecated = Annotated.class.getAnnotation(Deprecated.class);
        FieldDescriptor.Builder builder = FieldDescriptor.builder("imei");
        // Built before addProperty, so it must stay equal to a descriptor from create with the
        // same name and no annotations.
        FieldDescriptor plain = builder.build();
        FieldDescriptor annotated = builder.addProperty(deprecated).build();

        assertEquals(FieldDescriptor.create("imei"), plain);
        assertNull(plain.getAnnotation(Deprecated.class));
        assertSame(deprecated, annotated.getAnnotation(Deprecated.class));
        assertNotEquals(plain, annotated);
    }
}
