// Niagara stand-in: the manager view of a network's devices.
package javax.baja.driver.ui.device;

import javax.baja.workbench.mgr.BAbstractManager;

public abstract class BDeviceManager
  extends BAbstractManager
{
}
