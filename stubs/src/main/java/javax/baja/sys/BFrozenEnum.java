// Niagara stand-in: enumerations whose values are fixed by their class.
package javax.baja.sys;

/**
 * BFrozenEnum values are the public static fields of their class
 * that hold an instance of it; a value's tag is its field's name.
 */
public abstract class BFrozenEnum
  extends BSimple
{
  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }

  public int getOrdinal() { return ordinal; }

  public String getTag() { return getRange().getTag(this); }

  public BEnumRange getRange() { return BEnumRange.of(getClass()); }

  public String toString(Context cx) { return getTag(); }

  public int hashCode() { return ordinal; }

  private final int ordinal;
}
