/*
 * Holds a device profile decoded from XML: eight scalar settings kept as text, plus the Channel
 * elements from the required Channels block. The per-channel accessors look up a child tag inside
 * one Channel, chosen by its array index, and indexOf maps a chId to that index. decode must run,
 * through the XElem constructor or directly, before any per-channel accessor is called; indexOf
 * alone tolerates unset channels by returning -1.
 */
package com.tridium.dust.messages;

import javax.baja.xml.XElem;

public class MoteProfile extends Msg
{

/**
  <xml>
      <datasheetId><int>1</int></datasheetId> 
      <mAHours><int>10000</int></mAHours> 
      <profileName><string>Octo</string></profileName> 
      <powerSource><int>2</int></powerSource> 
      <rate><int>1</int></rate> 
      <reportType><int>2</int></reportType> 
      <sampleRate><int>16</int></sampleRate> 
      <samplesPerReport><int>2</int></samplesPerReport> 
      <Channels> 
        <Channel> 
          <chId><string>1.B1</string></chId> 
          <enable><int>1</int></enable> 
          <description><string>AIN_1</string></description> 
          <direction><int>0</int></direction> 
          <defaultValue><int>0</int></defaultValue> 
          <dataUnits><int>0</int></dataUnits> 
        </Channel>
        <Channel> 
          <chId><string>1.B2</string></chId> 
          <enable><int>0</int></enable> 
          <description><string></string></description> 
          <direction><int>0</int></direction> 
          <defaultValue><int>0</int></defaultValue> 
          <dataUnits><int>0</int></dataUnits> 
        </Channel>
        <Channel> 
          <chId><string>1.B3</string></chId> 
          <enable><int>0</int></enable> 
          <description><string></string></description> 
          <direction><int>0</int></direction> 
          <defaultValue><int>0</int></defaultValue> 
          <dataUnits><int>0</int></dataUnits> 
        </Channel>
        
      </Channels> 
    </xml> 
**/
  
  public void decode(XElem profile
  )
  {
    {
      // Each scalar is set only when its tag is present; a missing tag leaves the field's earlier
      // value, which is null on a fresh object.
      XElem e;
      e = profile.elem("datasheetId");
      if(e != null) datasheetId = e.string();
      e = profile.elem("mAHours");
      if (e!=null) mAHours = e.string();
      e = profile.elem("profileName");
      if (e!=null) profileName = e.string();
      e = profile.elem("powerSource");
      if (e!=null) powerSource= e.string();
      e = profile.elem("rate");
      if (e!=null) rate = e.string();
      e = profile.elem("reportType");
      if (e!=null) reportType = e.string();
      e = profile.elem("sampleRate");
      if (e!=null) sampleRate = e.string();
      e = profile.elem("samplesPerReport");
      if (e!=null) samplesPerReport = e.string();
    }
    
    // Unlike the scalars, Channels is mandatory: childElem throws IllegalArgumentException when it
    // is absent, after the scalars above have already been updated, and channels keeps its earlier
    // value.
    XElem ch = childElem(profile,"Channels");
    // Every child of Channels is taken, in document order, as one channel; index i in the
    // accessors refers to this array.
    channels = ch.elems(); 
  }

  public String getDatasheetId() { return datasheetId; }
  public String getMAHours() { return mAHours; }
  public String getProfileName() { return profileName; } 
  public String getPowerSource() { return powerSource; } 
  public String getRate() { return rate; }
  public String getReportType() { return reportType; } 
  public String getSampleRate() { return sampleRate; } 
  public String getSamplesPerReport() { return samplesPerReport; }
  
  /**
   * Searches from the last channel back, so a duplicated chId yields its highest index. With the
   * sample profile above, "1.B2" gives 1 and an unknown id gives -1. channelId must be non-null.
   */
  public int indexOf(String channelId)
  { 
    if (channels == null) return -1;
    for(int i=channels.length; --i>=0; ) 
    { 
      if (channelId.equals(getChannelId(i))) return i; 
    } 
    return -1;
  }
  
  public XElem[] getChannels() { return channels; } 
  public String getChannelId(int index) { return get(index, "chId"); }
  public String getChannelEnable(int index) { return get(index, "enable"); }
  public String getChannelDescription(int index) { return get(index, "description"); } 
  public String getChannelDirection(int index) { return get(index, "direction"); } 
  public String getChannelDefaultValue(int index) { return get(index, "defaultValue"); } 
  public String getChannelDataUnits(int index) { return get(index, "dataUnits"); } 
    
  /**
   * Returns the text of the tag inside the channel at index, or null when that channel lacks the
   * tag; index must lie within getChannels().
   */
  String get(int index, String tag) { 
    XElem v = channels[index].elem(tag);
    if (v == null) return null; 
    return v.string(); 
  }
  
  public MoteProfile() {}; 
  public MoteProfile(XElem xml) { decode(xml); }
  
  /**
   * The scalar settings are held as the text of their tags and are not parsed into numbers.
   */
  String datasheetId;
  String mAHours;
  String profileName;
  String powerSource;
  String rate;
  String reportType;
  String sampleRate;
  String samplesPerReport;  
  XElem[] channels;
  
};
