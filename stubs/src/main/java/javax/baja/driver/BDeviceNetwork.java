// Niagara stand-in: a driver's network of devices, checking its licence when started.
package javax.baja.driver;

import javax.baja.license.Feature;
import javax.baja.log.Log;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;

/**
 * BDeviceNetwork checks its licence feature when started; a refusal
 * puts it in fatal fault, which the devices under it take.
 */
public abstract class BDeviceNetwork
  extends BComponent
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  public BStatus getStatus() { return (BStatus)get(status); }

  public String getFaultCause() { return getString(faultCause); }

  public boolean isFatalFault() { return fatalFault; }

  public abstract Feature getLicenseFeature();

  public Log getLog() { return Log.getLog(getType().getTypeClass().getSimpleName()); }

  public void started()
    throws Exception
  {
    try
    {
      getLicenseFeature().check();
    }
    catch (Exception e)
    {
      fatalFault = true;
      setString(faultCause, "Unlicensed: " + e.getMessage(), null);
      set(status, BStatus.make(BStatus.FAULT), null);
    }
  }

  private volatile boolean fatalFault;
}
