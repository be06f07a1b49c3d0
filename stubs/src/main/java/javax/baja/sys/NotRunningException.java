// Niagara stand-in: thrown when work is given to a component that is not running.
package javax.baja.sys;

public class NotRunningException
  extends RuntimeException
{
  public NotRunningException() {}
}
