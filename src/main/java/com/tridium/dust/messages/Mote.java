/*
 * Decodes a mote description into string fields holding the raw text of each known child element.
 * The Channels children are kept as elements and queried by index for id, slope and intercept.
 */
package com.tridium.dust.messages;

import javax.baja.xml.XElem;

public class Mote extends Msg
{

/**
   <xml> 
       <moteId><int>48</int></moteId> 
       <macAddr><string>...</string></macAddr> 
       <name><string>Test</string></name> 
       <profileName><string>Octo</string></profileName> 
       <datasheetId><int>1</int></datasheetId> 
       <hwRev><string>L08</string></hwRev> 
       <swRev><string>0.4.8</string></swRev> 
       <state><int>0</int></state> 
       <joinTime><int>470749</int></joinTime> 
       <pwrTimeLeft><int>-1</int></pwrTimeLeft> 
       <lastSveeTime><int>0</int></lastSveeTime>
       <Channels> 
         <Channel> 
           <chId><string>1.B1</string></chId> 
           <dataSlope><int>3</int></dataSlope> 
           <dataIntercept><int>0</int></dataIntercept> 
          </Channel> 
          <Channel> 
            <chId><string>1.B2</string></chId> 
            <dataSlope><int>3</int></dataSlope> 
            <dataIntercept><int>0</int></dataIntercept> 
          </Channel> 
          <Channel> 
            <chId><string>1.B3</string></chId> 
            <dataSlope><int>3</int></dataSlope> 
            <dataIntercept><int>0</int></dataIntercept> 
          </Channel>            
       </Channels> 
  
  </xml>
 **/
  
  public void decode(XElem mote
  )
  {
    // moteId and Channels are read through childElem. The other fields are optional and keep their
    // previous value, null on a fresh object, when their element is absent.
    moteId = childElem(mote,"moteId").string();
    {
      XElem e;
      e = mote.elem("macAddr");
      if(e != null) macAddr = e.string();
      e = mote.elem("name");
      if (e!=null) name = e.string();
      e = mote.elem("profileName");
      if (e!=null) profileName = e.string();
      e = mote.elem("datasheetId");
      if (e!=null) dataSheetId= e.string();
      e = mote.elem("hwRev");
      if (e!=null) hwRev = e.string();
      e = mote.elem("swRev");
      if (e!=null) swRev = e.string();
      e = mote.elem("state");
      if (e!=null) state = e.string();
      e = mote.elem("joinTime");
      if (e!=null) joinTime = e.string();
      e = mote.elem("pwrTimeLeft");
      if (e!=null) pwrTimeLeft = e.string();
    }
    XElem ch = childElem(mote,"Channels");
    channels = ch.elems(); 
  }

  /**
   * Strips dashes and leading zeros, so "00-17-0D-00" becomes "170D00". Zeros after the first kept
   * character are retained. An address made only of zeros and dashes is returned unchanged.
   */
  public String displayMac()
  {
    String mac = getMacAddr();
    int len = mac.length();
    StringBuffer s = new StringBuffer(len);
    boolean skip = true;
    boolean append = false;
    for(int i=0; i<len; ++i) {
      char c = mac.charAt(i);
      if (c == '-') continue;
      if (skip && c=='0') continue;
      skip = false;
      append = true; 
      s.append(c);
    }  
    if (append == false) return mac;
    return s.toString(); 
  }
  
  public String getMacAddr() { return macAddr; } 
  public String getMoteId() { return moteId; }
  public String getName() { return name; } 
  public String getProfileName() { return profileName; } 
  public String getDataSheetId() { return dataSheetId; } 
  public String getHwRev() { return hwRev; } 
  public String getSwRev() { return swRev; } 
  public String getState() { return state; } 
  public String getJoinTime(){ return joinTime; }
  public String getPwrTimeLeft() { return pwrTimeLeft; }
  
  public int indexOf(String channelId)
  { 
    if (channels == null) return -1;
    // Searches from the last channel to the first, so duplicate ids return the highest index. It
    // returns -1 when there is no match or no channel list.
    for(int i=channels.length; --i>=0; ) 
    { 
      if (channelId.equals(getChannelId(i))) return i; 
    } 
    return -1;
  }

  
  public XElem[] getChannels() { return channels; } 
  public String getChannelId(int index) { return get(index, "chId"); }
  public String getChannelDataSlope(int index) { return get(index, "dataSlope"); } 
  public String getChannelDataIntercept(int index) { return get(index, "dataIntercept"); } 
  
  /**
   * Returns null when the channel lacks the tag. index must lie within the channel array.
   */
  String get(int index, String tag) { 
    XElem v = channels[index].elem(tag);
    if (v == null) return null; 
    return v.string(); 
  }
  
  public Mote() {}; 
  public Mote(XElem xml) { decode(xml); }

  String moteId;
  String macAddr;
  String name;
  String profileName;
  String dataSheetId;
  String hwRev;
  String swRev;
  String state;
  String joinTime;
  String pwrTimeLeft;
  XElem[] channels;
};
