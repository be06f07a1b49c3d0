// Niagara stand-in: a small XML parser reading one element at a time.
package javax.baja.xml;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

/**
 * XParser reads elements from a stream.  The prolog, comments and
 * whitespace-only text between elements are skipped.
 */
public class XParser
{
  /**
   * Input is always decoded as UTF-8 and any encoding named in the prolog is ignored, whereas
   * Niagara's parser reads the stream in the encoding the document declares.
   */
  public static XParser make(InputStream in) { return new XParser(new InputStreamReader(in, StandardCharsets.UTF_8)); }

  public static XParser make(String xml) { return new XParser(new StringReader(xml)); }

  public XElem parse() throws Exception { return parse(true); }

  /**
   * Read exactly one element.  When close is false the stream stays
   * open, positioned after the element, for the next one.
   */
  public XElem parse(boolean close)
    throws Exception
  {
    try
    {
      while (true)
      {
        int c = next();
        if (c != '<') continue;
        c = next();
        if (c == '?' || c == '!') skipMarkup(c);
        else return element(c);
      }
    }
    finally
    {
      if (close) in.close();
    }
  }

////////////////////////////////////////////////////////////////
// Parsing
////////////////////////////////////////////////////////////////

  /**
   * Parse an element whose '<' was read; c is its first name char.
   */
  private XElem element(int c)
    throws IOException
  {
    StringBuilder name = new StringBuilder();
    while (!isSpace(c) && c != '>' && c != '/') { name.append((char)c); c = next(); }
    XElem elem = new XElem(name.toString());

    // attributes
    while (true)
    {
      while (isSpace(c)) c = next();
      if (c == '/') { expect('>'); return elem; }
      if (c == '>') break;
      StringBuilder attr = new StringBuilder();
      while (c != '=' && !isSpace(c)) { attr.append((char)c); c = next(); }
      while (c != '"' && c != '\'') c = next();
      int quote = c;
      StringBuilder value = new StringBuilder();
      while ((c = next()) != quote) value.append((char)c);
      elem.addAttr(attr.toString(), unescape(value.toString()));
      c = next();
    }

    // content
    StringBuilder text = new StringBuilder();
    while (true)
    {
      c = next();
      if (c != '<') { text.append((char)c); continue; }
      addText(elem, text);
      c = next();
      if (c == '/')
      {
        while (next() != '>') {}
        return elem;
      }
      if (c == '?' || c == '!') skipMarkup(c);
      else elem.addContent(element(c));
    }
  }

  private void addText(XElem elem, StringBuilder text)
  {
    String s = text.toString();
    text.setLength(0);
    if (!s.isBlank()) elem.addText(unescape(s));
  }

  private void skipMarkup(int c)
    throws IOException
  {
    // Every '<!' is taken as a comment ending at '-->', so a CDATA section is dropped along with
    // whatever follows it up to the next '-->'; Niagara's parser keeps CDATA content as text.
    if (c == '!')
    {
      // a comment ends with "-->"
      int a = 0, b = 0;
      while (true)
      {
        c = next();
        if (c == '>' && a == '-' && b == '-') return;
        a = b; b = c;
      }
    }
    int prev = 0;
    while (true)
    {
      c = next();
      if (c == '>' && prev == '?') return;
      prev = c;
    }
  }

  private static String unescape(String s)
  {
    if (s.indexOf('&') < 0) return s;
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      int semi = s.indexOf(';', i);
      if (c != '&' || semi < 0) { b.append(c); continue; }
      String ref = s.substring(i + 1, semi);
      if (ref.equals("lt")) b.append('<');
      else if (ref.equals("gt")) b.append('>');
      else if (ref.equals("amp")) b.append('&');
      else if (ref.equals("quot")) b.append('"');
      else if (ref.equals("apos")) b.append('\'');
      else if (ref.startsWith("#x")) b.appendCodePoint(Integer.parseInt(ref.substring(2), 16));
      else if (ref.startsWith("#")) b.appendCodePoint(Integer.parseInt(ref.substring(1)));
      else b.append('&').append(ref).append(';');
      i = semi;
    }
    return b.toString();
  }

  private void expect(int c)
    throws IOException
  {
    if (next() != c) throw new IOException("Expected '" + (char)c + "'");
  }

  private int next()
    throws IOException
  {
    int c = in.read();
    if (c < 0) throw new EOFException("Unexpected end of XML");
    return c;
  }

  private static boolean isSpace(int c) { return c == ' ' || c == '\t' || c == '\r' || c == '\n'; }

  private XParser(Reader in) { this.in = in; }

  private final Reader in;
}
