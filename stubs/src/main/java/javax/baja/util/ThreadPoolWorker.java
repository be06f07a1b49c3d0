// Niagara stand-in: the worker of a thread pool component (one thread, so work keeps its order).
package javax.baja.util;

public class ThreadPoolWorker
  extends Worker
{
  public ThreadPoolWorker(CoalesceQueue queue) { super(queue); }
}
