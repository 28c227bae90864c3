/*
 * Empty abstract link in the chain between SequenceScaffoldA and ConstrainedSequences.
 */
package app.sequence;

abstract class SequenceScaffoldB extends SequenceScaffoldA {
}
