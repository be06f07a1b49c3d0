/*
 * Reads a getConfig response whose first param carries the configuration XML as text, and parses
 * that text into an element tree.
 */
package com.tridium.dust.messages;

import javax.baja.xml.XElem;

public class GetConfigRes extends Method
{
  
  public XElem getConfig() 
  {
    // Missing params and parse failures both surface as IllegalArgumentException.
    if( params == null || params.length == 0) 
      throw new IllegalArgumentException("Get config failed"); 

    try { return getConfigParam(params[0]); } 
    catch(Exception e) { throw new IllegalArgumentException("Get config failed", e); } 
  }
  
  public GetConfigRes() {}   
  public GetConfigRes(XElem root) {decode(root);} 
};
