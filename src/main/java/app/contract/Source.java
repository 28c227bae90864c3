package app.contract;

/**
 * The root of the contract interfaces that Source2 and CompositeSource extend; it adds no members.
 */
public interface Source {
}
