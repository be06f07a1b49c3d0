// Niagara stand-in: the station's alarm service, routing alarms into its database.
package javax.baja.alarm;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAlarmService
  extends BComponent
{
  public static final Type TYPE = Sys.loadType(BAlarmService.class);

  /**
   * Only stores the record; Niagara's service also routes it through an alarm class.
   */
  public void routeAlarm(BAlarmRecord record) { db.append(record); }

  public BAlarmDatabase getAlarmDb() { return db; }

  public void started() throws Exception { Sys.registerService(this); }

  public void stopped() throws Exception { Sys.unregisterService(this); }

  private final BAlarmDatabase db = new BAlarmDatabase();
}
