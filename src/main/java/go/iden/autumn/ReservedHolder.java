/*
 * Declares an empty, final public class with no members or behaviour.
 */
package go.iden.autumn;

public final class ReservedHolder {}
