// Niagara stand-in: the context passed along with a change or an invocation.
package javax.baja.sys;

public interface Context
{
  /**
   * The context of values being decoded, as when a station loads.
   */
  public static final Context decoding = new Context() {};
}
