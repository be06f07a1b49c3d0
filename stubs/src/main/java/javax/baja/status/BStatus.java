// Niagara stand-in: the status bits of a point or a device.
package javax.baja.status;

import javax.baja.sys.BSimple;
import javax.baja.sys.Context;

public final class BStatus
  extends BSimple
{
  /**
   * Only four status bits exist in this stub, whereas Niagara's BStatus also has alarm, stale,
   * overridden and unacked-alarm bits.
   */
  public static final int DISABLED = 0x01;
  public static final int FAULT    = 0x02;
  public static final int DOWN     = 0x04;
  public static final int NULL     = 0x40;

  public static BStatus make(int bits) { return (bits == 0) ? ok : new BStatus(bits); }

  public static BStatus makeDown(BStatus status, boolean down)
  {
    return make(down ? status.bits | DOWN : status.bits & ~DOWN);
  }

  public boolean isOk() { return bits == 0; }
  public boolean isDisabled() { return (bits & DISABLED) != 0; }
  public boolean isFault() { return (bits & FAULT) != 0; }
  public boolean isDown() { return (bits & DOWN) != 0; }
  public boolean isNull() { return (bits & NULL) != 0; }

  public String toString(Context cx)
  {
    if (bits == 0) return "ok";
    StringBuilder s = new StringBuilder();
    if (isDisabled()) s.append(",disabled");
    if (isFault()) s.append(",fault");
    if (isDown()) s.append(",down");
    if (isNull()) s.append(",null");
    return s.substring(1);
  }

  public boolean equals(Object o) { return o instanceof BStatus && ((BStatus)o).bits == bits; }

  private BStatus(int bits) { this.bits = bits; }

  public static final BStatus ok = new BStatus(0);
  public static final BStatus nullStatus = new BStatus(NULL);

  private final int bits;
}
