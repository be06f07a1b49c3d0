// Niagara stand-in: one alarm: its source, source state, facets, acknowledgement and normal time.
package javax.baja.alarm;

import javax.baja.naming.BOrdList;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;

public class BAlarmRecord
  extends BValue
{
  public BOrdList getSource() { return source; }
  public void setSource(BOrdList source) { this.source = source; }

  public BSourceState getSourceState() { return sourceState; }
  public void setSourceState(BSourceState state) { this.sourceState = state; }

  public BFacets getAlarmData() { return alarmData; }
  public void addAlarmFacet(String name, BObject value) { alarmData = BFacets.make(alarmData, name, value); }

  public void setAckRequired(boolean ackRequired) { this.ackRequired = ackRequired; }

  public boolean isAcknowledged() { return ackTime != 0; }
  public void ackAlarm() { ackTime = System.currentTimeMillis(); }

  public long getNormalTime() { return normalTime; }
  public void setNormalTime(long time) { this.normalTime = time; }

  public String toString() { return source + " " + sourceState + " " + alarmData; }

  private BOrdList source;
  private BSourceState sourceState = BSourceState.normal;
  private BFacets alarmData = BFacets.NULL;
  private boolean ackRequired = true;
  private long ackTime;
  private long normalTime;
}
