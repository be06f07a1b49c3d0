package com.tridium.dust.objects;

import com.tridium.dust.messages.MoteProfile;

import javax.baja.driver.point.BReadWriteMode;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * A container for channel profile information.
 */

public class BChannelProfile extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "chId"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>chId</code> property.
   * @see com.tridium.dust.objects.BChannelProfile#getChId
   * @see com.tridium.dust.objects.BChannelProfile#setChId
   */
  public static final Property chId = newProperty(0, "", null);

  /**
   * Get the <code>chId</code> property.
   * @see com.tridium.dust.objects.BChannelProfile#chId
   */
  public String getChId() { return getString(chId); }

  /**
   * Set the <code>chId</code> property.
   * @see com.tridium.dust.objects.BChannelProfile#chId
   */
  public void setChId(String v) { setString(chId, v, null); }

////////////////////////////////////////////////////////////////
// Property "enable"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>enable</code> property.
   * @see com.tridium.dust.objects.BChannelProfile#getEnable
   * @see com.tridium.dust.objects.BChannelProfile#setEnable
   */
  public static final Property enable = newProperty(0, false, null);

  /**
   * Get the <code>enable</code> property.
   * @see com.tridium.dust.objects.BChannelProfile#enable
   */
  public boolean getEnable() { return getBoolean(enable); }

  /**
   * Set the <code>enable</code> property.
   * @see com.tridium.dust.objects.BChannelProfile#enable
   */
  public void setEnable(boolean v) { setBoolean(enable, v, null); }

////////////////////////////////////////////////////////////////
// Property "description"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>description</code> property.
   * @see com.tridium.dust.objects.BChannelProfile#getDescription
   * @see com.tridium.dust.objects.BChannelProfile#setDescription
   */
  public static final Property description = newProperty(0, "", null);

  /**
   * Get the <code>description</code> property.
   * @see com.tridium.dust.objects.BChannelProfile#description
   */
  public String getDescription() { return getString(description); }

  /**
   * Set the <code>description</code> property.
   * @see com.tridium.dust.objects.BChannelProfile#description
   */
  public void setDescription(String v) { setString(description, v, null); }

////////////////////////////////////////////////////////////////
// Property "direction"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>direction</code> property.
   * @see com.tridium.dust.objects.BChannelProfile#getDirection
   * @see com.tridium.dust.objects.BChannelProfile#setDirection
   */
  public static final Property direction = newProperty(0, BReadWriteMode.readonly, null);

  /**
   * Get the <code>direction</code> property.
   * @see com.tridium.dust.objects.BChannelProfile#direction
   */
  public BReadWriteMode getDirection() { return (BReadWriteMode)get(direction); }

  /**
   * Set the <code>direction</code> property.
   * @see com.tridium.dust.objects.BChannelProfile#direction
   */
  public void setDirection(BReadWriteMode v) { set(direction, v, null); }

////////////////////////////////////////////////////////////////
// Property "defaultValue"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>defaultValue</code> property.
   * @see com.tridium.dust.objects.BChannelProfile#getDefaultValue
   * @see com.tridium.dust.objects.BChannelProfile#setDefaultValue
   */
  public static final Property defaultValue = newProperty(0, "0", null);

  /**
   * Get the <code>defaultValue</code> property.
   * @see com.tridium.dust.objects.BChannelProfile#defaultValue
   */
  public String getDefaultValue() { return getString(defaultValue); }

  /**
   * Set the <code>defaultValue</code> property.
   * @see com.tridium.dust.objects.BChannelProfile#defaultValue
   */
  public void setDefaultValue(String v) { setString(defaultValue, v, null); }

////////////////////////////////////////////////////////////////
// Property "dataUnits"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>dataUnits</code> property.
   * @see com.tridium.dust.objects.BChannelProfile#getDataUnits
   * @see com.tridium.dust.objects.BChannelProfile#setDataUnits
   */
  public static final Property dataUnits = newProperty(0, BUnit.NULL, null);

  /**
   * Get the <code>dataUnits</code> property.
   * @see com.tridium.dust.objects.BChannelProfile#dataUnits
   */
  public BUnit getDataUnits() { return (BUnit)get(dataUnits); }

  /**
   * Set the <code>dataUnits</code> property.
   * @see com.tridium.dust.objects.BChannelProfile#dataUnits
   */
  public void setDataUnits(BUnit v) { set(dataUnits, v, null); }

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BChannelProfile.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public static BChannelProfile[] make(MoteProfile moteProfile)
  {
    int len = moteProfile.getChannels().length;
    BChannelProfile[] channelProfiles = new BChannelProfile[len];
    for(int i = 0; i < len; i++)
      channelProfiles[i] = make(moteProfile, i);
    
    return channelProfiles;
  }
  
  public static BChannelProfile make(MoteProfile moteProfile, int i)
  {
    BChannelProfile chProf = new BChannelProfile();
    chProf.setChId(moteProfile.getChannelId(i));
    String enable = moteProfile.getChannelEnable(i);
    if (enable == null) enable = "";
    enable = enable.trim().toLowerCase();
    if (enable.equals("false") || enable.equals("0"))
      chProf.setEnable(false);
    else
      chProf.setEnable(true);
    
    String desc = moteProfile.getChannelDescription(i);
    if (desc != null) chProf.setDescription(desc);
    
    String direction = moteProfile.getChannelDirection(i);
    if (direction == null) direction = "";
    direction = direction.trim().toLowerCase();
    if (direction.equals("output"))
      chProf.setDirection(BReadWriteMode.writeonly);
    else
      chProf.setDirection(BReadWriteMode.readonly);

    String defVal = moteProfile.getChannelDefaultValue(i);
    if (defVal != null) chProf.setDefaultValue(defVal);

    String dataUnits = moteProfile.getChannelDataUnits(i);
    if (dataUnits == null) dataUnits = "";
    dataUnits = dataUnits.trim().toLowerCase();
    if (dataUnits.equals("volts")) dataUnits = "volt";
    if (dataUnits.equals("celcius")) dataUnits = "celsius";
    
    try
    {
      chProf.setDataUnits(BUnit.getUnit(dataUnits));
    }
    catch(Exception e) {}    
    
    return chProf;
  }
  
}
