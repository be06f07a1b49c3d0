// Niagara stand-in: the station's registry of types, services and licences.
package javax.baja.sys;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.license.LicenseManager;

public final class Sys
{
  public static Type loadType(Class<?> cls) { return types.computeIfAbsent(cls, Type::new); }

  /**
   * Find a running service of the given type, or null.
   */
  public static BComponent getService(Type type)
  {
    for (BComponent service : services)
      if (type.getTypeClass().isInstance(service)) return service;
    return null;
  }

  /**
   * Services register themselves while they are running.
   */
  public static void registerService(BComponent service) { services.add(service); }

  public static void unregisterService(BComponent service) { services.remove(service); }

  public static LicenseManager getLicenseManager() { return licenseManager; }

  private Sys() {}

  private static final Map<Class<?>, Type> types = new ConcurrentHashMap<>();
  private static final List<BComponent> services = new CopyOnWriteArrayList<>();
  private static final LicenseManager licenseManager = new LicenseManager();
}
