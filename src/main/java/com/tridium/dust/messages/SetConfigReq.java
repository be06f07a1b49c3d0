/*
 * Builds a setConfig call whose two parameters are, in order, a token and a configuration element.
 */
package com.tridium.dust.messages;

import javax.baja.xml.XElem;

public class SetConfigReq extends MethodCall
{
  public SetConfigReq() {}
  public SetConfigReq(String token, XElem config)
  {
    super("setConfig");
    params = new XElem[2];
    params[0] = param(token);
    params[1] = param(config);
  }
}
