// Niagara stand-in: thrown for an ord that cannot be parsed.
package javax.baja.naming;

public class SyntaxException
  extends RuntimeException
{
  public SyntaxException(String msg) { super(msg); }
}
