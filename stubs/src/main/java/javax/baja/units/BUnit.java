// Niagara stand-in: units of measure, knowing those the Dust module names.
package javax.baja.units;

import java.util.Set;

import javax.baja.sys.BSimple;
import javax.baja.sys.Context;

public final class BUnit
  extends BSimple
{
  /**
   * Get a unit by its name; an unknown name throws.
   */
  public static BUnit getUnit(String name)
  {
    if (!names.contains(name)) throw new IllegalArgumentException("Unknown unit: " + name);
    return new BUnit(name);
  }

  public boolean isNull() { return this == NULL; }

  public String toString(Context cx) { return name; }

  public boolean equals(Object o) { return o instanceof BUnit && ((BUnit)o).name.equals(name); }

  private BUnit(String name) { this.name = name; }

  public static final BUnit NULL = new BUnit("null");

  private static final Set<String> names = Set.of("volt", "celsius", "percent relative humidity");

  private final String name;
}
