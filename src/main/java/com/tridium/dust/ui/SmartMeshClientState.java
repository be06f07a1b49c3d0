package com.tridium.dust.ui;

import javax.baja.driver.ui.device.DeviceState;
import javax.baja.workbench.mgr.BAbstractManager;

/**
 * DeviceState is the state object for the manager.  It keeps
 * track of view settings like the sort options and saves it
 * to Workbench's user registry.
 *
 */
public final class SmartMeshClientState
  extends DeviceState
{

  protected final void saveForOrd(BAbstractManager manager)
  {
    super.saveForOrd(manager);
    if (manager.getLearn() != null)
    {
      roots = manager.getLearn().getRoots();
    }
  }

  protected final void restoreForOrd(BAbstractManager manager)
  {
    super.restoreForOrd(manager);
    if (roots != null)
      manager.getLearn().updateRoots(roots);
  }
  // learn roots saved and restored with the state
  Object[] roots;
}
