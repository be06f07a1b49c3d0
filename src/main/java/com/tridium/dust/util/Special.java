/*
 * Keeps two static registries of datasheet handlers: one keyed by datasheet id, and one keyed by
 * mote address for per-mote handlers. Both maps are created on the first set, so every get returns
 * null until something has been registered. Registering again under the same key replaces the
 * earlier handler.
 */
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

  /**
   * Keys are strings in natural TreeMap order, so a null key makes put throw.
   */
  static TreeMap moteSpecials;
  static TreeMap specials;

  public static Special getMoteSpecial(String moteAddress)
  {
    if (moteSpecials == null)
      return null;
    return (Special)moteSpecials.get(moteAddress);
  }

  public static void setMoteSpecial(String moteAddress, Special special)
  {
    if (moteSpecials == null)
      moteSpecials = new TreeMap();
    moteSpecials.put(moteAddress, special);
  }

  public static Special getSpecial(String datasheetId)
  {
    if (specials == null)
      return null;
    return (Special)specials.get(datasheetId);
  }

  public static void setSpecial(String datasheetId, Special special)
  {
    if (specials == null)
      specials = new TreeMap();
    specials.put(datasheetId, special);
  }


}
