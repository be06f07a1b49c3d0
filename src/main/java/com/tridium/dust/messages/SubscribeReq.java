/*
 * Builds a subscribe call whose two parameters are a token followed by the fixed string "all".
 */
package com.tridium.dust.messages;

import javax.baja.xml.XElem;

public class SubscribeReq extends MethodCall
{
  public SubscribeReq() {}
  public SubscribeReq(String token)
  {
    super("subscribe");
    params = new XElem[2];
    params[0] = param(token);
    params[1] = param("all");
  }
}
