// Niagara stand-in: the model of a device manager.
package javax.baja.driver.ui.device;

import javax.baja.workbench.mgr.MgrModel;

public abstract class DeviceModel
  extends MgrModel
{
  public DeviceModel(BDeviceManager manager) { super(manager); }
}
