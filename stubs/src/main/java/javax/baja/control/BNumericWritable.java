// Niagara stand-in: a writable numeric control point.
package javax.baja.control;

import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericWritable
  extends BNumericPoint
{
  public static final Type TYPE = Sys.loadType(BNumericWritable.class);

  public static final Action set = newAction(0, new BStatusNumeric(), null);

  public void doSet(BStatusValue v, Context cx) { write(v, cx); }
}
