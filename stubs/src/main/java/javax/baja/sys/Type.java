// Niagara stand-in: the type of a class of the component model.
package javax.baja.sys;

public final class Type
{
  public Class<?> getTypeClass() { return cls; }

  public BObject getInstance()
  {
    try
    {
      return (BObject)cls.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("Cannot make " + this, e);
    }
  }

  public String toString() { return cls.getName(); }

  Type(Class<?> cls) { this.cls = cls; }

  private final Class<?> cls;
}
