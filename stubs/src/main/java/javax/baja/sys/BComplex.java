// Niagara stand-in: values made of named slots.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BComplex holds its properties by name: first the frozen ones of
 * its class (superclass slots first), then those added at run time.
 * Each instance gets its own new instance of a complex default.
 */
public abstract class BComplex
  extends BValue
{

////////////////////////////////////////////////////////////////
// Slot definition
////////////////////////////////////////////////////////////////

  protected static Property newProperty(int flags, boolean def, BFacets facets) { return newProperty(flags, BBoolean.make(def), facets); }
  protected static Property newProperty(int flags, int def, BFacets facets) { return newProperty(flags, BInteger.make(def), facets); }
  protected static Property newProperty(int flags, String def, BFacets facets) { return newProperty(flags, BString.make(def), facets); }
  /**
   * The facets are dropped in this stub, whereas Niagara keeps them on the property.
   */
  protected static Property newProperty(int flags, BValue def, BFacets facets) { return new Property(flags, def); }

  /**
   * The facets are dropped here too, unlike Niagara.
   */
  protected static Action newAction(int flags, BFacets facets) { return new Action(flags, null); }
  protected static Action newAction(int flags, BValue def, BFacets facets) { return new Action(flags, def); }

  protected BComplex()
  {
    for (Slot slot : frozenSlots(getClass()))
    {
      if (!(slot instanceof Property)) continue;
      Property p = (Property)slot;
      BValue value = p.defaultValue;
      if (value instanceof BComplex)
      {
        try
        {
          // A complex default is replaced by a new instance from its no-argument constructor in
          // this stub, so any values set on the default are lost, whereas Niagara gives each
          // instance a copy of the default.
          value = value.getClass().getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
          throw new IllegalStateException("Cannot copy default of " + p.name, e);
        }
      }
      props.put(p.name, p);
      store(p, value);
    }
  }

////////////////////////////////////////////////////////////////
// Access
////////////////////////////////////////////////////////////////

  public BComplex getParent() { return parent; }

  public String getName() { return name; }

  public BValue get(Property p) { return values.get(p); }

  public BValue get(String name)
  {
    Property p;
    synchronized (props) { p = props.get(name); }
    return (p == null) ? null : values.get(p);
  }

  public Property[] getPropertiesArray()
  {
    synchronized (props) { return props.values().toArray(new Property[0]); }
  }

  public String getString(Property p) { return ((BString)get(p)).getString(); }
  public int getInt(Property p) { return ((BInteger)get(p)).getInt(); }
  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }

  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }
  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }
  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }

  /**
   * Store the value; a running complex whose value changed is told
   * through changed().
   */
  public void set(Property p, BValue value, Context cx)
  {
    BValue old = store(p, value);
    if (value instanceof BComponent && isRunning()) ((BComponent)value).start();
    if (isRunning() && !value.equals(old)) changed(p, cx);
  }

  /**
   * Add a dynamic property.  A name ending in '?' is made unique by
   * appending a number.
   */
  public Property add(String name, BValue value, int flags)
  {
    Property p;
    synchronized (props)
    {
      if (name.endsWith("?"))
      {
        String base = name.substring(0, name.length() - 1);
        name = base;
        for (int i = 1; props.containsKey(name); i++) name = base + i;
      }
      if (props.containsKey(name)) throw new IllegalArgumentException("Duplicate slot: " + name);
      p = new Property(name, flags, value);
      props.put(name, p);
    }
    store(p, value);
    if (value instanceof BComponent && isRunning()) ((BComponent)value).start();
    return p;
  }

  public Property add(String name, BValue value) { return add(name, value, 0); }

  public boolean isRunning() { return false; }

  public void changed(Property p, Context cx) {}

  public String toPathString()
  {
    if (parent == null) return "";
    return parent.toPathString() + '/' + name;
  }

  /**
   * The nearest complex above this one that is an instance of cls.
   */
  protected final <T> T getAncestor(Class<T> cls)
  {
    for (BComplex c = parent; c != null; c = c.parent)
      if (cls.isInstance(c)) return cls.cast(c);
    return null;
  }

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////

  private BValue store(Property p, BValue value)
  {
    if (value instanceof BComplex)
    {
      ((BComplex)value).parent = this;
      ((BComplex)value).name = p.name;
    }
    return values.put(p, value);
  }

  /**
   * The frozen slots of a class: its public static final Slot fields,
   * superclass fields first, each named after its field.
   */
  static List<Slot> frozenSlots(Class<?> cls)
  {
    List<Slot> slots = classSlots.get(cls);
    if (slots != null) return slots;
    slots = new ArrayList<>();
    if (cls.getSuperclass() != null) slots.addAll(frozenSlots(cls.getSuperclass()));
    for (Field f : cls.getDeclaredFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || !Slot.class.isAssignableFrom(f.getType())) continue;
      try
      {
        f.setAccessible(true);
        Slot slot = (Slot)f.get(null);
        slot.name = f.getName();
        slots.add(slot);
      }
      catch (IllegalAccessException e)
      {
        throw new IllegalStateException(e);
      }
    }
    classSlots.put(cls, slots);
    return slots;
  }


  private static final Map<Class<?>, List<Slot>> classSlots = new ConcurrentHashMap<>();

  private final Map<String, Property> props = new LinkedHashMap<>();
  private final Map<Property, BValue> values = new ConcurrentHashMap<>();
  private BComplex parent;
  private String name;
}
