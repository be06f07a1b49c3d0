package com.tridium.dust.util;

import com.tridium.dust.messages.MoteProfile;
import com.tridium.dust.objects.BChannelProfile;

import java.util.TreeMap;

import javax.baja.sys.Type;
import javax.baja.xml.XElem;

public abstract class Special
{

  public abstract Type[] getPointTypes();

  public abstract BChannelProfile[] getChannels(MoteProfile message);

  public abstract XElem[] getSamples(XElem samplesXml);

  static TreeMap events;
  static TreeMap specials;

  public static Special getMoteSpecial(String moteAddress)
  {
    if (events == null)
      return null;
    return (Special)events.get(moteAddress);
  }

  public static void setMoteSpecial(String moteAddress, Special event)
  {
    if (events == null)
      events = new TreeMap();
    events.put(moteAddress, event);
  }

  public static Special getSpecial(String deviceId)
  {
    if (specials == null)
      return null;
    return (Special)specials.get(deviceId);
  }

  public static void setSpecial(String deviceId, Special event)
  {
    if (specials == null)
      specials = new TreeMap();
    specials.put(deviceId, event);
  }


}
