/*
 * Component that runs posted commands on one worker thread draining a CoalesceQueue. getWorker
 * builds the worker and queue lazily. Starting the component starts that worker under the name
 * Dust Worker, and stopping the component stops it. post accepts commands only while the component
 * is running and after getWorker has created the queue, so the usual order is start, post, stop.
 */
package com.tridium.dust.util;

import javax.baja.sys.NotRunningException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BThreadPoolWorker;
import javax.baja.util.CoalesceQueue;
import javax.baja.util.ThreadPoolWorker;
import javax.baja.util.Worker;

public class BDustThreadPool
  extends BThreadPoolWorker
{

  ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

  ////////////////////////////////////////////////////////////////
// BThreadPoolWorker
////////////////////////////////////////////////////////////////

  public Worker getWorker()
  {
    // The worker and queue are created together on the first call and reused afterwards. The queue
    // that post needs therefore exists only once this method has run.
    if (worker == null)
    {
      queue = new CoalesceQueue();
      worker = new ThreadPoolWorker(queue);
    }

    return worker;
  }

  public boolean post(Runnable command)
  {
    // Throws NotRunningException before the component is running, or if getWorker has not yet
    // built the queue.
    if (!isRunning() || queue == null)
      throw new NotRunningException();

    return queue.enqueue(command);
  }

  ////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////

  public void started()
    throws Exception
  {
    // Start the worker thread
    super.started();
    // Calling getWorker here creates the worker and queue if they are missing, so post can succeed
    // once the component is running.
    getWorker().start("Dust Worker");
  }

  public void stopped()
    throws Exception
  {
    super.stopped();

    // The guard covers a stop when getWorker was never called, leaving worker null.
    if (worker != null)
      worker.stop();
  }

  ////////////////////////////////////////////////////////////////
// BThreadPoolWorker
////////////////////////////////////////////////////////////////

  /**
   * Name of the worker thread.
   */
  protected String getWorkerThreadName() { return "Dust Worker"; }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private ThreadPoolWorker worker;
  /**
   * Set only alongside worker in getWorker. post enqueues commands here.
   */
  private CoalesceQueue queue;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BDustThreadPool.class);
}
