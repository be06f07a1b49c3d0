// Niagara stand-in: the manager view of a driver's points.
package javax.baja.driver.ui.point;

import javax.baja.workbench.mgr.BAbstractManager;

public abstract class BPointManager
  extends BAbstractManager
{
}
