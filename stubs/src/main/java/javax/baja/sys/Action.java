// Niagara stand-in: a slot naming a command, done by the component's do<Name> method.
package javax.baja.sys;

public final class Action
  extends Slot
{
  /**
   * The argument used when an invocation passes none.
   */
  public BValue getDefault() { return defaultArg; }

  Action(int flags, BValue defaultArg)
  {
    super(flags);
    this.defaultArg = defaultArg;
  }

  final BValue defaultArg;
}
