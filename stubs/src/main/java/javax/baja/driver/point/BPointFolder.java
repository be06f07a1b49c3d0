// Niagara stand-in: a folder of points under a points extension.
package javax.baja.driver.point;

import javax.baja.sys.BComponent;

public abstract class BPointFolder
  extends BComponent
{
  public BPointDeviceExt getDeviceExt() { return getAncestor(BPointDeviceExt.class); }
}
