package com.tridium.dust.ui;

import com.tridium.dust.BDustNetwork;

import javax.baja.driver.ui.device.DeviceController;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.ui.BDialog;

/**
 * Controller for the device manager.  Sub class DeviceController is the
 * basic "engine-behind-the-ui" that provides the "auto-discovery" logic.
 * You can override these commands as needed to customize behaviors.
 *
 */
public class SmartMeshClientController
  extends DeviceController
{

  /**
   * Callback invoked to get the discovery arguments.
   * Prompts the user to enter an address; returns null if
   * the prompt is cancelled.
   */
  public BValue getDiscoveryArgs(BDustNetwork network)
  {
    String target = BDialog.prompt(getManager(), network.lex("deviceMgr.address"), "localhost", 20);
    if (target == null) return null;
    return BString.make(target);
  }  
  
  public SmartMeshClientController(BSmartMeshClientManager manager)
  {
    super(manager);
  }

}
