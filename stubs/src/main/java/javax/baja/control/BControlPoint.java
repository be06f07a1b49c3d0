// Niagara stand-in: a control point: its value (out), facets and proxy extension.
package javax.baja.control;

import javax.baja.driver.point.BProxyExt;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;

public abstract class BControlPoint
  extends BComponent
{
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusNumeric(), null);
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public static final Property proxyExt = newProperty(0, new BProxyExt(), null);

  public BStatusValue getOut() { return (BStatusValue)get(out); }
  public void setOut(BStatusValue v) { set(out, v, null); }

  public BFacets getFacets() { return (BFacets)get(facets); }

  public BProxyExt getProxyExt() { return (BProxyExt)get(proxyExt); }
  public void setProxyExt(BProxyExt v) { set(proxyExt, v, null); }

  /**
   * A writable's set: the value becomes the proxy's write value and
   * a running proxy writes it.
   */
  protected void write(BStatusValue v, Context cx)
  {
    // Skips the priority array Niagara's writables resolve values through.
    BProxyExt ext = getProxyExt();
    ext.setWriteValue(v);
    if (ext.isRunning()) ext.write(cx);
  }
}
