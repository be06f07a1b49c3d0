// Niagara stand-in: a numeric point value with its status.
package javax.baja.status;

public final class BStatusNumeric
  extends BStatusValue
{
  public BStatusNumeric(double value)
  {
    super(BStatus.ok);
    this.value = value;
  }

  /**
   * A null value, as a point holds before its first read.
   */
  public BStatusNumeric()
  {
    super(BStatus.nullStatus);
    this.value = 0;
  }

  public Double getValue() { return value; }

  private final double value;
}
