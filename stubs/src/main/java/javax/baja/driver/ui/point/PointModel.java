// Niagara stand-in: the model of a point manager.
package javax.baja.driver.ui.point;

import javax.baja.workbench.mgr.MgrModel;

public abstract class PointModel
  extends MgrModel
{
  public PointModel(BPointManager manager) { super(manager); }
}
