// Niagara stand-in: the state of an alarm's source.
package javax.baja.alarm;

import javax.baja.sys.BFrozenEnum;

public final class BSourceState
  extends BFrozenEnum
{
  public static final BSourceState normal = new BSourceState(0);
  public static final BSourceState offnormal = new BSourceState(1);
  public static final BSourceState alert = new BSourceState(2);

  private BSourceState(int ordinal) { super(ordinal); }
}
