// Niagara stand-in: a reference to an icon file (no window here, so nothing is drawn).
package javax.baja.sys;

public final class BIcon
  extends BSimple
{
  public static BIcon std(String file) { return new BIcon("module://icons/x16/" + file); }

  public String toString(Context cx) { return uri; }

  private BIcon(String uri) { this.uri = uri; }

  private final String uri;
}
