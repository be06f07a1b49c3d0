// Niagara stand-in: a thread running the work of a queue, in order.
package javax.baja.util;

public class Worker
{
  public Worker(CoalesceQueue queue) { this.queue = queue; }

  /**
   * Run the queued work on a thread of that name until stop().
   */
  public synchronized void start(String name)
  {
    if (thread != null) return;
    thread = new Thread(this::loop, name);
    thread.setDaemon(true);
    thread.start();
  }

  public synchronized void stop()
  {
    if (thread == null) return;
    thread.interrupt();
    thread = null;
  }

  private void loop()
  {
    Thread me = Thread.currentThread();
    while (thread == me)
    {
      Runnable work;
      try
      {
        work = queue.dequeue(1000);
      }
      catch (InterruptedException e)
      {
        return;
      }
      if (work == null) continue;
      try
      {
        work.run();
      }
      catch (Throwable t)
      {
        System.err.println(me.getName() + ": " + work + " failed");
        t.printStackTrace();
      }
    }
  }

  private final CoalesceQueue queue;
  private volatile Thread thread;
}
