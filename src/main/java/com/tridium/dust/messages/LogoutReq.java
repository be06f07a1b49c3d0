/*
 * Builds a "logout" method call that carries the session token as its only parameter.
 */
package com.tridium.dust.messages;

import javax.baja.xml.XElem;

public class LogoutReq extends MethodCall
{
  public LogoutReq() {}
  public LogoutReq(String token)
  {
    super("logout");
    params = new XElem[1];
    params[0] = param(token); 
  }
};
