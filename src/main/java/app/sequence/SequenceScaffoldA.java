/*
 * Empty abstract base at the root of the class chain that ends in SequencesKt.
 */
package app.sequence;

abstract class SequenceScaffoldA {
}
