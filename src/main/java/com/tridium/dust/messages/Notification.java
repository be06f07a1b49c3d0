/*
 * Decodes a notification XML element into a mote id, a MAC address and an array of sample
 * elements, and returns each sample's channel id, time and value by index. The MAC address is read
 * first because it selects a Special, and when one exists it extracts the samples; otherwise the
 * children of a "samples" element are used.
 */
package com.tridium.dust.messages;

import com.tridium.dust.util.Special;

import javax.baja.xml.XElem;

public class Notification extends Msg
{
  public void decode(XElem x)
  {
    moteId = childElem(x, "moteId").string();
    macAddr = childElem(x, "macAddr").string();
    Special special = Special.getMoteSpecial(macAddr);
    if (special != null)
      samples = special.getSamples(x);
    else
    {
      XElem samplesX = x.elem("samples");
      if (samplesX != null)
        samples = samplesX.elems();
    }
  }
  
  public String getMacAddr() { return macAddr; }
  public String getMoteId()  { return moteId; }
  
  public String getSampleChId(int i)  
  { 
    return samples[i].get("chId", null);
  }

  public int getSampleSize() 
  { 
    // Samples stay null when neither source supplies them, so the size is then zero.
    if (samples == null) return 0;
    return samples.length;
  }

  public String getSampleTime(int i) 
  { 
    return childElem(samples[i], "time").string();  
  }
  
  public String getSampleValue(int i)  
  { 
    return childElem(samples[i], "val").string();  
  }
  
  public Notification() {}
  public Notification(XElem x) { decode(x); }
  
  String macAddr;
  String moteId;
  XElem[] samples;
}
