// Niagara stand-in: the cells of a component being made by a manager.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;

public class MgrEditRow
{
  public BComponent getTarget() { return target; }

  /**
   * The Name cell names the new component; the others set its
   * properties.
   */
  public void setCell(MgrColumn column, BValue value)
  {
    if (column instanceof MgrColumn.Name) name = value.toString(null);
    else column.set(target, value);
  }

  MgrEditRow(BComponent target) { this.target = target; }

  final BComponent target;
  String name;
}
