// Niagara stand-in: a component owning a worker that runs posted work.
package javax.baja.util;

import javax.baja.sys.BComponent;

public abstract class BThreadPoolWorker
  extends BComponent
{
  /**
   * The worker, made by the subclass.
   */
  public abstract Worker getWorker();
}
