// Niagara stand-in: how often a pollable is polled.
package javax.baja.driver.util;

import javax.baja.sys.BFrozenEnum;

public final class BPollFrequency
  extends BFrozenEnum
{
  public static final BPollFrequency normal = new BPollFrequency(0);

  private BPollFrequency(int ordinal) { super(ordinal); }
}
