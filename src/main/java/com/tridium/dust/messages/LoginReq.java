/*
 * Builds a "login" method call whose two parameters are the name and then the password, in that
 * order.
 */
package com.tridium.dust.messages;

import javax.baja.xml.XElem;

public class LoginReq extends MethodCall
{
  public LoginReq() {};
  public LoginReq(String nm, String pw)
  {
    super("login");
    params = new XElem[2];
    params[0] = param(nm); 
    params[1] = param(pw); 
  };
};
