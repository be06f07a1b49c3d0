// Niagara stand-in: an image (no window here, so nothing is drawn).
package javax.baja.gx;

import javax.baja.sys.BIcon;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;

public final class BImage
  extends BSimple
{
  public static BImage make(BIcon icon) { return new BImage(icon); }

  public String toString(Context cx) { return icon.toString(cx); }

  private BImage(BIcon icon) { this.icon = icon; }

  private final BIcon icon;
}
