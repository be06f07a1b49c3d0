/*
 * Walks BDustPointManager through a full learn cycle on the attached client. The manager is opened
 * on the point extension, motes are discovered into the learn table and expanded into channels,
 * and selected rows are added as proxy points. The test then checks that these points receive
 * manager notifications. Finally it checks that learned rows stay with their point extension: a
 * new view on the same extension shows them again, while a view on another client's extension
 * shows none.
 */
package com.tridium.dust.point.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tridium.dust.BSmartMeshClient;
import com.tridium.dust.DustTesting;
import com.tridium.dust.point.BDustPointDeviceExt;
import com.tridium.dust.point.BDustPointFolder;
import com.tridium.dust.point.BDustProxyExt;

import java.util.Arrays;

import javax.baja.control.BBooleanWritable;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BStringPoint;
import javax.baja.driver.point.BReadWriteMode;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.units.BUnit;
import javax.baja.workbench.mgr.BLearnTable;
import javax.baja.workbench.mgr.MgrLearn;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class BDustPointManagerTest
{
  @BeforeEach
  public void setUp() throws Exception { t = new DustTesting().attach(); }

  @AfterEach
  public void tearDown() throws Exception { t.stop(); }

  @Test
  public void discoverLearnAndAddPoints()
    throws Exception
  {
    BDustPointDeviceExt points = t.client.getPoints();
    BDustPointManager manager = new BDustPointManager();
    manager.open(points);
    // The model offers 16 database columns and 6 types that can be created, and the learn table
    // has 7 columns.
    assertEquals(16, manager.getModel().getColumns().length);
    assertEquals(6, manager.getModel().getNewTypes().length);

    MgrLearn learn = manager.getLearn();
    assertEquals(7, learn.getColumns().length);
    manager.getController().doDiscover(null);
    // Discovery runs as a job in the background, so the test polls until roots appear, one for
    // each mote with a known profile.
    DustTesting.waitFor(() -> learn.getRoots() != null);
    assertEquals(3, learn.getRoots().length);

    BLearnTable table = manager.getController().getLearnTable();
    // Expanding from the last row up keeps earlier indexes fixed. With three motes of 3, 2 and 1
    // channels this gives 9 rows: mote 1 at row 0 with channels at 1–3, mote 2 at row 4 with
    // channels at 5–6, and mote 3 at row 7 with its channel at 8.
    table.expand(2);
    table.expand(1);
    table.expand(0);
    assertEquals(9, table.getRowCount());
    // The types offered depend on the channel. 1.B1 allows numeric or string, the output channel
    // at row 3 allows all six types, temp allows numeric only, and payload allows string only.
    assertEquals("[BNumericPoint, BStringPoint]", Arrays.toString(learn.toTypes(table.getObjectAt(1))));
    assertEquals(6, learn.toTypes(table.getObjectAt(3)).length);
    assertEquals("[BNumericPoint]", Arrays.toString(learn.toTypes(table.getObjectAt(5))));
    assertEquals("[BStringPoint]", Arrays.toString(learn.toTypes(table.getObjectAt(8))));

    // The selected mote row 0 becomes one point folder named after the mote. The channel rows
    // become points directly under the extension.
    table.setSelectedRows(0, 1, 3, 5, 8);
    manager.getController().doAdd(null);
    assertEquals(1, points.getChildren(BDustPointFolder.class).length);
    assertEquals("Mote$2d170D0000380001", points.getChildren(BDustPointFolder.class)[0].getName());
    BNumericPoint volts = (BNumericPoint)points.get("Mote$2d170D0000380001$2d1$2eB1");
    BDustProxyExt ext = (BDustProxyExt)volts.getProxyExt();
    assertArrayEquals(new String[] { "1", "00-17-0D-00-00-38-00-01", "1.B1" }, new String[] { ext.getMoteId(), ext.getMoteMac(), ext.getChannelId() });
    assertEquals(BReadWriteMode.readonly, ext.getMode());
    // The facets combine the profile's unit with precision 2.
    assertEquals(BFacets.make(BFacets.make("units", BUnit.getUnit("volt")), "precision", BInteger.make(2)), volts.getFacets());
    assertEquals(BString.make("1"), ext.get("special"));
    assertTrue(ext.getAsyncNotification().isSubscribed());
    BBooleanWritable d1 = (BBooleanWritable)points.get("Mote$2d170D0000380001$2dd1");
    assertEquals(BReadWriteMode.writeonly, ((BDustProxyExt)d1.getProxyExt()).getMode());
    assertTrue(points.get("Mote$2d170D0000380002$2dtemp") instanceof BNumericPoint);
    BStringPoint payload = (BStringPoint)points.get("Mote$2d170D0000380003$2dpayload");

    // isExisting marks rows already in the database: row 1 was added, row 2 was not.
    assertTrue(table.isExisting(1));
    assertFalse(table.isExisting(2));

    // The new points receive manager samples through their subscriptions, numeric and payload
    // alike.
    t.manager.sendNotification("<data><moteId>1</moteId><macAddr>00-17-0D-00-00-38-00-01</macAddr><samples>" +
      "<sample chId=\"1.B1\"><time>1</time><val>3.3</val></sample></samples></data>");
    t.manager.sendNotification("<data><moteId>3</moteId><macAddr>00-17-0D-00-00-38-00-03</macAddr><payload>414243</payload></data>");
    DustTesting.waitFor(() -> payload.getOut().equals(new BStatusString("414243")));
    assertEquals(new BStatusNumeric(3.3), volts.getOut());

    // the state keeps the learned rows for the next time the view opens
    manager.close();
    BSmartMeshClient other = new BSmartMeshClient();
    t.network.add("other", other);
    BDustPointManager elsewhere = new BDustPointManager();
    elsewhere.open(other.getPoints());
    // A view on another client's point extension starts with no roots, while a new view on the
    // same extension gets all three back.
    assertNull(elsewhere.getLearn().getRoots());
    BDustPointManager again = new BDustPointManager();
    again.open(points);
    assertEquals(3, again.getLearn().getRoots().length);
  }

  private DustTesting t;
}
