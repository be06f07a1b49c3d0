package com.tridium.dust.objects;

import com.tridium.dust.messages.SystemConfig;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Container for system configuration info.
 */
public class BSystemConfig extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "systemName"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>systemName</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#getSystemName
   * @see com.tridium.dust.objects.BSystemConfig#setSystemName
   */
  public static final Property systemName = newProperty(Flags.READONLY | Flags.TRANSIENT, "", BFacets.make("fieldWidth", BInteger.make(25)));

  /**
   * Get the <code>systemName</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#systemName
   */
  public String getSystemName() { return getString(systemName); }

  /**
   * Set the <code>systemName</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#systemName
   */
  public void setSystemName(String v) { setString(systemName, v, null); }

////////////////////////////////////////////////////////////////
// Property "location"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>location</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#getLocation
   * @see com.tridium.dust.objects.BSystemConfig#setLocation
   */
  public static final Property location = newProperty(Flags.READONLY | Flags.TRANSIENT, "", BFacets.make("fieldWidth", BInteger.make(100)));

  /**
   * Get the <code>location</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#location
   */
  public String getLocation() { return getString(location); }

  /**
   * Set the <code>location</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#location
   */
  public void setLocation(String v) { setString(location, v, null); }

////////////////////////////////////////////////////////////////
// Property "ctrlTcpPort"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>ctrlTcpPort</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#getCtrlTcpPort
   * @see com.tridium.dust.objects.BSystemConfig#setCtrlTcpPort
   */
  public static final Property ctrlTcpPort = newProperty(Flags.READONLY | Flags.TRANSIENT, 4445, null);

  /**
   * Get the <code>ctrlTcpPort</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#ctrlTcpPort
   */
  public int getCtrlTcpPort() { return getInt(ctrlTcpPort); }

  /**
   * Set the <code>ctrlTcpPort</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#ctrlTcpPort
   */
  public void setCtrlTcpPort(int v) { setInt(ctrlTcpPort, v, null); }

////////////////////////////////////////////////////////////////
// Property "dataTcpPort"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>dataTcpPort</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#getDataTcpPort
   * @see com.tridium.dust.objects.BSystemConfig#setDataTcpPort
   */
  public static final Property dataTcpPort = newProperty(Flags.READONLY | Flags.TRANSIENT, 4446, null);

  /**
   * Get the <code>dataTcpPort</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#dataTcpPort
   */
  public int getDataTcpPort() { return getInt(dataTcpPort); }

  /**
   * Set the <code>dataTcpPort</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#dataTcpPort
   */
  public void setDataTcpPort(int v) { setInt(dataTcpPort, v, null); }

////////////////////////////////////////////////////////////////
// Property "swRev"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>swRev</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#getSwRev
   * @see com.tridium.dust.objects.BSystemConfig#setSwRev
   */
  public static final Property swRev = newProperty(Flags.READONLY | Flags.TRANSIENT, "", BFacets.make("fieldWidth", BInteger.make(25)));

  /**
   * Get the <code>swRev</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#swRev
   */
  public String getSwRev() { return getString(swRev); }

  /**
   * Set the <code>swRev</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#swRev
   */
  public void setSwRev(String v) { setString(swRev, v, null); }

////////////////////////////////////////////////////////////////
// Property "hwRev"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>hwRev</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#getHwRev
   * @see com.tridium.dust.objects.BSystemConfig#setHwRev
   */
  public static final Property hwRev = newProperty(Flags.READONLY | Flags.TRANSIENT, "", BFacets.make("fieldWidth", BInteger.make(25)));

  /**
   * Get the <code>hwRev</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#hwRev
   */
  public String getHwRev() { return getString(hwRev); }

  /**
   * Set the <code>hwRev</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#hwRev
   */
  public void setHwRev(String v) { setString(hwRev, v, null); }

////////////////////////////////////////////////////////////////
// Property "time"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>time</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#getTime
   * @see com.tridium.dust.objects.BSystemConfig#setTime
   */
  public static final Property time = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the <code>time</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#time
   */
  public String getTime() { return getString(time); }

  /**
   * Set the <code>time</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#time
   */
  public void setTime(String v) { setString(time, v, null); }

