// Niagara stand-in: a control point's link to a driver; this base class is also the point's null proxy.
package javax.baja.driver.point;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;

public class BProxyExt
  extends BComponent
{
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property deviceFacets = newProperty(0, BFacets.NULL, null);
  public static final Property conversion = newProperty(0, "default", null);
  public static final Property readValue = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusNumeric(), null);
  public static final Property writeValue = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusNumeric(), null);

  public String getFaultCause() { return getString(faultCause); }

  public BStatusValue getReadValue() { return (BStatusValue)get(readValue); }

  public BStatusValue getWriteValue() { return (BStatusValue)get(writeValue); }
  public void setWriteValue(BStatusValue v) { set(writeValue, v, null); }

////////////////////////////////////////////////////////////////
// Driver
////////////////////////////////////////////////////////////////

  public BPointDeviceExt getDeviceExt() { return getAncestor(BPointDeviceExt.class); }

  public BDevice getDevice() { return getDeviceExt().getDevice(); }

  public BDeviceNetwork getNetwork() { return getDevice().getNetwork(); }

  /**
   * The driver's value was read: it becomes the point's out.
   */
  public void readOk(BStatusValue v)
  {
    set(readValue, v, null);
    ((BControlPoint)getParent()).setOut(v);
  }

  /**
   * Write the write value to the driver; answer whether a write was
   * started.  The null proxy writes nothing.
   */
  public boolean write(Context cx) { return false; }

  public void writeOk(BStatusValue v) { setString(faultCause, "", null); }

  public void writeFail(String cause) { setString(faultCause, cause == null ? "" : cause, null); }

  /**
   * The point's value may be out of date.
   */
  public void setStale(boolean trickleDown, Context cx) {}
}
