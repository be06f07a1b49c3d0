// Niagara stand-in: slot names and paths.
package javax.baja.naming;

public final class SlotPath
{
  /**
   * Make a valid slot name: characters other than letters, digits
   * and '_' become '$' and two hex digits.
   */
  public static String escape(String s)
  {
    StringBuilder b = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      // Unlike Niagara, leading digits pass.
      if (Character.isLetterOrDigit(c) || c == '_') b.append(c);
      else b.append('$').append(String.format("%02x", (int)c));
    }
    return b.toString();
  }

  private SlotPath() {}
}
