/*
 * Builds an "actuate" method call whose params are a token, a mote id and a one-entry array
 * holding a {chanId, value} struct, as in the sample below. It can also decode such a call. The
 * constructors fill the params, and encode wraps them in methodCall with a fixed method name.
 */
package com.tridium.dust.messages;

import javax.baja.xml.XElem;

public class ActuateReq extends Method
{ 
  /* 
  <methodCall>
  <methodName>actuate</methodName>
  <params>
     <param><value><string>token</string></value></param>
     <param><value><int>3</int></value></param>
     <param>
        <value><array><data>
           <value><struct>
              <member><name>chanId</name>
                      <value>1.B3</value></member>
              <member><name>value</name>
                      <value><int>0</int></value></member>
           </struct></value>
        </data></array></value>
      </param> 
    </params>    
    </methodCall>
  */
  public XElem encode() 
  { 
    // The method name is always written as "actuate", so a decoded call is re-encoded under that
    // name whatever it arrived with.
    XElem top = new XElem("methodCall"); 
    XElem methodName = new XElem("methodName"); 
    methodName.addText("actuate"); 
    top.addContent(methodName);   
    XElem params = super.encode(); 
    if (params != null) top.addContent(params); 
    return top; 
  } 
  
  public ActuateReq() {} 

  /**
   * The value string goes into an int element as is, so it must be integer text: "0" gives
   * <int>0</int>. The channel id is written as bare text inside value with no type element,
   * matching the sample.
   */
  public ActuateReq(String token, int moteId, String channelId, String value) { 
      
    XElem p = new XElem("param");   // param 
    { 

      XElem v = new XElem("value"); // value 
      { 
        
        XElem a = new XElem("array"); // array
        { 
          XElem data = new XElem("data"); // data 
          {      
            p.addContent(v); 
            v.addContent(a);
            a.addContent(data);

            XElem struct, item, ch, val;

            item = new XElem("value");     // value 
            { 
              struct = new XElem("struct"); // struct 
              {
                ch = new XElem("member"); // member 
                { 
                  ch.addContent(new XElem("name").addText("chanId")); 
                  ch.addContent(new XElem("value").addText(channelId));
                } 
                struct.addContent(ch); 

                val = new XElem("member"); // member 
                { 
                  val.addContent(new XElem("name").addText("value")); 
                  val.addContent(new XElem("value").addContent(new XElem("int").addText(value)));
                }
                struct.addContent(val); 
              }
              item.addContent(struct);
            } 
            data.addContent(item); 
          } 
        } 
      }   
    } 
    // Param order is token, mote id, then the channel array, as the receiver reads them by
    // position.
    XElem[] arr = new XElem[3]; 
    arr[0] = param(token);
    arr[1] = param(moteId); 
    arr[2] = p; 
    
    setParams(arr); 
  }   
  
  /**
   * Only the params are decoded. The method name is not kept, since encode supplies it.
   */
  public ActuateReq(XElem e) 
  {
    super();
    decode(e);
  }
};
