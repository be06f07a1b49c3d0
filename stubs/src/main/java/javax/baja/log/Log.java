// Niagara stand-in: a named log writing to the console.
package javax.baja.log;

public class Log
{
  public static Log getLog(String name) { return new Log(name); }

  /**
   * Prints at every level here, unlike Niagara's level check.
   */
  public void trace(String msg) { System.out.println(name + " TRACE " + msg); }

  public void error(String msg, Throwable t)
  {
    System.err.println(name + " ERROR " + msg);
    if (t != null) t.printStackTrace();
  }

  private Log(String name) { this.name = name; }

  private final String name;
}
