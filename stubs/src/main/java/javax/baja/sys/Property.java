// Niagara stand-in: a slot holding a value.
package javax.baja.sys;

public final class Property
  extends Slot
{
  Property(int flags, BValue defaultValue)
  {
    super(flags);
    this.defaultValue = defaultValue;
  }

  Property(String name, int flags, BValue value)
  {
    this(flags, value);
    this.name = name;
  }

  final BValue defaultValue;
}