////////////////////////////////////////////////////////////////
// Property "startTime"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>startTime</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#getStartTime
   * @see com.tridium.dust.objects.BSystemConfig#setStartTime
   */
  public static final Property startTime = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the <code>startTime</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#startTime
   */
  public String getStartTime() { return getString(startTime); }

  /**
   * Set the <code>startTime</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#startTime
   */
  public void setStartTime(String v) { setString(startTime, v, null); }

////////////////////////////////////////////////////////////////
// Property "cliTimeout"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>cliTimeout</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#getCliTimeout
   * @see com.tridium.dust.objects.BSystemConfig#setCliTimeout
   */
  public static final Property cliTimeout = newProperty(Flags.READONLY | Flags.TRANSIENT, 120, null);

  /**
   * Get the <code>cliTimeout</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#cliTimeout
   */
  public int getCliTimeout() { return getInt(cliTimeout); }

  /**
   * Set the <code>cliTimeout</code> property.
   * @see com.tridium.dust.objects.BSystemConfig#cliTimeout
   */
  public void setCliTimeout(int v) { setInt(cliTimeout, v, null); }

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  
  /**
   * All properties are READONLY and TRANSIENT, so they are not user-editable and not persisted.
   * After a restart they show defaults until update runs: ports 4445 and 4446, and cliTimeout 120.
   */
  public static final Type TYPE = Sys.loadType(BSystemConfig.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public void update(SystemConfig systemConfig)
  {
    // Copies one SystemConfig message into the properties. Null fields are skipped and keep their
    // current value; an empty string is not null and does overwrite. Each field is handled on its
    // own, so a failure on one leaves the rest applied.
    String systemName = systemConfig.getSystemName();
    if (systemName != null)
      setSystemName(systemName);
    
    // Strings such as systemName and location are stored without trimming or length limits. The
    // fieldWidth facets of 25 and 100 are not applied to the stored value.
    String location = systemConfig.getLocation();  
    if (location != null)
      setLocation(location);
    
    // Ports must parse as plain decimal integers. "4445" sets 4445, while "4445 " or "0x115D"
    // throw NumberFormatException, which is swallowed so the previous port remains. No range check
    // is made, so "70000" or "-1" are stored.
    String ctrlTcpPort = systemConfig.getCtrlTcpPort();
    if (ctrlTcpPort != null)
    {
      // The catch is broad: any exception from parsing or from the setter is ignored without
      // logging, so a rejected value leaves no trace.
      try
      {
        setCtrlTcpPort(Integer.parseInt(ctrlTcpPort));
      }
      catch(Exception e) {}
    }
    
    // Handled exactly like ctrlTcpPort and independently of it. If one port parses and the other
    // does not, only the valid one changes.
    String dataTcpPort = systemConfig.getDataTcpPort();
    if (dataTcpPort != null)
    {
      try
      {
        setDataTcpPort(Integer.parseInt(dataTcpPort));
      }
      catch(Exception e) {}      
    }
    
    String swRev = systemConfig.getSwRev();
    if (swRev != null)
      setSwRev(swRev);
    
    String hwRev = systemConfig.getHwRev();
    if (hwRev != null)
      setHwRev(hwRev);
    
    // time and startTime are stored as the raw text from the message. No date parsing is done
    // here, so their format is whatever the message carried.
    String time = systemConfig.getTime();
    if (time != null)
      setTime(time);
    
    String startTime = systemConfig.getStartTime();
    if (startTime != null)
      setStartTime(startTime);
    
    // The same integer rule as the ports applies. A non-numeric value keeps the previous timeout,
    // which is 120 until the first good value arrives.
    String cliTimeout = systemConfig.getCliTimeout();
    if (cliTimeout != null)
    {
      try
      {
        setCliTimeout(Integer.parseInt(cliTimeout));
      }
      catch(Exception e) {}
    }
  }
  
}
