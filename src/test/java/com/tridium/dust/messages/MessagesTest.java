/*
 * Unit tests of message parsing, run with no manager. The first test turns MoteProfile XML into
 * BChannelProfile arrays. The second reads samples from a Notification, either listed in the
 * message or decoded from a payload through the datasheet registered for the mote's MAC with
 * Special.setMoteSpecial.
 */
package com.tridium.dust.messages;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tridium.dust.objects.BChannelProfile;
import com.tridium.dust.util.Datasheet100_0001;
import com.tridium.dust.util.Special;

import javax.baja.driver.point.BReadWriteMode;
import javax.baja.units.BUnit;
import javax.baja.xml.XParser;

import org.junit.jupiter.api.Test;

public class MessagesTest
{
  @Test
  public void channelProfileRules()
    throws Exception
  {
    MoteProfile profile = new MoteProfile(XParser.make(
      "<MoteProfile><profileName>P</profileName><Channels>" +
      "<Channel><chId>a</chId><enable> FALSE </enable><direction> Output </direction><dataUnits>Celcius</dataUnits></Channel>" +
      "<Channel><chId>b</chId><enable>0</enable><direction>input</direction><dataUnits>furlongs</dataUnits></Channel>" +
      "<Channel><chId>c</chId><defaultValue>1</defaultValue><dataUnits> VOLTS</dataUnits></Channel>" +
      "</Channels></MoteProfile>").parse());
    // Enable is false for FALSE (trimmed, any case) and for 0, and true when missing. Direction
    // Output gives writeonly, while input or a missing direction gives readonly. Units are matched
    // trimmed and in any case: Celcius maps to celsius, and an unknown unit maps to BUnit.NULL.
    BChannelProfile[] ch = BChannelProfile.make(profile);
    assertEquals(false, ch[0].getEnable());
    assertEquals(BReadWriteMode.writeonly, ch[0].getDirection());
    assertEquals(BUnit.getUnit("celsius"), ch[0].getDataUnits());
    assertEquals(false, ch[1].getEnable());
    assertEquals(BReadWriteMode.readonly, ch[1].getDirection());
    assertEquals(BUnit.NULL, ch[1].getDataUnits());
    assertEquals(true, ch[2].getEnable());
    assertEquals(BReadWriteMode.readonly, ch[2].getDirection());
    assertEquals("1", ch[2].getDefaultValue());
    assertEquals(BUnit.getUnit("volt"), ch[2].getDataUnits());
  }

  @Test
  public void notificationSamplesFromTheMessageOrTheMotesDatasheet()
    throws Exception
  {
    Notification n = new Notification(XParser.make(
      "<data><moteId>1</moteId><macAddr>M-1</macAddr><samples>" +
      "<sample chId=\"1.B1\"><time>17</time><val>2.5</val></sample><sample chId=\"d1\"><time>18</time><val>1</val></sample>" +
      "</samples></data>").parse());
    // Samples keep document order. chId comes from the attribute, and time and val stay strings as
    // written.
    assertEquals(2, n.getSampleSize());
    assertEquals("d1", n.getSampleChId(1));
    assertEquals("18", n.getSampleTime(1));
    assertEquals("1", n.getSampleValue(1));

    // temperature: (0x19 * 4 + 0x15 * 100) / 100, humidity: (0x0C * 4 + 0x32 * 100) / 100
    Special.setMoteSpecial("M-2", new Datasheet100_0001());
    n = new Notification(XParser.make("<data><moteId>2</moteId><macAddr>M-2</macAddr><payload time=\"0\">001915000C32</payload></data>").parse());
    assertEquals(2, n.getSampleSize());
    assertEquals("temp", n.getSampleChId(0));
    // Worked numbers: 0x19 * 4 = 100 and 0x15 * 100 = 2100, so 2200 / 100 = 22.0. Likewise 0x0C *
    // 4 = 48 and 0x32 * 100 = 5000, so 5048 / 100 = 50.48.
    assertEquals("22.0", n.getSampleValue(0));
    assertEquals("rh", n.getSampleChId(1));
    assertEquals("50.48", n.getSampleValue(1));
    // The payload's time attribute of 0 is rendered as the Date string for millisecond 0.
    assertEquals(new java.util.Date(0).toString(), n.getSampleTime(1));
  }
}
