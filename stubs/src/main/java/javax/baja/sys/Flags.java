// Niagara stand-in: slot flags, with Niagara's values.
package javax.baja.sys;

public final class Flags
{
  public static final int READONLY  = 0x01;
  public static final int TRANSIENT = 0x02;
  public static final int HIDDEN    = 0x04;
  public static final int SUMMARY   = 0x08;
  public static final int ASYNC     = 0x10;
  public static final int DEFAULT_ON_CLONE = 0x40;

  private Flags() {}
}
