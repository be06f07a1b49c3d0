// Niagara stand-in: the component: slots, actions, lifecycle and its place in the station.
package javax.baja.sys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.util.IFuture;

/**
 * BComponent adds actions and a lifecycle to BComplex.  An action
 * is done by the component's public do&lt;Name&gt; method, whose
 * parameters are the argument and/or the Context.
 */
public class BComponent
  extends BComplex
{
  public BComponent asComponent() { return this; }

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  /**
   * Invoke an action: an async one goes to post(), any other is
   * done now and answers its result.
   */
  public BValue invoke(Action action, BValue arg, Context cx)
  {
    if ((action.getFlags() & Flags.ASYNC) != 0)
    {
      post(action, arg, cx);
      return null;
    }
    return doInvoke(action, arg, cx);
  }

  /**
   * Schedule an async action; by default it is done at once.
   */
  public IFuture post(Action action, BValue arg, Context cx)
  {
    doInvoke(action, arg, cx);
    return null;
  }

  /**
   * Call the action's do-method.  A null argument takes the
   * action's default.
   */
  public BValue doInvoke(Action action, BValue arg, Context cx)
  {
    String name = "do" + Character.toUpperCase(action.getName().charAt(0)) + action.getName().substring(1);
    if (arg == null) arg = action.getDefault();
    for (Method m : getClass().getMethods())
    {
      if (!m.getName().equals(name)) continue;
      Class<?>[] types = m.getParameterTypes();
      Object[] args = new Object[types.length];
      for (int i = 0; i < types.length; i++)
        args[i] = (types[i] == Context.class) ? cx : arg;
      try
      {
        m.setAccessible(true);
        Object result = m.invoke(this, args);
        return (result instanceof BValue) ? (BValue)result : null;
      }
      catch (InvocationTargetException e)
      {
        Throwable t = e.getCause();
        if (t instanceof RuntimeException) throw (RuntimeException)t;
        if (t instanceof Error) throw (Error)t;
        throw new RuntimeException(t);
      }
      catch (IllegalAccessException e)
      {
        throw new IllegalStateException(e);
      }
    }
    throw new IllegalStateException("No " + name + " on " + getType());
  }

////////////////////////////////////////////////////////////////
// Lifecycle
////////////////////////////////////////////////////////////////

  public boolean isRunning() { return running; }

  /**
   * Mark this component running, call started(), then start its
   * component children.
   */
  public void start()
  {
    if (running) return;
    running = true;
    try
    {
      started();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    for (BComponent kid : getChildComponents()) kid.start();
  }

  /**
   * Stop the component children, then call stopped().
   */
  public void stop()
  {
    if (!running) return;
    BComponent[] kids = getChildComponents();
    for (int i = kids.length - 1; i >= 0; i--) kids[i].stop();
    running = false;
    try
    {
      stopped();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void started() throws Exception {}

  public void stopped() throws Exception {}

  /**
   * Called by the station once everything has started.
   */
  public void atSteadyState() throws Exception {}

  /**
   * Keep a remote copy alive; nothing is remote here.
   */
  public void lease(int depth, long time) {}

  public void lease(int depth) {}

////////////////////////////////////////////////////////////////
// Children
////////////////////////////////////////////////////////////////

  @SuppressWarnings("unchecked")
  public <T> T[] getChildren(Class<T> cls)
  {
    List<T> kids = new ArrayList<>();
    for (Property p : getPropertiesArray())
    {
      BValue v = get(p);
      if (cls.isInstance(v)) kids.add(cls.cast(v));
    }
    return kids.toArray((T[])java.lang.reflect.Array.newInstance(cls, kids.size()));
  }

  public BComponent[] getChildComponents() { return getChildren(BComponent.class); }

  public BOrd getSlotPathOrd() { return BOrd.make("slot:" + toPathString()); }

  private volatile boolean running;
}
