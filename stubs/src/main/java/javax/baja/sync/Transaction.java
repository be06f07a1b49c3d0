// Niagara stand-in: groups changes into one transaction; here the context just passes through.
package javax.baja.sync;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;

public final class Transaction
{
  public static Context start(BComponent target, Context cx) { return cx; }

  public static void end(BComponent target, Context cx) {}

  private Transaction() {}
}
