/*
 * Drives BDustProxyExt on control points under the attached client's point extension. The add
 * helper fills in an extension with mote id, MAC, channel and an optional special, after which the
 * point is subscribed, and manager samples then set the point's out according to the point type. A
 * point lacking mote or channel is polled through read instead. Stopping a point unsubscribes it,
 * and changing the channel re-routes its subscription. Writes succeed only for boolean points on
 * output channels.
 */
package com.tridium.dust.point;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tridium.dust.DustTesting;
import com.tridium.dust.util.BDustSubscription;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.control.BStringPoint;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sys.BString;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class BDustProxyExtTest
{
  @BeforeEach
  public void setUp() throws Exception { t = new DustTesting().attach(); }

  @AfterEach
  public void tearDown() throws Exception { t.stop(); }

  @Test
  public void pointsTakeTheirMotesSamplesByPointType()
    throws Exception
  {
    BNumericPoint volts = add("volts", new BNumericPoint(), MAC1, "1.B1");
    BBooleanPoint out = add("out", new BBooleanPoint(), MAC1, "d1");
    BNumericPoint temp = add("temp", new BNumericPoint(), MAC2, "temp", "100_0001");
    BStringPoint serial = add("serial", new BStringPoint(), MAC3, "payload", "000_0002");
    // A point with mote and channel set is subscribed as soon as it is added.
    assertTrue(ext(volts).getAsyncNotification().isSubscribed());

    // A numeric point takes val as a number and a boolean point takes it as true or false. A
    // string point on a payload channel gets the payload hex as its text.
    t.manager.sendNotification(data(1, MAC1, "<samples><sample chId=\"1.B1\"><time>1700000000000</time><val>2.75</val></sample>" +
      "<sample chId=\"d1\"><time>1700000000000</time><val>true</val></sample></samples>"));
    t.manager.sendNotification(data(2, MAC2, "<payload time=\"1700000000000\">001915000C32</payload>"));
    t.manager.sendNotification(data(3, MAC3, "<payload>48656C6C6F</payload>"));
    // The test waits only for the point fed by the last notification, then checks the other points
    // directly.
    DustTesting.waitFor(() -> serial.getOut().equals(new BStatusString("48656C6C6F")));
    assertEquals(new BStatusNumeric(2.75), volts.getOut());
    assertEquals(new BStatusNumeric(2.75), ext(volts).getReadValue());
    // The sample time is shown as the Date string of the sample's millisecond time.
    assertEquals(new Date(1700000000000L).toString(), ext(volts).getSampleTime());
    assertEquals(new BStatusBoolean(true), out.getOut());
    // The temp point gets 22.0, decoded from the payload through special 100_0001.
    assertEquals(new BStatusNumeric(22.0), temp.getOut());
    assertEquals(new Date(1700000000000L).toString(), ext(temp).getSampleTime());
  }

  @Test
  public void aPointWithoutMoteOrChannelIsPolledAndStoppingUnsubscribes()
    throws Exception
  {
    AtomicInteger reads = new AtomicInteger();
    BNumericPoint polled = new BNumericPoint();
    // read is overridden to count calls. Without mote or channel the extension stays unsubscribed
    // and is polled, so reads rises above zero.
    polled.setProxyExt(new BDustProxyExt() { public void read() { reads.incrementAndGet(); } });
    t.client.getPoints().add("polled", polled);
    assertEquals(BDustSubscription.unsubscribed, ext(polled).getAsyncNotification());
    DustTesting.waitFor(() -> reads.get() > 0);

    BNumericPoint volts = add("volts", new BNumericPoint(), MAC1, "1.B1");
    // Stopping unsubscribes volts, so its later value of 5 must not arrive. The probe point on
    // 1.B2 is fed afterwards; once probe shows 6, the earlier 1.B1 message has had its chance, and
    // volts must still be null.
    volts.stop();
    assertEquals(BDustSubscription.unsubscribed, ext(volts).getAsyncNotification());
    t.manager.sendNotification(data(1, MAC1, "<samples><sample chId=\"1.B1\"><time>1</time><val>5</val></sample></samples>"));
    BNumericPoint probe = add("probe", new BNumericPoint(), MAC1, "1.B2");
    t.manager.sendNotification(data(1, MAC1, "<samples><sample chId=\"1.B2\"><time>1</time><val>6</val></sample></samples>"));
    DustTesting.waitFor(() -> probe.getOut().equals(new BStatusNumeric(6)));
    assertTrue(volts.getOut().getStatus().isNull());
  }

  @Test
  public void changingTheChannelReRoutesTheSubscription()
    throws Exception
  {
    BNumericPoint p = add("p", new BNumericPoint(), MAC1, "1.B1");
    // After the channel change the extension is still subscribed, but to 1.B2, so of the two
    // samples only 6 reaches the point.
    ext(p).setChannelId("1.B2");
    assertTrue(ext(p).getAsyncNotification().isSubscribed());
    t.manager.sendNotification(data(1, MAC1, "<samples><sample chId=\"1.B1\"><time>1</time><val>5</val></sample>" +
      "<sample chId=\"1.B2\"><time>1</time><val>6</val></sample></samples>"));
    DustTesting.waitFor(() -> !p.getOut().getStatus().isNull());
    assertEquals(new BStatusNumeric(6), p.getOut());
  }

  @Test
  public void writesActuateDigitalOutputs()
    throws Exception
  {
    BBooleanWritable output = add("output", new BBooleanWritable(), MAC1, "d1");
    // A boolean writable on output channel d1 accepts the write with no fault cause, and out
    // follows to true.
    output.invoke(BBooleanWritable.set, new BStatusBoolean(true), null);
    assertEquals("", ext(output).getFaultCause());
    DustTesting.waitFor(() -> output.getOut().equals(new BStatusBoolean(true)));

    BBooleanWritable input = add("input", new BBooleanWritable(), MAC1, "1.B1");
    input.invoke(BBooleanWritable.set, new BStatusBoolean(true), null);
    // Writing to an input channel sets a fault cause that names the channel and the mote id.
    assertEquals("Channel 1.B1 of mote 1 is not an output", ext(input).getFaultCause());

    BNumericWritable numeric = add("numeric", new BNumericWritable(), MAC1, "d1");
    numeric.invoke(BNumericWritable.set, new BStatusNumeric(1), null);
    // A numeric writable is refused even on the output channel.
    assertEquals("Only digital points can be actuated.", ext(numeric).getFaultCause());
  }

  /**
   * The mote id is the last character of the MAC, so MAC1, ending in 01, gives "1". The optional
   * special becomes a dynamic BString slot with flags 4, added before the extension goes on the
   * point.
   */
  private <T extends BControlPoint> T add(String name, T point, String mac, String channel, String... special)
  {
    BDustProxyExt ext = new BDustProxyExt();
    ext.setMoteId(mac.substring(mac.length() - 1));
    ext.setMoteMac(mac);
    ext.setChannelId(channel);
    if (special.length > 0) ext.add("special", BString.make(special[0]), 4);
    point.setProxyExt(ext);
    t.client.getPoints().add(name, point);
    return point;
  }

  private static BDustProxyExt ext(BControlPoint point) { return (BDustProxyExt)point.getProxyExt(); }

  /**
   * Builds a data notification for one mote. The samples argument is either a samples element or a
   * payload element.
   */
  private static String data(int moteId, String mac, String samples)
  {
    return "<data><moteId>" + moteId + "</moteId><macAddr>" + mac + "</macAddr>" + samples + "</data>";
  }

  static final String MAC1 = "00-17-0D-00-00-38-00-01";
  static final String MAC2 = "00-17-0D-00-00-38-00-02";
  static final String MAC3 = "00-17-0D-00-00-38-00-03";

  private DustTesting t;
}
