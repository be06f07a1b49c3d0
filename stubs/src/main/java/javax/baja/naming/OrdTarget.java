// Niagara stand-in: the object an ord resolved to.
package javax.baja.naming;

import javax.baja.sys.BObject;

public class OrdTarget
{
  /**
   * The object resolved from the base target; nothing here needs
   * the base kept.
   */
  public OrdTarget(OrdTarget base, BObject object) { this.object = object; }

  public BObject get() { return object; }

  private final BObject object;
}
