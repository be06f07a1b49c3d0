/*
 * Keeps the learn pane's root rows across navigation. Saving stores the current roots alongside
 * the base point state; restoring hands them back after the base restore.
 */
package com.tridium.dust.point.ui;

import javax.baja.driver.ui.point.PointState;
import javax.baja.workbench.mgr.BAbstractManager;

public final class DustPointState
  extends  PointState
{
  protected final void saveForOrd(BAbstractManager manager)
  {
    super.saveForOrd(manager);
    if (manager.getLearn() != null)
      roots = manager.getLearn().getRoots(); 
  }
  
  protected final void restoreForOrd(BAbstractManager manager)
  {
    super.restoreForOrd(manager);
    if (roots != null)
      manager.getLearn().updateRoots(roots);
  }
  
  Object[] roots ;
}
