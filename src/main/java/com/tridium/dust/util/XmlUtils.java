package com.tridium.dust.util;

import java.io.ByteArrayOutputStream;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.xml.XElem;
import javax.baja.xml.XWriter;

/**
 * utilities for working with XML
 *
 */
public class XmlUtils
{

  /**
   * Components become elements with one child per property, named after it and built recursively;
   * any other value becomes the element's text.
   */
  public static XElem bajaToXml(String name, BValue value)
  {
    XElem elem = new XElem(name);
    if (value instanceof BComponent)
    {
      BComponent component = value.asComponent();
      Property[] props = component.getPropertiesArray();
      for (int i=0; i<props.length; i++)
      {
        XElem pe = bajaToXml(props[i].getName(), component.get(props[i]));
        elem.addContent(pe);
      }
    }
    else
    {
      elem.addText(value.toString(null));
    }
    return elem;
  }

  public static BValue xmlToBaja(XElem elem)
  {
    // An element with no child elements becomes a BString of its text, or the default BString when
    // it has no text.
    XElem[] children = elem.elems();
    if (children == null || children.length == 0)
    {
      String string = elem.string();
      if (string != null)
        return BString.make(string);
      else
        return BString.DEFAULT;
    }
    else
    {
      BComponent c = new BComponent();
      for (int i=0; i<children.length; i++)
      {
        // The '?' suffix lets repeated child names, such as several sibling elements with the same
        // tag, each get their own unique slot.
        c.add(SlotPath.escape(children[i].name()) + "?", xmlToBaja(children[i]));
      }
      // Leaf values always come back as strings, so converting to XML and back does not restore
      // the original value types.
      return c;
    }
  }

  public static String xmlToString(XElem elem)
  {
    try
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      XWriter w = new XWriter(out);
      elem.write(w);
      w.flush();
      // The bytes are decoded with the platform default charset. Any failure while writing gives
      // null instead of an exception.
      return new String(out.toByteArray());
    }
    catch (Exception e)
    {
      return null;
    }

  }
}
