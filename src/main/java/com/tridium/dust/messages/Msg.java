/*
 * Base for XML-backed messages: subclasses implement decode, and the helpers fetch required child
 * elements or check that data is set, throwing when it is absent.
 */
package com.tridium.dust.messages;

import javax.baja.xml.XElem;

public abstract class Msg
{
  public abstract void decode(XElem elem);
  
  /**
   * Both childElem variants turn a missing child into an IllegalArgumentException that names the
   * parent tag, so decoders can chain lookups without null checks.
   */
  protected static XElem childElem(XElem elem, int i) {
    XElem c = elem.elem(i);
    if (c == null) throw new IllegalArgumentException("<"+elem.name()+"> does have child at index " + i);     
    return c;
  }

  protected static XElem childElem(XElem elem, String tag) {
    XElem c = elem.elem(tag);
    if (c == null) throw new IllegalArgumentException("<"+elem.name()+"> does not contain <"+tag+'>');  
    return c;
  }

  // Data must be set
  protected XElem test(XElem elem, String err) {
    // Unlike childElem, a missing value here is reported as an IllegalStateException carrying the
    // caller's message.
    if (elem==null) throw new IllegalStateException(err);
    return elem;
  }
  
  public Msg() {}
  /**
   * decode runs inside this constructor, before a subclass's field initializers, so any such
   * initializers would overwrite the decoded values.
   */
  public Msg(XElem doc) {decode(doc);} 

};
