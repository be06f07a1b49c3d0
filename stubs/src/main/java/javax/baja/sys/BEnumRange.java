// Niagara stand-in: the values of a frozen enum, by ordinal and by tag.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BEnumRange
{
  static BEnumRange of(Class<?> cls) { return ranges.computeIfAbsent(cls, BEnumRange::new); }

  /**
   * Get the value of an ordinal; an unknown ordinal throws when
   * strict, else answers null.
   */
  public BFrozenEnum get(int ordinal, boolean strict)
  {
    for (BFrozenEnum e : tags.keySet())
      if (e.getOrdinal() == ordinal) return e;
    if (strict) throw new IllegalArgumentException("Invalid ordinal: " + ordinal);
    return null;
  }

  public BFrozenEnum get(String tag)
  {
    for (Map.Entry<BFrozenEnum, String> e : tags.entrySet())
      if (e.getValue().equals(tag)) return e.getKey();
    throw new IllegalArgumentException("Invalid tag: " + tag);
  }

  String getTag(BFrozenEnum e) { return tags.get(e); }

  private BEnumRange(Class<?> cls)
  {
    try
    {
      for (Field f : cls.getFields())
      {
        if (Modifier.isStatic(f.getModifiers()) && f.getType() == cls)
          tags.put((BFrozenEnum)f.get(null), f.getName());
      }
    }
    catch (IllegalAccessException e)
    {
      throw new IllegalStateException(e);
    }
  }

  private static final Map<Class<?>, BEnumRange> ranges = new ConcurrentHashMap<>();

  private final Map<BFrozenEnum, String> tags = new LinkedHashMap<>();
}
