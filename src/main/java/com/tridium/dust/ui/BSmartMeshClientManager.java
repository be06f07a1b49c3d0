/*
 * Workbench device manager for SmartMesh clients, built on the BDeviceManager framework. Its
 * factory methods supply a controller and a model, each given this manager, plus a fresh state
 * object. It supplies no learn object.
 */
package com.tridium.dust.ui;

import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;

public class BSmartMeshClientManager 
  extends BDeviceManager
{

  public Type getType() { return TYPE; }

  ////////////////////////////////////////////////////////////////
// Manager
////////////////////////////////////////////////////////////////

  protected final MgrController makeController()
  {
    return new SmartMeshClientController(this);
  }

  protected MgrLearn makeLearn()
  {
    // No learn object is supplied. This is the only factory left non-final, so a subclass can
    // override it to provide one.
    return null;
  }

  protected final MgrModel makeModel()
  {
    return new SmartMeshClientModel(this);
  }

  protected final MgrState makeState()
  {
    return new SmartMeshClientState();
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BSmartMeshClientManager.class);

}
