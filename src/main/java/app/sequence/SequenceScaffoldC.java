/*
 * Empty abstract link that lets SequenceOps inherit the static helpers of ConstrainedSequences.
 */
package app.sequence;

abstract class SequenceScaffoldC extends ConstrainedSequences {
}
