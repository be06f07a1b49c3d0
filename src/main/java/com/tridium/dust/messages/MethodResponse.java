/*
 * Wraps a method's parameters in a methodResponse element and reads the first parameter back as a
 * status message.
 */
package com.tridium.dust.messages;

import javax.baja.xml.XElem;

public class MethodResponse extends Method
{

  public MethodResponse() {}
  public MethodResponse(XElem root) {decode(root);}
  public MethodResponse(XElem[] params) {setParams(params);}
  public XElem encode()
  {
    // If the superclass encodes no parameters, the result is an empty methodResponse element.
    XElem top = new XElem("methodResponse");
    XElem params = super.encode();
    if (params != null) top.addContent(params);
    return top;
  }
//------------------------------------------------------------------------
// Attributes
//------------------------------------------------------------------------

  public String getMessage(){ 
    // Any failure while reading the parameters becomes its exception message, so getMessage
    // returns text rather than throwing.
    try { 
    XElem[] params=getParams();  
    if (params.length == 0) return "No parameters in response"; 
    return getStringParam(params[0]); 
    } 
    catch(Exception e) { return e.getMessage(); } 
  } 
  
  /**
   * Only a first parameter equal to "OK", ignoring case, counts as success.
   */
  public boolean isOk(){
    return getMessage().equalsIgnoreCase("OK");	
  }
  
};
