/*
 * An empty marker interface with no members.
 */
package auth.common;

public interface CertMarker
{
}
