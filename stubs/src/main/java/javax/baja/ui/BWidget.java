// Niagara stand-in: a user interface component; no window is shown here.
package javax.baja.ui;

import javax.baja.sys.BComponent;

public class BWidget
  extends BComponent
{
  /**
   * The application holding the widgets.
   */
  public static BWidget getApplication() { return application; }

  /**
   * Show the busy cursor until exitBusy(); no window, no cursor here.
   */
  public void enterBusy() {}

  public void exitBusy() {}

  private static final BWidget application = new BWidget();
}
