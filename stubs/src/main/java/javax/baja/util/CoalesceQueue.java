// Niagara stand-in: the queue of work for a worker thread (a blocking FIFO).
package javax.baja.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class CoalesceQueue
{
  public boolean enqueue(Runnable work) { return queue.offer(work); }

  /**
   * Take the next work, waiting at most timeout milliseconds;
   * null when there is none.
   */
  public Runnable dequeue(long timeout)
    throws InterruptedException
  {
    return queue.poll(timeout, TimeUnit.MILLISECONDS);
  }

  private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
}
