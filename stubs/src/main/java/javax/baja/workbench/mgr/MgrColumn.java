// Niagara stand-in: a column of a manager's table: what it shows of a row and what it sets on a new component.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;

public abstract class MgrColumn
{
  /**
   * The cell of this column for a row.
   */
  public abstract Object get(Object row);

  /**
   * Set the cell's value on a component being made.
   */
  public void set(BComponent target, BValue value) {}

////////////////////////////////////////////////////////////////
// Kinds
////////////////////////////////////////////////////////////////

  public static class Name
    extends MgrColumn
  {
    public Name() {}

    public Object get(Object row) { return ((BComplex)row).getName(); }
  }

  public static class Type
    extends MgrColumn
  {
    public Type() {}

    public Object get(Object row) { return ((BComplex)row).getType(); }
  }

  public static class ToString
    extends MgrColumn
  {
    public ToString(String name, int flags) {}

    public Object get(Object row) { return ((BComplex)row).toString(null); }
  }

  public static class Path
    extends MgrColumn
  {
    public Path(int flags) {}

    public Object get(Object row) { return ((BComplex)row).toPathString(); }
  }

  public static class Prop
    extends MgrColumn
  {
    public Prop(Property prop) { this(prop, 0); }

    /**
     * Unlike Niagara, flags such as EDITABLE and UNSEEN are ignored here.
     */
    public Prop(Property prop, int flags) { this.prop = prop; }

    public Object get(Object row) { return ((BComplex)row).get(prop); }

    public void set(BComponent target, BValue value) { target.set(prop, value, null); }

    final Property prop;
  }

  public static class PropPath
    extends MgrColumn
  {
    /**
     * Flags are ignored here too.
     */
    public PropPath(Property[] path, int flags) { this.path = path; }

    public Object get(Object row)
    {
      BValue v = (BValue)row;
      for (Property p : path) v = ((BComplex)v).get(p);
      return v;
    }

    public void set(BComponent target, BValue value)
    {
      BComplex c = target;
      for (int i = 0; i < path.length - 1; i++) c = (BComplex)c.get(path[i]);
      c.set(path[path.length - 1], value, null);
    }

    final Property[] path;
  }
}
