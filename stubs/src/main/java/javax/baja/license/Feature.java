// Niagara stand-in: a licensed feature; with no licence installed, every check refuses.
package javax.baja.license;

public class Feature
{
  /**
   * Throw unless the feature is licensed: here it never is.
   */
  public void check()
  {
    throw new SecurityException("Feature not licensed: " + vendor + ':' + name);
  }

  Feature(String vendor, String name)
  {
    this.vendor = vendor;
    this.name = name;
  }

  private final String vendor;
  private final String name;
}
