// Niagara stand-in: a type a manager can make.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.Type;

public class MgrTypeInfo
{
  public static MgrTypeInfo make(Type type) { return new MgrTypeInfo(type); }

  public BComponent newInstance() { return (BComponent)type.getInstance(); }

  public String toString() { return type.getTypeClass().getSimpleName(); }

  private MgrTypeInfo(Type type) { this.type = type; }

  private final Type type;
}
