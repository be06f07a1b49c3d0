// Niagara stand-in: the string value.
package javax.baja.sys;

public final class BString
  extends BSimple
{
  public static BString make(String s) { return s.isEmpty() ? DEFAULT : new BString(s); }

  public String getString() { return s; }

  public String toString(Context cx) { return s; }

  public boolean equals(Object o) { return o instanceof BString && ((BString)o).s.equals(s); }

  private BString(String s) { this.s = s; }

  public static final BString DEFAULT = new BString("");

  private final String s;
}
