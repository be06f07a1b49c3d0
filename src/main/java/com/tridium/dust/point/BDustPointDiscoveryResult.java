package com.tridium.dust.point;

import com.tridium.dust.messages.MoteProfile;
import com.tridium.dust.objects.BChannelProfile;
import com.tridium.dust.util.Special;

import javax.baja.naming.SlotPath;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * One discovered mote. Its channel children are only built when the discover action runs, from the
 * profile held in memory.
 */
public class BDustPointDiscoveryResult 
  extends BComponent
{
  
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "kidsCreated"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>kidsCreated</code> property.
   * @see com.tridium.dust.point.BDustPointDiscoveryResult#getKidsCreated
   * @see com.tridium.dust.point.BDustPointDiscoveryResult#setKidsCreated
   */
  public static final Property kidsCreated = newProperty(Flags.HIDDEN, false, null);
  
  /** Get the <code>kidsCreated</code> property. */
  public boolean getKidsCreated() { return getBoolean(kidsCreated); }
  
  /** Set the <code>kidsCreated</code> property. */
  public void setKidsCreated(boolean v) { setBoolean(kidsCreated, v, null); }

////////////////////////////////////////////////////////////////
// Property moteId 
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>moteId</code> property.
   * @see com.tridium.dust.point.BDustPointDiscoveryResult#getMoteId
   * @see com.tridium.dust.point.BDustPointDiscoveryResult#setMoteId
   */
  public static final Property moteId = newProperty(0, "", null);

  /** Get the <code>moteId</code> property. 
   * @see com.tridium.dust.point.BDustPointDiscoveryResult#moteId
   */
  public String getMoteId() { return getString(moteId); }

  /** Set the <code>moteId</code> property. 
   * @see com.tridium.dust.point.BDustPointDiscoveryResult#moteId
   */
  public void setMoteId(String v) { setString(moteId, v, null); }

////////////////////////////////////////////////////////////////
// Property moteName 
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>moteName</code> property.
   * @see com.tridium.dust.point.BDustPointDiscoveryResult#getMoteName
   * @see com.tridium.dust.point.BDustPointDiscoveryResult#setMoteName
   */
  public static final Property moteName = newProperty(0, "", null);

  /** Get the <code>moteName</code> property. 
   * @see com.tridium.dust.point.BDustPointDiscoveryResult#moteName
   */
  public String getMoteName() { return getString(moteName); }

  /** Set the <code>moteName</code> property. 
   * @see com.tridium.dust.point.BDustPointDiscoveryResult#moteName
   */
  public void setMoteName(String v) { setString(moteName, v, null); }

////////////////////////////////////////////////////////////////
// Property macAddr 
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>macAddr</code> property.
   * @see com.tridium.dust.point.BDustPointDiscoveryResult#getMacAddr
   * @see com.tridium.dust.point.BDustPointDiscoveryResult#setMacAddr
   */
  public static final Property macAddr = newProperty(0, "", null);

  /** Get the <code>macAddr</code> property. 
   * @see com.tridium.dust.point.BDustPointDiscoveryResult#macAddr
   */
  public String getMacAddr() { return getString(macAddr); }

  /** Set the <code>macAddr</code> property. 
   * @see com.tridium.dust.point.BDustPointDiscoveryResult#macAddr
   */
  public void setMacAddr(String v) { setString(macAddr, v, null); }

////////////////////////////////////////////////////////////////
// Action "discover"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>discover</code> action.
   * @see com.tridium.dust.point.BDustPointDiscoveryResult#discover()
   */
  public static final Action discover = newAction(0, null);
  
  /** Invoke the <code>discover</code> action. */
  public void discover() { invoke(discover, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDustPointDiscoveryResult.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  MoteProfile profile = null;

  /**
   * A result made this way has no profile, so discover only sets kidsCreated and adds no channels.
   */
  public BDustPointDiscoveryResult()
  {
  }

  public BDustPointDiscoveryResult(String moteName, MoteProfile profile)
  {
    setMoteName(moteName);
    // The profile is a plain field, not a slot, so it is not saved or copied with the component;
    // only the original instance can build channels.
    this.profile = profile;
  }
               
  public void doDiscover()
  {
    // kidsCreated is set first, so it is true even when there is no profile and nothing gets
    // added.
    setKidsCreated(true);

    if (profile == null) return;
    BChannelProfile[] channels = null;
    // A Special registered for the datasheet id supplies its own channel list; otherwise channels
    // come straight from the profile.
    Special s = Special.getSpecial(profile.getDatasheetId());
    if (s != null) {
      channels = s.getChannels(profile);
    }
    else {
      channels = BChannelProfile.make(profile);
    }
    
    for(int i=0; i<channels.length; ++i) {
      // Augment channels with extra info.
      channels[i].add("moteId", get(moteId));
      channels[i].add("moteMac", get(macAddr));
      // The datasheet id is stored as "special" so Special.getSpecial can find it again from the
      // channel.
      channels[i].add("special", BString.make(profile.getDatasheetId()));
      
      // Example: mote "Mote-A1" and channel "temp" give "Mote-A1-temp". It is escaped first; the
      // trailing '?' stays unescaped and asks for a unique name if that name is taken.
      add(SlotPath.escape(getMoteName()+'-'+channels[i].getChId()) + '?', channels[i]);
    }
    // Clearing the profile makes a repeated discover add nothing, so channels are never added
    // twice.
    profile = null;
  }
  
}
