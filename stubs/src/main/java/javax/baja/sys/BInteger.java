// Niagara stand-in: the integer value.
package javax.baja.sys;

public final class BInteger
  extends BSimple
{
  public static BInteger make(int i) { return new BInteger(i); }

  public int getInt() { return i; }

  public String toString(Context cx) { return String.valueOf(i); }

  public boolean equals(Object o) { return o instanceof BInteger && ((BInteger)o).i == i; }

  private BInteger(int i) { this.i = i; }

  private final int i;
}
