// Niagara stand-in: a device's points extension.
package javax.baja.driver.point;

import javax.baja.driver.BDevice;
import javax.baja.sys.BComponent;

public abstract class BPointDeviceExt
  extends BComponent
{
  public BDevice getDevice() { return getAncestor(BDevice.class); }
}
