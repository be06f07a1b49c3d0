// Niagara stand-in: the table model of a manager: its columns and the types it makes.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;

public abstract class MgrModel
{
  protected MgrModel(BAbstractManager manager)
  {
    this.manager = manager;
    this.columns = makeColumns();
  }

  public BAbstractManager getManager() { return manager; }

  public MgrColumn[] getColumns() { return columns; }

  protected abstract MgrColumn[] makeColumns();

  /**
   * The types the New command offers.
   */
  public abstract MgrTypeInfo[] getNewTypes();

  public BComponent newInstance(MgrTypeInfo typeInfo)
    throws Exception
  {
    return typeInfo.newInstance();
  }

  private final BAbstractManager manager;
  private final MgrColumn[] columns;
}
