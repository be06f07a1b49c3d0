// Niagara stand-in: a writable boolean control point.
package javax.baja.control;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanWritable
  extends BBooleanPoint
{
  public static final Type TYPE = Sys.loadType(BBooleanWritable.class);

  public static final Action set = newAction(0, new BStatusBoolean(), null);

  public void doSet(BStatusValue v, Context cx) { write(v, cx); }
}
