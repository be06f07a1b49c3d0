// Niagara stand-in: the commands of a manager: discover and add.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.ui.CommandArtifact;

public class MgrController
{
  protected MgrController(BAbstractManager manager) { this.manager = manager; }

  public BAbstractManager getManager() { return manager; }

  public BLearnTable getLearnTable() { return manager.getLearn().getTable(); }

  public int[] getLearnSelectedRows() { return getLearnTable().getSelectedRows(); }

  /**
   * Start discovery; the base does nothing.
   */
  public CommandArtifact doDiscover(Context cx) throws Exception { return null; }

  /**
   * Add a new component for each selected learn row that is not a
   * group, made from its first type and named by its Name cell.
   */
  public CommandArtifact doAdd(Context cx)
    throws Exception
  {
    MgrLearn learn = manager.getLearn();
    BComponent parent = (BComponent)manager.getCurrentValue();
    for (int row : getLearnSelectedRows())
    {
      Object obj = getLearnTable().getObjectAt(row);
      if (learn.isGroup(obj)) continue;
      MgrEditRow edit = new MgrEditRow(manager.getModel().newInstance(learn.toTypes(obj)[0]));
      learn.toRow(obj, edit);
      parent.add(edit.name, edit.target);
    }
    return null;
  }

  private final BAbstractManager manager;
}
