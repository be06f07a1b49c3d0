// Niagara stand-in: an object resolution descriptor, "scheme:body".
package javax.baja.naming;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;

public final class BOrd
  extends BSimple
{
  public static BOrd make(String s) { return new BOrd(s); }

  /**
   * Resolve this ord through the scheme it names.
   */
  public BObject get()
  {
    int colon = s.indexOf(':');
    // Resolves a single scheme only, the text before the first colon; Niagara resolves each
    // '|'-separated query in turn.
    BOrdScheme scheme = (colon < 0) ? null : BOrdScheme.lookup(s.substring(0, colon));
    if (scheme == null) throw new UnresolvedException(s);
    return scheme.resolve(null, scheme.parse(s.substring(colon + 1))).get();
  }

  public String toString(Context cx) { return s; }

  public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).s.equals(s); }

  private BOrd(String s) { this.s = s; }

  private final String s;
}
