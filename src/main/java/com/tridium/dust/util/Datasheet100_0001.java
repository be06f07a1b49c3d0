/*
 * Decodes a temperature and a relative humidity reading from a hex-encoded payload string and
 * reports them as two numeric channels, in Celsius and percent. getSamples returns one sample per
 * channel, with chIds matching getChannels and both sharing the payload's time.
 */
package com.tridium.dust.util;

import com.tridium.dust.messages.MoteProfile;
import com.tridium.dust.objects.BChannelProfile;

import java.util.Date;

import javax.baja.control.BNumericPoint;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.xml.XElem;

public class Datasheet100_0001
  extends Special
{

  public BChannelProfile[] getChannels(MoteProfile message)
  {
    // The order here, temp then rh, is the same as the sample order in getSamples.
    BChannelProfile[] channels = new BChannelProfile[2];
    BChannelProfile channel = new BChannelProfile();
    channel.setChId("temp");
    channel.setEnable(true);
    channel.setDescription("Temperature");
    channel.setDataUnits(BUnit.getUnit("celsius"));
    channels[0] = channel;
    channel = new BChannelProfile();
    channel.setChId("rh");
    channel.setEnable(true);
    channel.setDescription("Percent Relative Humidity");
    channel.setDataUnits(BUnit.getUnit("percent relative humidity"));
    channels[1] = channel;
    return channels;
  }

  public Type[] getPointTypes()
  {
    return new Type[] { BNumericPoint.TYPE };
  }

  public XElem[] getSamples(XElem samplesXml)
  {
    XElem valElem = samplesXml.elem("payload");
    if (valElem == null)
      return null;
    // The payload must hold at least 12 hex characters; a shorter or non-hex string makes parseHex
    // throw.
    String valueString = valElem.string();
    // Each value is built from two hex bytes. For example, chars 2-3 "0A" give 10*4 = 40 and chars
    // 4-5 "14" give 20*100 = 2000, so (40 + 2000) / 100 = 20.4.
    double temp = parseHex(valueString, 2, 2)*4;
    temp = (temp + (parseHex(valueString, 4, 2) * 100)) / 100.0D;
    // Humidity uses the same formula on chars 8-9 and 10-11; chars 0-1 and 6-7 are not read.
    double rh = parseHex(valueString, 8, 2)*4;
    rh = (rh + (parseHex(valueString, 10, 2) * 100)) / 100.0D;
    long sampleTs = valElem.getl("time", System.currentTimeMillis());
    String timeText = null;
    try
    {
      timeText = new Date(sampleTs).toString();
    }
    catch (Exception e)
    {
      timeText = new Date().toString();
    }
    XElem[] samples = new XElem[2];
    XElem tempSample = new XElem("sample").addAttr("chId","temp");
    tempSample.addContent(new XElem("time").addText(timeText));
    tempSample.addContent(new XElem("val").addText(String.valueOf(temp)));
    samples[0] = tempSample;
    XElem rhSample = new XElem("sample").addAttr("chId","rh");
    rhSample.addContent(new XElem("time").addText(timeText));
    rhSample.addContent(new XElem("val").addText(String.valueOf(rh)));
    samples[1] = rhSample;
    return samples;
  }

  /**
   * Parses len characters from start as base 16. It throws if the range runs past the string or a
   * character is not a hex digit.
   */
  int parseHex(String string, int start, int len)
  {
    String substring = string.substring(start, start+len);
    return Integer.parseInt(substring, 16);
  }

}
