package com.tridium.dust.ui;

import com.tridium.dust.BSmartMeshClient;

import javax.baja.driver.BDevice;
import javax.baja.driver.ui.device.DeviceExtsColumn;
import javax.baja.driver.ui.device.DeviceModel;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * SmartMeshClientModel is the TableModel for the device manager.
 *
 */
public class SmartMeshClientModel
  extends DeviceModel
{

  public SmartMeshClientModel(BSmartMeshClientManager manager)
  {
    super(manager);
  }

  ////////////////////////////////////////////////////////////////
// Public
////////////////////////////////////////////////////////////////

  /**
   * The list of types that auto-populate into the model.
   *
   * Here only BSmartMeshClient.
   */
  public Type[] getIncludeTypes() { return new Type[] { BSmartMeshClient.TYPE }; }

  /**
   * The list of new types which can be added to this manager via the
   * MgrNewCommand.
   *
   * Here only BSmartMeshClient.
   */
  public MgrTypeInfo[] getNewTypes()
  {
    return new MgrTypeInfo[]
    {
      MgrTypeInfo.make(BSmartMeshClient.TYPE)
    };
  }

  ////////////////////////////////////////////////////////////////
// Model
////////////////////////////////////////////////////////////////

  /**
   * Model the columns shown by the manager.
   */
  protected MgrColumn[] makeColumns()
  {
    return new MgrColumn[]
      {
        new MgrColumn.Type(),
        new MgrColumn.Name(),
        
        new DeviceExtsColumn(new BSmartMeshClient()),

        new MgrColumn.Prop(BSmartMeshClient.hostname, 1),
        new MgrColumn.Prop(BSmartMeshClient.username, 1),
        new MgrColumn.Prop(BSmartMeshClient.password, 1),
        new MgrColumn.Prop(BSmartMeshClient.controlDebug, 1),
        new MgrColumn.Prop(BSmartMeshClient.notificationDebug, 1),
        new MgrColumn.Prop(BSmartMeshClient.controlPort, 3),
        new MgrColumn.Prop(BSmartMeshClient.controlToken, 2),
        new MgrColumn.Prop(BSmartMeshClient.notificationPort, 2),
        new MgrColumn.Prop(BSmartMeshClient.notificationToken, 2),

        new MgrColumn.Prop(BDevice.faultCause),
        new MgrColumn.Prop(BSmartMeshClient.state)
      };
  }

  ////////////////////////////////////////////////////////////////
// Columns
////////////////////////////////////////////////////////////////

  MgrColumn name;
  MgrColumn enabled;
}
