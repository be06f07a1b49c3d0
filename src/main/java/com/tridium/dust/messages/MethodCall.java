/*
 * A generic methodCall message that adds an optional method name to the params handled by Method.
 */
package com.tridium.dust.messages;

import javax.baja.xml.XElem;

public class MethodCall
  extends Method
{
    
  public void decode(XElem root)
  {
    // The name is replaced only when a methodName element is present. Otherwise the earlier name
    // stays.
    XElem name = root.elem("methodName");
    if (name != null) this.name = name.string();
    super.decode(root);
  }

  public XElem encode()
  {
    XElem top = new XElem("methodCall");
    // When name is null, methodName is left out and the output holds only params.
    if (name != null) top.addContent(new XElem("methodName").addText(name));
    XElem params = super.encode();
    if (params != null) top.addContent(params);
    return top;
  }

  public String getName(){
    return name;
  }
  
  public void setName(String s){
    name = s;
  }
  
  public MethodCall() {}
  public MethodCall(String name) { 
    this.name = name;
  } 
  
  public MethodCall(String name, XElem[] params) 
  { 
    this.name = name;
    setParams(params);
  } 
  
  public MethodCall(XElem root) {decode(root);}
  
  String name;
};
