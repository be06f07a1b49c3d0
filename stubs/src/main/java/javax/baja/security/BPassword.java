// Niagara stand-in: a password value.
package javax.baja.security;

import javax.baja.sys.BSimple;
import javax.baja.sys.Context;

public final class BPassword
  extends BSimple
{
  public static BPassword make(String s) { return new BPassword(s); }

  public String getString() { return s; }

  public String toString(Context cx) { return "********"; }

  public boolean equals(Object o) { return o instanceof BPassword && ((BPassword)o).s.equals(s); }

  private BPassword(String s) { this.s = s; }

  /**
   * Keeps the password as plain text, where Niagara holds it encoded.
   */
  private final String s;
}
