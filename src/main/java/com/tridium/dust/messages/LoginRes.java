/*
 * Decodes a login reply from XML; getToken returns the first parameter as the session token and
 * throws IllegalArgumentException when the reply has no parameters.
 */
package com.tridium.dust.messages;

import javax.baja.xml.XElem;

public class LoginRes extends Method
{
  
  public String getToken(){
    if( params == null || params.length == 0) 
      throw new IllegalArgumentException("Authentication Failed"); 
    return getStringParam(params[0]); 
  }
  
  public LoginRes() {}
  public LoginRes(XElem root) { 
    decode(root); 
  } 
};
