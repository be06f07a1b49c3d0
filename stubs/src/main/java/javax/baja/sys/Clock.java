// Niagara stand-in: the station's clock.
package javax.baja.sys;

public final class Clock
{
  /**
   * The current time in milliseconds.
   */
  public static long time() { return System.currentTimeMillis(); }

  private Clock() {}
}
