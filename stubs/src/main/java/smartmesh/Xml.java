// XML helpers for the SmartMesh Manager stand-in: parsing, walking and writing small DOM trees.
package smartmesh;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

final class Xml
{

////////////////////////////////////////////////////////////////
// Parsing
////////////////////////////////////////////////////////////////

  static Element parse(InputStream in)
    throws IOException
  {
    return parse(new InputSource(in));
  }

  static Element parse(String text)
    throws IOException
  {
    return parse(new InputSource(new StringReader(text)));
  }

  private static Element parse(InputSource source)
    throws IOException
  {
    try
    {
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source).getDocumentElement();
      strip(root);
      return root;
    }
    catch (ParserConfigurationException | SAXException e)
    {
      throw new IOException("Bad XML: " + e.getMessage(), e);
    }
  }

  // drops comments and the whitespace between elements
  private static void strip(Element elem)
  {
    Node node = elem.getFirstChild();
    while (node != null)
    {
      Node next = node.getNextSibling();
      if (node.getNodeType() == Node.ELEMENT_NODE)
        strip((Element)node);
      else if (node.getNodeType() == Node.COMMENT_NODE)
        elem.removeChild(node);
      else if (node.getNodeType() == Node.TEXT_NODE && node.getNodeValue().trim().isEmpty())
        elem.removeChild(node);
      node = next;
    }
  }

////////////////////////////////////////////////////////////////
// Access
////////////////////////////////////////////////////////////////

  static List<Element> elements(Element elem)
  {
    return elements(elem, null);
  }

  // the child elements with the given name (any name when null)
  static List<Element> elements(Element elem, String name)
  {
    List<Element> list = new ArrayList<>();
    for (Node node = elem.getFirstChild(); node != null; node = node.getNextSibling())
    {
      if (node.getNodeType() != Node.ELEMENT_NODE) continue;
      if (name == null || name.equals(node.getNodeName())) list.add((Element)node);
    }
    return list;
  }

  static Element child(Element elem, String name)
  {
    List<Element> list = elements(elem, name);
    return list.isEmpty() ? null : list.get(0);
  }

  static Element firstChild(Element elem)
  {
    return child(elem, null);
  }

  // the trimmed text of the named child, or null when there is none
  static String text(Element elem, String name)
  {
    Element child = child(elem, name);
    return child == null ? null : child.getTextContent().trim();
  }

////////////////////////////////////////////////////////////////
// Writing
////////////////////////////////////////////////////////////////

  static String write(Element elem)
  {
    StringBuilder out = new StringBuilder();
    write(elem, out);
    return out.toString();
  }

  static void write(Element elem, StringBuilder out)
  {
    out.append('<').append(elem.getTagName());
    NamedNodeMap attrs = elem.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++)
    {
      Node attr = attrs.item(i);
      out.append(' ').append(attr.getNodeName()).append("=\"").append(escape(attr.getNodeValue())).append('"');
    }
    if (elem.getFirstChild() == null)
    {
      out.append("/>");
      return;
    }
    out.append('>');
    for (Node node = elem.getFirstChild(); node != null; node = node.getNextSibling())
    {
      if (node.getNodeType() == Node.ELEMENT_NODE)
        write((Element)node, out);
      else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE)
        out.append(escape(node.getNodeValue()));
    }
    out.append("</").append(elem.getTagName()).append('>');
  }

  static String escape(String text)
  {
    StringBuilder s = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      switch (c)
      {
        case '&':  s.append("&amp;"); break;
        case '<':  s.append("&lt;"); break;
        case '>':  s.append("&gt;"); break;
        case '"':  s.append("&quot;"); break;
        case '\'': s.append("&apos;"); break;
        default:   s.append(c);
      }
    }
    return s.toString();
  }

  private Xml()
  {
  }

}
