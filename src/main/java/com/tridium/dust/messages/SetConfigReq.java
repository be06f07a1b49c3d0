package com.tridium.dust.messages;

import javax.baja.xml.XElem;

public class SetConfigReq extends MethodCall
{
  public SetConfigReq() {}
  public SetConfigReq(String macAddr, XElem profile)
  {
    super("setConfig");
    params = new XElem[2];
    params[0] = param(macAddr);
    params[1] = param(profile);
  }
}
