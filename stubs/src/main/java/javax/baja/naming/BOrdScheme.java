// Niagara stand-in: parses and resolves the queries of one ord scheme.
package javax.baja.naming;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.sys.BObject;

/**
 * BOrdScheme is registered under its id when made, so ords of that
 * scheme resolve through it.
 */
public abstract class BOrdScheme
  extends BObject
{
  protected BOrdScheme(String id) { schemes.put(id, this); }

  public abstract OrdQuery parse(String body);

  public abstract OrdTarget resolve(OrdTarget base, OrdQuery query)
    throws SyntaxException, UnresolvedException;

  static BOrdScheme lookup(String id) { return schemes.get(id); }

  private static final Map<String, BOrdScheme> schemes = new ConcurrentHashMap<>();

}
