// Niagara stand-in: a string point value with its status.
package javax.baja.status;

public final class BStatusString
  extends BStatusValue
{
  public BStatusString(String value)
  {
    super(BStatus.ok);
    this.value = value;
  }

  /**
   * A null value, as a point holds before its first read.
   */
  public BStatusString()
  {
    super(BStatus.nullStatus);
    this.value = "";
  }

  public String getValue() { return value; }

  private final String value;
}
