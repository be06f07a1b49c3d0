// Niagara stand-in: dialogs; with no window, a prompt is answered with its default.
package javax.baja.ui;

public class BDialog
{
  /**
   * Ask the user for a line of text; answer null when cancelled.
   */
  public static String prompt(BWidget owner, String label, String def, int columns) { return def; }
}
