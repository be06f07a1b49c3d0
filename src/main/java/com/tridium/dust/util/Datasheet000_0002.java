/*
 * Handles a mote datasheet with one generic serial payload channel, shown as a string point.
 * getSamples copies the payload text unchanged into a single sample for that channel, stamped with
 * the payload's time.
 */
package com.tridium.dust.util;

import com.tridium.dust.messages.MoteProfile;
import com.tridium.dust.objects.BChannelProfile;

import java.util.Date;

import javax.baja.control.BStringPoint;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;

public class Datasheet000_0002
  extends Special
{

  public BChannelProfile[] getChannels(MoteProfile message)
  {
    BChannelProfile[] channels = new BChannelProfile[1];
    BChannelProfile channel = new BChannelProfile();
    // This channel id must match the chId that getSamples puts on its sample.
    channel.setChId("payload");
    channel.setEnable(true);
    channel.setDescription("Generic Serial Payload");
    channels[0] = channel;
    return channels;
  }

  public Type[] getPointTypes()
  {
    return new Type[] { BStringPoint.TYPE };
  }

  public XElem[] getSamples(XElem samplesXml)
  {
    XElem valElem = samplesXml.elem("payload");
    // With no payload element there is nothing to report, and callers get null rather than an
    // empty array.
    if (valElem == null)
      return null;
    // The time attribute is read as epoch milliseconds; when it is absent, the current time is
    // used.
    long sampleTs = valElem.getl("time", System.currentTimeMillis());
    String timeText = null;
    try
    {
      timeText = new Date(sampleTs).toString();
    }
    catch (Exception e)
    {
      // If formatting the given time fails, the current time is used instead, so a sample always
      // has a time.
      timeText = new Date().toString();
    }
    XElem[] samples = new XElem[1];
    XElem sample = new XElem("sample").addAttr("chId","payload");
    sample.addContent(new XElem("time").addText(timeText));
    sample.addContent(new XElem("val").addText(valElem.string()));
    samples[0] = sample;
    return samples;
  }
}
