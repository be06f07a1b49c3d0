/*
 * Reads a network configuration element into string fields, one for each known child tag. Unknown
 * tags are ignored, and a missing tag leaves its field as it was, null on a fresh object.
 */
package com.tridium.dust.messages;

import javax.baja.xml.XElem;

public class NetworkConfig extends Msg
{
// <xml> 
//   <netName><string>770C</string></netName> 
//   <cloudId><int>4233</int></cloudId> 
//   <netPassword><string>...</string></netPassword> 
//   <slaProfileName><string>Octo</string></slaProfileName> 
//   <enable><int>1</int></enable> 
//   <freqHopNumChannels><int>16</int></freqHopNumChannels> 
//   <mainFrameSize><int>2</int></mainFrameSize> 
//   <maxMotes><int>249</int></maxMotes> 
// </xml> 
    
    
    public void decode(XElem network
    )
    {
      {
        XElem e;
        // Values are kept as the element text with no numeric conversion, so callers must parse
        // fields such as maxMotes themselves.
        e = network.elem("cloudId");
        if(e != null) cloudId = e.string();
        e = network.elem("enable");
        if(e != null) enable = e.string();
        e = network.elem("freqHopNumChannels");
        if(e != null) freqHopNumChannels = e.string();
        e = network.elem("mainFrameSize");
        if(e != null) mainFrameSize = e.string();
        e = network.elem("maxMotes");
        if(e != null) maxMotes = e.string();
        e = network.elem("netName");
        if(e != null) netName = e.string();
        e = network.elem("netPassword");
        if(e != null) netPassword = e.string();
        e = network.elem("slaProfileName");
        if(e != null) slaProfileName = e.string();        
      }
    }
    public String getCloudId() {return cloudId;}
    public String getEnable() {return enable;}
    public String getFreqHopNumChannels() {return freqHopNumChannels;}
    public String getMainFrameSize() {return mainFrameSize;}
    public String getMaxMotes() {return maxMotes;}
    public String getNetName() {return netName;}
    public String getNetPassword() {return netPassword;}
    public String getSlaProfileName() {return slaProfileName;}
    
    public NetworkConfig() {}
    public NetworkConfig(XElem doc) {decode(doc);}

    
    /**
     * Package-private and set only by decode. The getters return them without defaults.
     */
    String cloudId;
    String enable;
    String freqHopNumChannels;
    String mainFrameSize;
    String maxMotes;
    String netName;
    String netPassword;
    String slaProfileName;
    
}
