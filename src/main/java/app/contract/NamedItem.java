/*
 * Extends Item with one accessor that returns the item's name as a String.
 */
package app.contract;

public interface NamedItem extends Item {
    String getName();
}
