// Niagara stand-in: a writable string control point.
package javax.baja.control;

import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStringWritable
  extends BStringPoint
{
  public static final Type TYPE = Sys.loadType(BStringWritable.class);

  public static final Action set = newAction(0, new BStatusString(), null);

  public void doSet(BStatusValue v, Context cx) { write(v, cx); }
}
