/*
 * Checks how BDustAlarmDeviceExt turns manager events into alarm records. An alarmOpen opens an
 * offnormal alarm, and an alarmClose returns the matching open alarm to normal and acknowledges
 * it. netMoteJoin raises an alert, while pathAlert raises nothing. Records are looked up by a
 * source built from the extension's slot path plus dust:eventId, through DustTesting.source. The
 * first test sends events through the manager and polls for each record; the second calls
 * processNotification directly and checks the records immediately.
 */
package com.tridium.dust.alarm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tridium.dust.DustTesting;

import javax.baja.alarm.BAlarmDatabase;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BSourceState;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BString;
import javax.baja.sys.Cursor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class BDustAlarmDeviceExtTest
{
  @BeforeEach
  public void setUp() throws Exception { t = new DustTesting().attach(); }

  @AfterEach
  public void tearDown() throws Exception { t.stop(); }

  @Test
  public void managerEventsOpenAndCloseAlarms()
    throws Exception
  {
    BDustAlarmDeviceExt ext = t.client.getAlarms();
    // The alarm data is expected to carry the client's name as source name, the event's timeStamp
    // as given, the event id, and the name of the first child of alarmOpen as message text.
    t.manager.sendNotification("<event><timeStamp>1700000000</timeStamp><eventId>12</eventId><alarmOpen><moteDown/></alarmOpen></event>");
    BAlarmRecord open = await("12");
    assertEquals(BSourceState.offnormal, open.getSourceState());
    assertEquals(BString.make("client"), open.getAlarmData().get("sourceName"));
    assertEquals(BString.make("1700000000"), open.getAlarmData().get("deviceTimeStamp"));
    assertEquals(BString.make("12"), open.getAlarmData().get("eventId"));
    assertEquals(BString.make("moteDown"), open.getAlarmData().get("msgText"));
    assertFalse(open.isAcknowledged());

    long before = System.currentTimeMillis();
    // The close names open event 12 in alarmOpenEventId, so it is alarm 12 that turns normal. Its
    // normal time is set during this step, at or after before.
    t.manager.sendNotification("<event><eventId>13</eventId><alarmClose><alarmOpenEventId>12</alarmOpenEventId></alarmClose></event>");
    DustTesting.waitFor(() -> alarm("12").isAcknowledged());
    assertEquals(BSourceState.normal, alarm("12").getSourceState());
    assertTrue(alarm("12").getNormalTime() >= before);

    t.manager.sendNotification("<event><eventId>14</eventId><netMoteJoin/></event>");
    assertEquals(BSourceState.alert, await("14").getSourceState());
    assertEquals(BString.make("netMoteJoin"), alarm("14").getAlarmData().get("msgText"));

    // Acknowledging the already closed alarm through the extension still returns true.
    assertEquals(BBoolean.TRUE, ext.ackAlarm(open));
  }

  @Test
  public void eventsWithoutDescriptionOrIdOrMatchingOpen()
    throws Exception
  {
    BDustAlarmDeviceExt ext = t.client.getAlarms();
    // With no child under alarmOpen, the element's own name becomes the message text.
    ext.processNotification(xml("<event><eventId>20</eventId><alarmOpen/></event>"));
    assertEquals(BString.make("alarmOpen"), alarm("20").getAlarmData().get("msgText"));

    // A close for an open id that was never raised, here 99, creates no record and leaves alarm 20
    // offnormal.
    ext.processNotification(xml("<event><eventId>21</eventId><alarmClose><alarmOpenEventId>99</alarmOpenEventId></alarmClose></event>"));
    assertEquals(null, alarm("99"));
    assertEquals(BSourceState.offnormal, alarm("20").getSourceState());

    // Without an eventId the source uses "unknown", and this alarmOpen is expected as an alert,
    // not offnormal.
    ext.processNotification(xml("<event><alarmOpen><moteLost/></alarmOpen></event>"));
    assertEquals(BSourceState.alert, alarm("unknown").getSourceState());

    ext.processNotification(xml("<event><eventId>22</eventId><pathAlert/></event>"));
    assertEquals(null, alarm("22"));
  }

  private BAlarmRecord await(String eventId)
    throws Exception
  {
    DustTesting.waitFor(() -> alarm(eventId) != null);
    return alarm(eventId);
  }

  /**
   * Returns the first record for the event's source, or null when the database holds none.
   */
  private BAlarmRecord alarm(String eventId)
  {
    BAlarmDatabase db = t.alarmService.getAlarmDb();
    Cursor c = db.getAlarmsForSource(DustTesting.source(t.client.getAlarms(), eventId));
    return c.next() ? (BAlarmRecord)c.get() : null;
  }

  private static javax.baja.xml.XElem xml(String s)
    throws Exception
  {
    return javax.baja.xml.XParser.make(s).parse();
  }

  private DustTesting t;
}
