// Niagara stand-in: the alarm database, in memory.
package javax.baja.alarm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.baja.naming.BOrdList;
import javax.baja.sys.BObject;
import javax.baja.sys.Cursor;

public class BAlarmDatabase
{
  public synchronized void append(BAlarmRecord record) { records.add(record); }

  /**
   * Store a change to a record.
   */
  public synchronized void update(BAlarmRecord record)
  {
    // Matches by identity here; Niagara matches records by their uuid.
    int i = records.indexOf(record);
    if (i < 0) records.add(record);
    else records.set(i, record);
  }

  /**
   * The records of that source, oldest first.
   */
  public synchronized Cursor getAlarmsForSource(BOrdList source)
  {
    List<BAlarmRecord> found = new ArrayList<>();
    for (BAlarmRecord r : records)
      if (source.equals(r.getSource())) found.add(r);
    Iterator<BAlarmRecord> it = found.iterator();
    return new Cursor()
    {
      public boolean next()
      {
        current = it.hasNext() ? it.next() : null;
        return current != null;
      }

      public BObject get() { return current; }

      private BAlarmRecord current;
    };
  }

  private final List<BAlarmRecord> records = new ArrayList<>();
}
