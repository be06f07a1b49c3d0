// Niagara stand-in: the device manager's column of a device's extensions.
package javax.baja.driver.ui.device;

import javax.baja.driver.BDevice;
import javax.baja.driver.alarm.BAlarmDeviceExt;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.sys.BComponent;
import javax.baja.workbench.mgr.MgrColumn;

public class DeviceExtsColumn
  extends MgrColumn
{
  /**
   * The prototype device tells which extensions a device has.
   */
  public DeviceExtsColumn(BDevice prototype) { this.prototype = prototype; }

  public Object get(Object row)
  {
    StringBuilder s = new StringBuilder();
    for (BComponent ext : prototype.getChildComponents())
    {
      if (!(ext instanceof BPointDeviceExt || ext instanceof BAlarmDeviceExt)) continue;
      if (((BDevice)row).get(ext.getName()) == null) continue;
      if (s.length() > 0) s.append(", ");
      s.append(ext.getName());
    }
    return s.toString();
  }

  private final BDevice prototype;
}
