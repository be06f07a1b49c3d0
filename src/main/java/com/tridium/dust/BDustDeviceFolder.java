/*
 * Finds the BDustNetwork that contains this device folder and caches it. On first use it walks up
 * the parent chain to find the network. The cached value is cleared each time the component
 * starts, so the next lookup walks the tree again.
 */
package com.tridium.dust;

import javax.baja.driver.BDeviceFolder;
import javax.baja.sys.BComplex;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDustDeviceFolder is a container for simple DeviceObjects.
 *
 */
public class BDustDeviceFolder extends BDeviceFolder
{
  public static final Type TYPE = Sys.loadType(BDustDeviceFolder.class);
  public Type getType() { return TYPE; }
  
//////////////////////////////////////////////////////////////////////////
//  Access
//////////////////////////////////////////////////////////////////////////
  
  public final BDustNetwork getDustNetwork()
  {
    // The search runs only while nothing is cached. If no ancestor is a BDustNetwork, the loop
    // reaches a null parent and null is returned, so the search repeats on every later call.
    if(network == null)
    {
      BComplex comp = getParent();
      while(comp != null)
      {
        if (comp instanceof BDustNetwork)
        {
          network = (BDustNetwork)comp;
          break;
        }
        comp = comp.getParent();
      }
    }
    return network;
  }

  /**
   * Set only by getDustNetwork and reset to null by started().
   */
  private BDustNetwork network;   // cached control network

  
////////////////////////////////////////////////////////////////
// BComponent
////////////////////////////////////////////////////////////////

  public final void started() throws Exception
  {
    // Clearing the cache forces the next getDustNetwork call to find the enclosing network from
    // the current parent chain.
    network = null;
  }
  
}
