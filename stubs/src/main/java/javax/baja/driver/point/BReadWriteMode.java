// Niagara stand-in: whether a proxy point reads, writes or both.
package javax.baja.driver.point;

import javax.baja.sys.BFrozenEnum;

public final class BReadWriteMode
  extends BFrozenEnum
{
  public static final BReadWriteMode readonly = new BReadWriteMode(0);
  public static final BReadWriteMode writeonly = new BReadWriteMode(1);
  public static final BReadWriteMode readWrite = new BReadWriteMode(2);

  private BReadWriteMode(int ordinal) { super(ordinal); }
}
