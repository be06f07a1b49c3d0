// Niagara stand-in: the state of a device manager.
package javax.baja.driver.ui.device;

import javax.baja.workbench.mgr.MgrState;

public class DeviceState
  extends MgrState
{
}
