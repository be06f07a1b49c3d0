/*
 * Builds getConfig method calls from a token, a node id and a config path. The path is serialized
 * to XML text and sent as a string param.
 */
package com.tridium.dust.messages;

import javax.baja.xml.XElem;

public class GetConfigReq extends MethodCall
{
  public GetConfigReq() {}
  /**
   * Turns the path array into a single nested chain: {"a","b","c"} gives <a><b><c/></b></a>. path
   * must hold at least one entry.
   */
  public GetConfigReq(String token, String nodeId, String[] path)
  {
    super("getConfig");
    
    params = new XElem[3];

    params[0] = param(token); 
    params[1] = param(nodeId); 
     
    XElem h, f;
    h = f = new XElem(path[0]);
    for(int i=1; i<path.length; ++i) { 
      f.addContent(new XElem(path[i]));
      // Each level gets exactly one child, so element 0 is the one just added, and f steps down
      // one level.
      f = f.elems()[0];
    }
    
    params[2]=param(h);
  }
  
  public GetConfigReq(String token, String id, XElem path)
  {
    super("getConfig");
    
    params = new XElem[3];

    params[0] = param(token); 
    params[1] = param(id); 
    params[2] = param(path); 
  }
  
};
