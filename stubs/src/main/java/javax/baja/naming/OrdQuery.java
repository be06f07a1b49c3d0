// Niagara stand-in: one parsed part of an ord.
package javax.baja.naming;

public interface OrdQuery
{
  public boolean isHost();

  public boolean isSession();

  public void normalize(OrdQueryList list, int index);

  public String getScheme();

  public String getBody();
}
