// Niagara stand-in: a named member of a complex, property or action.
package javax.baja.sys;

/**
 * Slot is a property or an action.  A frozen slot is a public static
 * final field of its class and takes that field's name.
 */
public abstract class Slot
{
  public String getName() { return name; }

  public int getFlags() { return flags; }

  public String toString() { return name; }

  Slot(int flags) { this.flags = flags; }

  String name;
  final int flags;
}
