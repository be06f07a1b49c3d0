// Niagara stand-in: the text of a module, read from module.lexicon at the root of the module.
package javax.baja.util;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Lexicon reads the key=value lines of module.lexicon from the root
 * of the class's own module, its jar or its classes folder.
 */
public class Lexicon
{
  public static Lexicon make(Class<?> cls)
  {
    Lexicon lex = new Lexicon();
    try
    {
      URL root = cls.getProtectionDomain().getCodeSource().getLocation();
      URL url = root.getPath().endsWith("/")
        ? new URL(root, "module.lexicon")
        : new URL("jar:" + root + "!/module.lexicon");
      try (InputStream in = url.openStream())
      {
        lex.props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
      }
    }
    catch (Exception e)
    {
      // a module without a lexicon answers its keys
    }
    return lex;
  }

  /**
   * The text of the key, or the key itself when the lexicon has none.
   */
  public String getText(String key) { return props.getProperty(key, key); }

  private final Properties props = new Properties();
}
