// Niagara stand-in: a manager view; it makes its controller, model, learn and state, and is opened on a component.
package javax.baja.workbench.mgr;

import java.util.Map;
import java.util.WeakHashMap;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.ui.BWidget;

public abstract class BAbstractManager
  extends BWidget
{
  protected BAbstractManager()
  {
    controller = makeController();
    model = makeModel();
    learn = makeLearn();
    state = makeState();
  }

  protected abstract MgrController makeController();

  protected abstract MgrModel makeModel();

  protected abstract MgrLearn makeLearn();

  protected abstract MgrState makeState();

////////////////////////////////////////////////////////////////
// View
////////////////////////////////////////////////////////////////

  /**
   * Show the view on a component, restoring what was kept of it.
   */
  public void open(BComponent value)
  {
    this.value = value;
    MgrState kept = states.get(value);
    if (kept != null) state = kept;
    state.restoreForOrd(this);
  }

  /**
   * Leave the view, keeping its state for that component.
   */
  public void close()
  {
    state.saveForOrd(this);
    states.put(value, state);
  }

  public BObject getCurrentValue() { return value; }

  public MgrController getController() { return controller; }

  public MgrModel getModel() { return model; }

  public MgrLearn getLearn() { return learn; }

  /**
   * Follow the changes of a component; no window shows them here.
   */
  public void registerForComponentEvents(BComponent component) {}

  private final MgrController controller;
  private final MgrModel model;
  private final MgrLearn learn;
  private MgrState state;
  private BObject value;

  // the host keeps one state for each viewed component (its ord)
  private static final Map<BObject, MgrState> states = new WeakHashMap<>();
}
