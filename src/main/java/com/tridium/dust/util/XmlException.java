/*
 * Checked exception that carries the XML element it concerns. Its toString prints that element
 * serialized as XML, after the message when one is present.
 */
package com.tridium.dust.util;

import java.io.ByteArrayOutputStream;

import javax.baja.xml.XElem;
import javax.baja.xml.XWriter;

public class XmlException extends Exception
{

  ////////////////////////////////////////////////////////////////
// Access
////////////////////////////////////////////////////////////////

  public XElem getElem() { return elem; }

  /**
   * With no element this returns the plain Throwable text. Otherwise a null or empty message is
   * left out; for example, message "bad" yields "bad:" plus a newline, followed by the element's
   * XML.
   */
  public String toString()
  {
    if (elem == null) return super.toString();
    StringBuffer buf = new StringBuffer();
    String message = getMessage();
    if (message != null && message.length() > 0)
      buf.append(message).append(":\n");
    buf.append(toString(elem));
    return buf.toString();
  }

  public static String toString(XElem elem)
  {
    try
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      XWriter w = new XWriter(out);
      elem.write(w);
      w.flush();
      // The bytes are decoded with the platform default charset.
      return new String(out.toByteArray());
    }
    catch (Exception e)
    {
      // If writing fails, including for a null element whose write call throws, the method falls
      // back to the element's own toString or the literal text null.
      return (elem == null) ? "null" : elem.toString();
    }
  }

  ////////////////////////////////////////////////////////////////
// Construct
////////////////////////////////////////////////////////////////

  public XmlException(XElem elem) { this.elem = elem; }

  public XmlException(String msg, XElem elem)
  {
    super(msg);
    this.elem = elem;
  }

  ////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  protected XElem elem;


}
