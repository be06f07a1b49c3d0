// Niagara stand-in: a slot holding a value.
package javax.baja.sys;

public final class Property
  extends Slot
{
  public BValue getDefaultValue() { return defaultValue; }

  Property(int flags, BValue defaultValue, BFacets facets)
  {
    super(flags, facets);
    this.defaultValue = defaultValue;
  }

  Property(String name, int flags, BValue value)
  {
    this(flags, value, null);
    this.name = name;
  }

  final BValue defaultValue;
}
