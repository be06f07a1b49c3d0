// Niagara stand-in: writes XML text, escaping text and attribute values.
package javax.baja.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class XWriter
{
  public XWriter(OutputStream out) { this.out = new OutputStreamWriter(out, StandardCharsets.UTF_8); }

  public XWriter prolog() { return w("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"); }

  public XWriter w(String s)
  {
    try
    {
      out.write(s);
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
    return this;
  }

  public XWriter w(char c) { return w(String.valueOf(c)); }

  /**
   * Write the text with the XML special characters escaped.
   */
  public XWriter escape(String s)
  {
    StringBuilder b = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '<':  b.append("&lt;"); break;
        case '>':  b.append("&gt;"); break;
        case '&':  b.append("&amp;"); break;
        case '"':  b.append("&quot;"); break;
        case '\'': b.append("&apos;"); break;
        default:   b.append(c);
      }
    }
    return w(b.toString());
  }

  public void flush()
  {
    try
    {
      out.flush();
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }

  public void close()
    throws IOException
  {
    out.close();
  }

  private final Writer out;
}
