// Niagara stand-in: the station's licence manager, which holds no licence.
package javax.baja.license;

public class LicenseManager
{
  /**
   * Every feature it answers refuses its check.
   */
  public Feature getFeature(String vendor, String name) { return new Feature(vendor, name); }
}
