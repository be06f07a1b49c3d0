// Niagara stand-in: an immutable set of named values describing a slot or a point.
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BFacets
  extends BSimple
{
  public static BFacets make(String key, BObject value) { return make(NULL, key, value); }

  public static BFacets make(BFacets base, String key, BObject value)
  {
    BFacets facets = new BFacets();
    facets.map.putAll(base.map);
    facets.map.put(key, value);
    return facets;
  }

  public static BFacets makeInt(int min, int max)
  {
    return make(make("min", BInteger.make(min)), "max", BInteger.make(max));
  }

  public BObject get(String key) { return map.get(key); }

  /**
   * Joins key=value pairs with commas, where Niagara's encoding separates facets with '|' and tags
   * each value with its type.
   */
  public String toString(Context cx)
  {
    StringBuilder s = new StringBuilder();
    for (Map.Entry<String, BObject> e : map.entrySet())
    {
      if (s.length() > 0) s.append(',');
      s.append(e.getKey()).append('=').append(e.getValue().toString(cx));
    }
    return s.toString();
  }

  public boolean equals(Object o) { return o instanceof BFacets && ((BFacets)o).map.equals(map); }

  private BFacets() {}

  public static final BFacets NULL = new BFacets();

  private final Map<String, BObject> map = new LinkedHashMap<>();
}
