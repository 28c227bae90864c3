/*
 * Marks a subtype of Source that adds no members of its own.
 */
package app.contract;

public interface Source2 extends Source {
}
