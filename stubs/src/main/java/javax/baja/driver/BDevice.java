// Niagara stand-in: a device under a network: status, health, ping.
package javax.baja.driver;

import javax.baja.driver.ping.BPingHealth;
import javax.baja.log.Log;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;

/**
 * BDevice's status follows its state: disabled when not enabled,
 * fault when it took its network's fatal fault, down when its last
 * ping failed.
 */
public abstract class BDevice
  extends BComponent
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property health = newProperty(Flags.READONLY, new BPingHealth(), null);

  public static final Action ping = newAction(Flags.ASYNC, null);

  public abstract void doPing() throws Exception;

////////////////////////////////////////////////////////////////
// Access
////////////////////////////////////////////////////////////////

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  public String getFaultCause() { return getString(faultCause); }

  public BPingHealth getHealth() { return (BPingHealth)get(health); }

  public boolean isDown() { return getStatus().isDown(); }
  public boolean isDisabled() { return getStatus().isDisabled(); }
  public boolean isFault() { return getStatus().isFault(); }
  public boolean isFatalFault() { return fatalFault; }

  public BDeviceNetwork getNetwork() { return getAncestor(BDeviceNetwork.class); }

  public Log getLog() { return Log.getLog(toPathString()); }

////////////////////////////////////////////////////////////////
// Ping
////////////////////////////////////////////////////////////////

  public void pingOk()
  {
    getHealth().pingOk();
    updateStatus();
  }

  /**
   * Unlike Niagara's device, a failed ping here raises no device-down alarm; it only marks health
   * down and updates status.
   */
  public void pingFail(String cause)
  {
    getHealth().pingFail(cause);
    updateStatus();
  }

////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////

  public void started()
    throws Exception
  {
    BDeviceNetwork network = getNetwork();
    if (network != null && network.isFatalFault())
    {
      fatalFault = true;
      setString(faultCause, "Network fault: " + network.getFaultCause(), null);
    }
    updateStatus();
  }

  public void changed(Property p, Context cx)
  {
    if (p == enabled) updateStatus();
  }

  /**
   * Only the disabled, fault and down bits are set here; Niagara's device status can also carry
   * alarm bits.
   */
  private void updateStatus()
  {
    int bits = 0;
    if (!getEnabled()) bits |= BStatus.DISABLED;
    if (fatalFault) bits |= BStatus.FAULT;
    if (getHealth().isDown()) bits |= BStatus.DOWN;
    setStatus(BStatus.make(bits));
  }

  private volatile boolean fatalFault;
}
