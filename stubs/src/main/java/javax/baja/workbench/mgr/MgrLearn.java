// Niagara stand-in: the learn (discovery) side of a manager: the discovery job and the rows it found.
package javax.baja.workbench.mgr;

import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;

public abstract class MgrLearn
{
  protected MgrLearn(BAbstractManager manager)
  {
    this.manager = manager;
    this.columns = makeColumns();
  }

  public BAbstractManager getManager() { return manager; }

  public MgrColumn[] getColumns() { return columns; }

  public BLearnTable getTable() { return table; }

  protected abstract MgrColumn[] makeColumns();

////////////////////////////////////////////////////////////////
// Job
////////////////////////////////////////////////////////////////

  /**
   * Follow the job the ord resolves to; jobComplete() is called
   * when it ends.
   */
  public void setJob(BOrd ord)
  {
    BJob job = (BJob)ord.get();
    this.job = job;
    Thread watch = new Thread(() ->
    {
      try
      {
        job.join(Long.MAX_VALUE);
        jobComplete(job);
      }
      catch (InterruptedException e)
      {
      }
    }, "JobWatch");
    watch.setDaemon(true);
    watch.start();
  }

  public BJob getJob() { return job; }

  public void jobComplete(BJob job) {}

////////////////////////////////////////////////////////////////
// Rows
////////////////////////////////////////////////////////////////

  public Object[] getRoots() { return roots; }

  public void updateRoots(Object[] roots)
  {
    this.roots = roots;
    table.setRoots(roots);
  }

  public abstract Object[] getChildren(Object row);

  public abstract boolean hasChildren(Object row);

  public abstract boolean isGroup(Object row);

  public abstract boolean isExisting(Object row, BComponent component);

  public abstract MgrTypeInfo[] toTypes(Object row);

  public abstract void toRow(Object row, MgrEditRow editRow) throws Exception;

  private final BAbstractManager manager;
  private final MgrColumn[] columns;
  private final BLearnTable table = new BLearnTable(this);
  private volatile BJob job;
  private volatile Object[] roots;
}
