// Niagara stand-in: iterates over the objects of a query.
package javax.baja.sys;

public interface Cursor
{
  public boolean next();

  public BObject get();
}
