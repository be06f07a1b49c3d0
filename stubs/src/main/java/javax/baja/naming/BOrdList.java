// Niagara stand-in: a list of ords, such as the source of an alarm.
package javax.baja.naming;

import java.util.Arrays;

import javax.baja.sys.BSimple;
import javax.baja.sys.Context;

public final class BOrdList
  extends BSimple
{
  public static BOrdList make(BOrd[] ords) { return new BOrdList(ords.clone()); }

  public String toString(Context cx)
  {
    StringBuilder s = new StringBuilder();
    for (BOrd ord : ords)
    {
      if (s.length() > 0) s.append(" | ");
      s.append(ord);
    }
    return s.toString();
  }

  public boolean equals(Object o) { return o instanceof BOrdList && Arrays.equals(((BOrdList)o).ords, ords); }

  private BOrdList(BOrd[] ords) { this.ords = ords; }

  private final BOrd[] ords;
}
