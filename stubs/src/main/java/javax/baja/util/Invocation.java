// Niagara stand-in: an action invocation to be run later, on another thread.
package javax.baja.util;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;

public class Invocation
  implements Runnable
{
  public Invocation(BComponent target, Action action, BValue arg, Context cx)
  {
    this.target = target;
    this.action = action;
    this.arg = arg;
    this.cx = cx;
  }

  public void run() { target.doInvoke(action, arg, cx); }

  public String toString() { return target.toPathString() + '.' + action.getName(); }

  private final BComponent target;
  private final Action action;
  private final BValue arg;
  private final Context cx;
}
