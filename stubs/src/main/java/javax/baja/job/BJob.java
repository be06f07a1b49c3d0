// Niagara stand-in: a job run on its own thread, reporting progress and how it ended.
package javax.baja.job;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdQueryList;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;

/**
 * BJob runs doRun() on its own thread once submitted.  The job is
 * running until it calls success(), failed() or canceled().
 */
public abstract class BJob
  extends BComponent
{
  public static final Action cancel = newAction(0, null);

  public void cancel() { invoke(cancel, null, null); }

  public void doCancel(Context cx) {}

  public abstract void doRun(Context cx) throws Exception;

////////////////////////////////////////////////////////////////
// Submit
////////////////////////////////////////////////////////////////

  /**
   * Run the job on its own thread; answer the ord resolving to it.
   */
  public BOrd submit(Context cx)
  {
    String id = String.valueOf(count.incrementAndGet());
    jobs.put(id, this);
    Thread thread = new Thread(() ->
    {
      try
      {
        doRun(cx);
      }
      catch (Throwable e)
      {
        failed(e);
      }
    }, "Job:" + id);
    thread.setDaemon(true);
    thread.start();
    return BOrd.make("job:" + id);
  }

////////////////////////////////////////////////////////////////
// Progress
////////////////////////////////////////////////////////////////

  public JobLog log() { return log; }

  public int getProgress() { return progress; }

  /**
   * running, success, failed or canceled.
   */
  public String getJobState() { return jobState; }

  public void progress(int percent) { progress = percent; }

  public void success() { end("success"); }

  public void canceled() { end("canceled"); }

  public void failed(Throwable cause)
  {
    log.message("Failed: " + cause);
    end("failed");
  }

  /**
   * Wait at most timeout milliseconds for the job to end; answer
   * whether it has.
   */
  public synchronized boolean join(long timeout)
    throws InterruptedException
  {
    long end = System.currentTimeMillis() + Math.min(timeout, Long.MAX_VALUE / 2);
    while (jobState.equals("running") && System.currentTimeMillis() < end)
      wait(Math.max(1, end - System.currentTimeMillis()));
    return !jobState.equals("running");
  }

  private synchronized void end(String state)
  {
    jobState = state;
    notifyAll();
  }

////////////////////////////////////////////////////////////////
// Ord scheme "job"
////////////////////////////////////////////////////////////////

  private static final BOrdScheme scheme = new BOrdScheme("job")
  {
    public OrdQuery parse(String body)
    {
      return new OrdQuery()
      {
        public boolean isHost() { return false; }
        public boolean isSession() { return false; }
        public void normalize(OrdQueryList list, int index) {}
        public String getScheme() { return "job"; }
        public String getBody() { return body; }
      };
    }

    public OrdTarget resolve(OrdTarget base, OrdQuery query) { return new OrdTarget(base, jobs.get(query.getBody())); }
  };

  private static final Map<String, BJob> jobs = new ConcurrentHashMap<>();
  private static final AtomicInteger count = new AtomicInteger();

  private final JobLog log = new JobLog();
  private volatile int progress;
  private volatile String jobState = "running";
}
