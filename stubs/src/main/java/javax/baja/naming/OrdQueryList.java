// Niagara stand-in: the queries of an ord, normalized one after another.
package javax.baja.naming;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrdQueryList
{
  public OrdQueryList(OrdQuery[] queries) { list.addAll(Arrays.asList(queries)); }

  public int size() { return list.size(); }

  public OrdQuery get(int index) { return list.get(index); }

  /**
   * The query at index starts a new session: the queries before it
   * are dropped.
   */
  public void shiftToSession(int index) { list.subList(0, index).clear(); }

  private final List<OrdQuery> list = new ArrayList<>();
}
