// Niagara stand-in: a device's alarms extension, the source of the device's alarms.
package javax.baja.driver.alarm;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;

public abstract class BAlarmDeviceExt
  extends BComponent
{
  public static final Action ackAlarm = newAction(0, new BAlarmRecord(), null);

  /**
   * Acknowledge an alarm of this source; answer whether it was.
   */
  public BBoolean ackAlarm(BAlarmRecord record) { return (BBoolean)invoke(ackAlarm, record, null); }
}
