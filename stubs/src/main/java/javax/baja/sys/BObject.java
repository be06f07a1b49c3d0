// Niagara stand-in: the root of every object of the component model.
package javax.baja.sys;

/**
 * BObject is the base class of all values, components and types
 * of the component model.
 */
public abstract class BObject
{
  public Type getType() { return Sys.loadType(getClass()); }

  /**
   * Return this object as a component, or null when it is not one.
   */
  public BComponent asComponent() { return null; }

  public String toString(Context cx) { return getClass().getSimpleName(); }
}
