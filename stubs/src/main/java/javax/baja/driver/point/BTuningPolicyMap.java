// Niagara stand-in: a network's point tuning policies (none are used here).
package javax.baja.driver.point;

import javax.baja.sys.BComponent;

public class BTuningPolicyMap
  extends BComponent
{
}
