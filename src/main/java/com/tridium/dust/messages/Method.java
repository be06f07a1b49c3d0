/*
 * Base for XML-RPC-style messages held as an array of param elements. decode collects the param
 * children of a params element, and encode wraps them back into one. The static param factories
 * build int, string and serialized-XML params, and the protected getters read them back.
 * Subclasses add the outer methodCall wrapper.
 */
package com.tridium.dust.messages;

import com.tridium.dust.util.XmlUtils;

import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

public abstract class Method
  extends Msg
{

  /**
   * <methodCall>
   * <methodName>log</methodName>
   * <params>
   *  <param><value><int>1</int></value></param>
   *  <param><value><string>07-20-02 12:16:46.435 [RADIO] Radio.attach</string></value></param>
   * </params>
   * </methodCall>
   * 
   */
  public void decode(XElem root)
  {
    // If there is no params element, any params already held are left unchanged.
    XElem params = root.elem("params");
    if (params == null) return;
    this.params = params.elems("param");
  }
  
  public XElem encode()
  {
    // Returns null when there are no params, so wrappers can leave the params element out
    // entirely.
    if (params == null) return null;
    XElem top = new XElem("params");
    for(int i=0; i<params.length; ++i) 
      top.addContent(params[i]);
    return top;
  }

  public XElem[] getParams(){
    return params;
  }
  
  public void setParams(XElem[] p){
    params = p;
  }
  
 
  protected int getIntParam(XElem param)
  {
    XElem value = param.elem("value");
    test(value,"Missing value element");
    XElem int_value = value.elem("int");
    test(int_value,"Missing int element");
    // Expects <value><int>n</int></value>. Integer.parseInt throws NumberFormatException on
    // non-numeric text.
    return Integer.parseInt(int_value.string());
  }

  protected String getStringParam(XElem param)
  {
    XElem value = param.elem("value");
    test(value,"Missing value element");
    XElem strValue = value.elem("string");
    test(strValue,"Missing string element");
    return strValue.string(); 
  }
  
  protected XElem getConfigParam(XElem param)
    throws Exception
  {
    XElem value = param.elem("value");
    test(value,"Missing value element");
    XElem strValue = value.elem("string");
    String xml;
    // Accepts text wrapped in a string element or bare text inside value. Either way the text is
    // parsed as an XML document, reversing param(XElem).
    if (strValue == null) xml = value.string();
    else xml = strValue.string(); 
    XParser xd = XParser.make(xml);
    return xd.parse();
  }

  protected static XElem param(int n) { 
    XElem param = new XElem("param");
    XElem value = new XElem("value");
    XElem i = new XElem("int");  
    i.addText(String.valueOf(n));
    value.addContent(i); 
    param.addContent(value); 
    return param;
  }  

  protected static XElem param(String s) { 
    XElem param = new XElem("param");
    XElem value = new XElem("value"); 
    XElem string = new XElem("string");  
    string.addText(s);
    value.addContent(string); 
    param.addContent(value); 
    return param;
  }  

  /**
   * Serializes the element into a string param so it travels as text rather than as nested markup.
   */
  protected static XElem param(XElem e) 
  {
    XElem param = new XElem("param");
    XElem value = new XElem("value");  
    XElem string = new XElem("string");  

    string.addText(XmlUtils.xmlToString(e)); 

    value.addContent(string); 
    param.addContent(value);   
    return param; 
  }  

  private final void init() {
    params=null;
  }
  
  public Method()
  {
    super();
    init();
  }

  public Method(XElem elem)
  {
    super();
    init();
    decode(elem); 
  }
  
  /**
   * Package-private, so subclasses in this package such as GetConfigReq fill it directly.
   */
  XElem[] params;
};
