// Niagara stand-in: immutable values.
package javax.baja.sys;

/**
 * BSimple is an immutable value: instances are shared and
 * compared by value.
 */
public abstract class BSimple
  extends BValue
{
  public abstract String toString(Context cx);

  public String toString() { return toString(null); }

  public int hashCode() { return toString(null).hashCode(); }
}
