package com.tridium.dust.objects;

import com.tridium.dust.messages.NetworkConfig;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Container for network configuration info.
 */
public class BNetworkConfig extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "netName"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>netName</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#getNetName
   * @see com.tridium.dust.objects.BNetworkConfig#setNetName
   */
  public static final Property netName = newProperty(Flags.READONLY | Flags.TRANSIENT, "", BFacets.make("fieldWidth", BInteger.make(25)));

  /**
   * Get the <code>netName</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#netName
   */
  public String getNetName() { return getString(netName); }

  /**
   * Set the <code>netName</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#netName
   */
  public void setNetName(String v) { setString(netName, v, null); }

////////////////////////////////////////////////////////////////
// Property "cloudId"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>cloudId</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#getCloudId
   * @see com.tridium.dust.objects.BNetworkConfig#setCloudId
   */
  public static final Property cloudId = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the <code>cloudId</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#cloudId
   */
  public String getCloudId() { return getString(cloudId); }

  /**
   * Set the <code>cloudId</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#cloudId
   */
  public void setCloudId(String v) { setString(cloudId, v, null); }

////////////////////////////////////////////////////////////////
// Property "netPassword"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>netPassword</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#getNetPassword
   * @see com.tridium.dust.objects.BNetworkConfig#setNetPassword
   */
  public static final Property netPassword = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the <code>netPassword</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#netPassword
   */
  public String getNetPassword() { return getString(netPassword); }

  /**
   * Set the <code>netPassword</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#netPassword
   */
  public void setNetPassword(String v) { setString(netPassword, v, null); }

////////////////////////////////////////////////////////////////
// Property "mainFrameSize"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>mainFrameSize</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#getMainFrameSize
   * @see com.tridium.dust.objects.BNetworkConfig#setMainFrameSize
   */
  public static final Property mainFrameSize = newProperty(Flags.READONLY | Flags.TRANSIENT, 200, BFacets.makeInt(10, 1024));

  /**
   * Get the <code>mainFrameSize</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#mainFrameSize
   */
  public int getMainFrameSize() { return getInt(mainFrameSize); }

  /**
   * Set the <code>mainFrameSize</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#mainFrameSize
   */
  public void setMainFrameSize(int v) { setInt(mainFrameSize, v, null); }

////////////////////////////////////////////////////////////////
// Property "maxMotes"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>maxMotes</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#getMaxMotes
   * @see com.tridium.dust.objects.BNetworkConfig#setMaxMotes
   */
  public static final Property maxMotes = newProperty(Flags.READONLY | Flags.TRANSIENT, 15, BFacets.makeInt(1, 500));

  /**
   * Get the <code>maxMotes</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#maxMotes
   */
  public int getMaxMotes() { return getInt(maxMotes); }

  /**
   * Set the <code>maxMotes</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#maxMotes
   */
  public void setMaxMotes(int v) { setInt(maxMotes, v, null); }

////////////////////////////////////////////////////////////////
// Property "enable"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>enable</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#getEnable
   * @see com.tridium.dust.objects.BNetworkConfig#setEnable
   */
  public static final Property enable = newProperty(Flags.READONLY | Flags.TRANSIENT, true, null);

  /**
   * Get the <code>enable</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#enable
   */
  public boolean getEnable() { return getBoolean(enable); }

  /**
   * Set the <code>enable</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#enable
   */
  public void setEnable(boolean v) { setBoolean(enable, v, null); }

////////////////////////////////////////////////////////////////
// Property "slaProfileName"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>slaProfileName</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#getSlaProfileName
   * @see com.tridium.dust.objects.BNetworkConfig#setSlaProfileName
   */
  public static final Property slaProfileName = newProperty(Flags.READONLY | Flags.TRANSIENT, "", BFacets.make("fieldWidth", BInteger.make(25)));

  /**
   * Get the <code>slaProfileName</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#slaProfileName
   */
  public String getSlaProfileName() { return getString(slaProfileName); }

  /**
   * Set the <code>slaProfileName</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#slaProfileName
   */
  public void setSlaProfileName(String v) { setString(slaProfileName, v, null); }

////////////////////////////////////////////////////////////////
// Property "freqHopNumChannels"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>freqHopNumChannels</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#getFreqHopNumChannels
   * @see com.tridium.dust.objects.BNetworkConfig#setFreqHopNumChannels
   */
  public static final Property freqHopNumChannels = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, BFacets.makeInt(1, 50));

  /**
   * Get the <code>freqHopNumChannels</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#freqHopNumChannels
   */
  public int getFreqHopNumChannels() { return getInt(freqHopNumChannels); }

  /**
   * Set the <code>freqHopNumChannels</code> property.
   * @see com.tridium.dust.objects.BNetworkConfig#freqHopNumChannels
   */
  public void setFreqHopNumChannels(int v) { setInt(freqHopNumChannels, v, null); }

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  
  /**
   * Every property above is READONLY and TRANSIENT, so users cannot edit them and they are not
   * saved with the station; after a restart they hold their defaults until update runs again.
   */
  public static final Type TYPE = Sys.loadType(BNetworkConfig.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	public void update(NetworkConfig networkConfig) 
	{
		// Copies one NetworkConfig message into the properties. A field that is null in the
		// message leaves the current value untouched, so a partial reply only changes what it
		// carries. Fields are applied one by one in this order, and a bad field does not stop
		// later ones.
		String netName = networkConfig.getNetName();
		if (netName != null) 
			setNetName(netName);
		
		String cloudId = networkConfig.getCloudId();
		if (cloudId != null) 
			setCloudId(cloudId);
		
		// An empty string is not null, so it is written through and clears the stored value; only
		// null is skipped.
		String netPassword = networkConfig.getNetPassword();
		if (netPassword != null) 
			setNetPassword(netPassword);
		
		// The text must be a bare decimal integer: "200" sets 200, while " 200", "200.0" or ""
		// throw NumberFormatException. The exception is swallowed, so the old value stays. Nothing
		// here checks the 10 to 1024 range declared in the facets, so "5" is stored as 5.
		String mainFrameSize = networkConfig.getMainFrameSize();
		if (mainFrameSize != null)
		{
		  try
		  {
		    setMainFrameSize(Integer.parseInt(mainFrameSize));
		  }
		  catch(Exception e) {}
		}
	
		// Parsed the same way as mainFrameSize. The 1 to 500 facet range is not enforced, and an
		// unparseable value keeps the previous count, which is 15 until first set.
		String maxMotes = networkConfig.getMaxMotes();
		if (maxMotes != null)
		{
		  try
		  {
		    setMaxMotes(Integer.parseInt(maxMotes));
		  }
		  catch(Exception e) {}
		}
			
		// Unlike the numeric fields, any non-null value changes the property. "TRUE" or "1" give
		// true, while "yes", "on" or "" give false rather than leaving it alone.
		String enable = networkConfig.getEnable();
		if (enable != null)
		{
		  enable = enable.toLowerCase();
	    if (enable.equals("true") || enable.equals("1"))
	      setEnable(true);
	    else
	      setEnable(false);
		}

		String slaProfileName = networkConfig.getSlaProfileName();
    if (slaProfileName != null)
      setSlaProfileName(slaProfileName);

		// The default 0 lies outside the 1 to 50 facet range. As with the other counts, no range
		// check is made, so a message value of "0" or "60" is stored as is.
		String freqHopNumChannels = networkConfig.getFreqHopNumChannels();
    if (freqHopNumChannels != null)
    {
      try
      {
        setFreqHopNumChannels(Integer.parseInt(freqHopNumChannels));
      }
      catch(Exception e) {}
    }
	}
}
