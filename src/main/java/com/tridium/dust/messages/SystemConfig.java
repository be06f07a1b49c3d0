/*
 * Decodes a system configuration XML element into nine string fields, one per named child element,
 * and returns each through a getter. Each child is looked up on its own, so an absent element
 * leaves its field unchanged, which is null on a fresh instance.
 */
package com.tridium.dust.messages;

import javax.baja.xml.XElem;

public class SystemConfig extends Msg
{
  public void decode(XElem x)
  {
    // One variable is reused for every lookup, and the null check before each string() call lets
    // the message leave out any of the fields.
    XElem elem;
    elem = x.elem("cliTimeout");
    if (elem != null)
      cliTimeout = elem.string();
    elem = x.elem("ctrlTcpPort");
    if (elem != null)
      ctrlTcpPort = elem.string();
    elem = x.elem("dataTcpPort");
    if (elem != null)
      dataTcpPort = elem.string();
    elem = x.elem("hwRev");
    if (elem != null)
      hwRev = elem.string();
    elem = x.elem("location");
    if (elem != null)
      location = elem.string();
    elem = x.elem("startTime");
    if (elem != null)
      startTime = elem.string();
    elem = x.elem("swRev");
    if (elem != null)
      swRev = elem.string();
    elem = x.elem("systemName");
    if (elem != null)
      systemName = elem.string();
    elem = x.elem("time");
    if (elem != null)
      time = elem.string();
  }

  public String getCliTimeout()  { return cliTimeout; }
  public String getCtrlTcpPort() { return ctrlTcpPort; }
  public String getDataTcpPort() { return dataTcpPort; }
  public String getHwRev() { return hwRev; } 
  public String getLocation() { return location; } 
  public String getStartTime() { return startTime; }
  public String getSwRev() { return swRev; }
  public String getSystemName() { return systemName; }
  public String getTime() { return time; } 

  /**
   * The no-argument constructor leaves every field null until decode is called.
   */
  public SystemConfig() {}
  public SystemConfig(XElem x) { decode(x); }
  
  String cliTimeout;
  String ctrlTcpPort;
  String dataTcpPort;
  String hwRev;
  String location;
  String startTime;
  String swRev;
  String systemName;
  String time;
}
