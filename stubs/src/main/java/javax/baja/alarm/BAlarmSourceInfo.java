// Niagara stand-in: how a source describes its alarms (nothing the module sets).
package javax.baja.alarm;

import javax.baja.sys.BComplex;

public class BAlarmSourceInfo
  extends BComplex
{
}
