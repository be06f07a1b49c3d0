// Niagara stand-in: the boolean value.
package javax.baja.sys;

public final class BBoolean
  extends BSimple
{
  public static BBoolean make(boolean b) { return b ? TRUE : FALSE; }

  public boolean getBoolean() { return this == TRUE; }

  public String toString(Context cx) { return String.valueOf(getBoolean()); }

  private BBoolean() {}

  public static final BBoolean TRUE = new BBoolean();
  public static final BBoolean FALSE = new BBoolean();
}
