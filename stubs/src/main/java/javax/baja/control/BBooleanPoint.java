// Niagara stand-in: a boolean control point.
package javax.baja.control;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanPoint
  extends BControlPoint
{
  public static final Type TYPE = Sys.loadType(BBooleanPoint.class);

  public BBooleanPoint() { setOut(new BStatusBoolean()); }
}
