// Niagara stand-in: an XML element with attributes, child elements and text.
package javax.baja.xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XElem
{
  /**
   * The stub keeps the whole name, prefix included (such as "a:b"), and has no namespace, while
   * Niagara's XElem also carries a namespace resolved from xmlns attributes; here xmlns stays an
   * ordinary attribute.
   */
  public XElem(String name) { this.name = name; }

  public String name() { return name; }

////////////////////////////////////////////////////////////////
// Building
////////////////////////////////////////////////////////////////

  public XElem addAttr(String name, String value)
  {
    attrs.put(name, value);
    return this;
  }

  public XElem addContent(XElem child)
  {
    content.add(child);
    return this;
  }

  public XElem addText(String text)
  {
    content.add(text);
    return this;
  }

////////////////////////////////////////////////////////////////
// Access
////////////////////////////////////////////////////////////////

  public String get(String attr, String def)
  {
    String v = attrs.get(attr);
    return (v == null) ? def : v;
  }

  public long getl(String attr, long def)
  {
    String v = attrs.get(attr);
    return (v == null) ? def : Long.parseLong(v.trim());
  }

  /**
   * The text of this element, its text children joined.
   */
  public String string()
  {
    StringBuilder s = new StringBuilder();
    for (Object c : content)
      if (c instanceof String) s.append(c);
    return s.toString();
  }

  public XElem[] elems()
  {
    List<XElem> list = new ArrayList<>();
    for (Object c : content)
      if (c instanceof XElem) list.add((XElem)c);
    return list.toArray(new XElem[0]);
  }

  public XElem[] elems(String name)
  {
    List<XElem> list = new ArrayList<>();
    for (XElem e : elems())
      if (e.name.equals(name)) list.add(e);
    return list.toArray(new XElem[0]);
  }

  /**
   * The first child element of that name, or null.
   */
  public XElem elem(String name)
  {
    for (XElem e : elems())
      if (e.name.equals(name)) return e;
    return null;
  }

  /**
   * The child element at that index, or null.
   */
  public XElem elem(int index)
  {
    XElem[] kids = elems();
    return (index < kids.length) ? kids[index] : null;
  }

////////////////////////////////////////////////////////////////
// Writing
////////////////////////////////////////////////////////////////

  public void write(XWriter out)
  {
    out.w('<').w(name);
    for (Map.Entry<String, String> a : attrs.entrySet())
      out.w(' ').w(a.getKey()).w("=\"").escape(a.getValue()).w('"');
    if (content.isEmpty())
    {
      out.w("/>");
      return;
    }
    out.w('>');
    for (Object c : content)
    {
      if (c instanceof XElem) ((XElem)c).write(out);
      else out.escape((String)c);
    }
    out.w("</").w(name).w('>');
  }

  /**
   * Print this element on the console.
   */
  public void dump()
  {
    XWriter out = new XWriter(System.out);
    write(out);
    out.w('\n').flush();
  }

  public String toString()
  {
    return "<" + name + ">";
  }

  private final String name;
  private final Map<String, String> attrs = new LinkedHashMap<>();
  private final List<Object> content = new ArrayList<>();
}
