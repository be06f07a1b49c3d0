// Niagara stand-in: polls its subscribers, each second, while running.
package javax.baja.driver.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.sys.BComponent;

public abstract class BPollScheduler
  extends BComponent
{
  public void subscribe(BIPollable p) { if (!subscribers.contains(p)) subscribers.add(p); }

  public void unsubscribe(BIPollable p) { subscribers.remove(p); }

  public abstract void doPoll(BIPollable p) throws Exception;

  public void started()
    throws Exception
  {
    thread = new Thread(this::loop, "Poll:" + toPathString());
    thread.setDaemon(true);
    thread.start();
  }

  public void stopped()
    throws Exception
  {
    thread.interrupt();
    thread = null;
  }

  private void loop()
  {
    Thread me = Thread.currentThread();
    while (thread == me)
    {
      try
      {
        // Every subscriber is polled once a second in this stub, whereas Niagara's scheduler
        // groups pollables by poll frequency into fast, normal and slow rates.
        Thread.sleep(1000);
      }
      catch (InterruptedException e)
      {
        return;
      }
      for (BIPollable p : subscribers)
      {
        try
        {
          doPoll(p);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  private final List<BIPollable> subscribers = new CopyOnWriteArrayList<>();
  private volatile Thread thread;
}
