// Niagara stand-in: the table of discovered rows: the roots and the children of expanded rows, and the selection.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.ui.BWidget;

public class BLearnTable
  extends BWidget
{
  public synchronized int getRowCount() { return rows.size(); }

  public synchronized Object getObjectAt(int row) { return rows.get(row); }

  /**
   * Show the children of a row below it.
   */
  public synchronized void expand(int row)
  {
    Object obj = rows.get(row);
    if (learn.hasChildren(obj)) rows.addAll(row + 1, Arrays.asList(learn.getChildren(obj)));
  }

  public synchronized void setSelectedRows(int... selected) { this.selected = selected.clone(); }

  public synchronized int[] getSelectedRows() { return selected.clone(); }

  /**
   * Whether a component under the manager's value already stands
   * for the row.
   */
  public boolean isExisting(int row)
  {
    Object obj = getObjectAt(row);
    List<BComponent> todo = new ArrayList<>(Arrays.asList(((BComponent)learn.getManager().getCurrentValue()).getChildComponents()));
    while (!todo.isEmpty())
    {
      BComponent c = todo.remove(todo.size() - 1);
      if (learn.isExisting(obj, c)) return true;
      todo.addAll(Arrays.asList(c.getChildComponents()));
    }
    return false;
  }

  synchronized void setRoots(Object[] roots)
  {
    rows.clear();
    if (roots != null) rows.addAll(Arrays.asList(roots));
    selected = new int[0];
  }

  BLearnTable(MgrLearn learn) { this.learn = learn; }

  private final MgrLearn learn;
  private final List<Object> rows = new ArrayList<>();
  private int[] selected = new int[0];
}
