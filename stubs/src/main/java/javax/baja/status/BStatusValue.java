// Niagara stand-in: a point value with its status.
package javax.baja.status;

import javax.baja.sys.BSimple;
import javax.baja.sys.Context;

/**
 * BStatusValue is immutable here: a new value is a new instance.
 */
public abstract class BStatusValue
  extends BSimple
{
  public BStatus getStatus() { return status; }

  public abstract Object getValue();

  public String toString(Context cx) { return getValue() + " {" + status.toString(cx) + '}'; }

  public boolean equals(Object o)
  {
    return o != null && o.getClass() == getClass() &&
      ((BStatusValue)o).getValue().equals(getValue()) && ((BStatusValue)o).status.equals(status);
  }

  /**
   * Niagara's status values are mutable structs instead.
   */
  protected BStatusValue(BStatus status) { this.status = status; }

  private final BStatus status;
}
