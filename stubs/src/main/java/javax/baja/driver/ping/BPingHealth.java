// Niagara stand-in: the outcome of the last pings of a device or network.
package javax.baja.driver.ping;

import javax.baja.sys.BComplex;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;

public class BPingHealth
  extends BComplex
{
  public static final Property down = newProperty(Flags.READONLY, false, null);
  public static final Property lastFailCause = newProperty(Flags.READONLY, "", null);

  public boolean isDown() { return getBoolean(down); }

  public String getLastFailCause() { return getString(lastFailCause); }

  /**
   * Unlike Niagara's, this records no ok time; it only clears down.
   */
  public void pingOk() { setBoolean(down, false, null); }

  public void pingFail(String cause)
  {
    setBoolean(down, true, null);
    setString(lastFailCause, cause == null ? "" : cause, null);
  }
}
