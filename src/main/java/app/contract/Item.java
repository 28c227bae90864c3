package app.contract;

/**
 * The base that NamedItem extends; it adds no members.
 */
public interface Item {
}
