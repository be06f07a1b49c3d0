// Niagara stand-in: a boolean point value with its status.
package javax.baja.status;

public final class BStatusBoolean
  extends BStatusValue
{
  public BStatusBoolean(boolean value)
  {
    super(BStatus.ok);
    this.value = value;
  }

  /**
   * A null value, as a point holds before its first read.
   */
  public BStatusBoolean()
  {
    super(BStatus.nullStatus);
    this.value = false;
  }

  public boolean getBoolean() { return value; }

  public Boolean getValue() { return value; }

  private final boolean value;
}
