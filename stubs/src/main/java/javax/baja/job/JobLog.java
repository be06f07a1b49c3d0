// Niagara stand-in: the log of a job, kept in memory and echoed on the console.
package javax.baja.job;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JobLog
{
  public void message(String msg)
  {
    System.out.println("job: " + msg);
    messages.add(msg);
  }

  public List<String> getMessages() { return messages; }

  private final List<String> messages = new CopyOnWriteArrayList<>();
}
