/*
 * Opens the SmartMesh client manager on a new Dust network and checks what it offers: a null
 * learn, exactly one type to create, whose instance added to the network counts as a SmartMesh
 * client, fourteen columns, and a controller whose discovery argument for this fresh network is
 * localhost; the manager is closed after all checks.
 */
package com.tridium.dust.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.tridium.dust.BDustNetwork;
import com.tridium.dust.BSmartMeshClient;

import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrTypeInfo;

import org.junit.jupiter.api.Test;

public class BSmartMeshClientManagerTest
{
  @Test
  public void deviceManagerAddsSmartMeshClients()
    throws Exception
  {
    BDustNetwork network = new BDustNetwork();
    BSmartMeshClientManager manager = new BSmartMeshClientManager();
    manager.open(network);
    assertNull(manager.getLearn());

    MgrTypeInfo[] types = manager.getModel().getNewTypes();
    assertEquals(1, types.length);
    BComponent client = manager.getModel().newInstance(types[0]);
    network.add("client", client);
    assertEquals(1, network.getChildren(BSmartMeshClient.class).length);

    MgrColumn[] columns = manager.getModel().getColumns();
    assertEquals(14, columns.length);
    // Column 2 joins with ", " the names of the client's extensions, here points and alarms;
    // column 3 holds its default host as a BString.
    assertEquals("points, alarms", columns[2].get(client));
    assertEquals(BString.make("dcc.dustnetworks.com"), columns[3].get(client));

    SmartMeshClientController controller = (SmartMeshClientController)manager.getController();
    assertEquals("SmartMesh Manager address", network.lex("deviceMgr.address"));
    assertEquals(BString.make("localhost"), controller.getDiscoveryArgs(network));
    manager.close();
  }
}
