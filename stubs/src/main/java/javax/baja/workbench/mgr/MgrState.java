// Niagara stand-in: what a manager keeps of a view while it is left.
package javax.baja.workbench.mgr;

public class MgrState
{
  protected void saveForOrd(BAbstractManager manager) {}

  protected void restoreForOrd(BAbstractManager manager) {}
}
