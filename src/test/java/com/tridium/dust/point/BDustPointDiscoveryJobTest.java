/*
 * Runs BDustPointDiscoveryJob against an attached client. Discovery from the point extension, or
 * from a point folder under it, yields one result per mote whose profile is known, and logs the
 * motes whose profile cannot be found. The job fails once the client is detached, and ends
 * canceled if it is canceled before it runs. Each result's discover adds BChannelProfile children
 * built from the mote's profile. Some of these children are tagged with a special value.
 */
package com.tridium.dust.point;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tridium.dust.DustTesting;
import com.tridium.dust.objects.BChannelProfile;

import java.util.concurrent.CountDownLatch;

import javax.baja.driver.point.BReadWriteMode;
import javax.baja.job.BJob;
import javax.baja.sys.BString;
import javax.baja.units.BUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class BDustPointDiscoveryJobTest
{
  @BeforeEach
  public void setUp() throws Exception { t = new DustTesting().attach(); }

  @AfterEach
  public void tearDown() throws Exception { t.stop(); }

  @Test
  public void discoveryFindsEachMoteWithAKnownProfile()
    throws Exception
  {
    BJob job = (BJob)t.client.getPoints().submitPointDiscoveryJob(null).get();
    // join waits up to ten seconds and returns false on timeout, which fails the test.
    assertTrue(job.join(10000));
    assertEquals("success", job.getJobState());
    assertEquals(100, job.getProgress());
    // The mote with the Retired profile is logged and skipped, which leaves three results.
    assertTrue(job.log().getMessages().contains("Mote-170D0000380004, could not find profile: Retired"));

    BDustPointDiscoveryResult[] results = job.getChildren(BDustPointDiscoveryResult.class);
    assertEquals(3, results.length);
    // The result's slot name is the escaped form of the mote name, while getMoteName keeps the
    // readable form.
    assertEquals("Mote$2d170D0000380001", results[0].getName());
    assertEquals("Mote-170D0000380001", results[0].getMoteName());
    assertEquals("1", results[0].getMoteId());
    assertEquals("00-17-0D-00-00-38-00-01", results[0].getMacAddr());
    assertEquals("Mote-170D0000380003", results[2].getMoteName());

    // from a points folder too
    BDustPointFolder folder = new BDustPointFolder();
    t.client.getPoints().add("folder", folder);
    job = (BJob)folder.submitPointDiscoveryJob(null).get();
    assertTrue(job.join(10000));
    assertEquals(3, job.getChildren(BDustPointDiscoveryResult.class).length);
  }

  @Test
  public void discoveryFailsOnAManagerFaultAndEndsCanceledWhenCanceled()
    throws Exception
  {
    BDustPointDeviceExt points = t.client.getPoints();
    CountDownLatch hold = new CountDownLatch(1);
    // A task blocked on the latch occupies the network worker, so the work doRun queues cannot
    // start before cancel is called. Releasing the latch then lets the job end canceled at zero
    // progress.
    t.network.enqueue(() -> { try { hold.await(); } catch (InterruptedException e) {} });
    BDustPointDiscoveryJob canceled = new BDustPointDiscoveryJob(points, null);
    canceled.doRun(null);
    canceled.cancel();
    hold.countDown();
    assertTrue(canceled.join(10000));
    assertEquals("canceled", canceled.getJobState());
    assertEquals(0, canceled.getProgress());

    // Once the client is detached, the manager cannot be queried and the job must end failed.
    t.client.detach();
    DustTesting.drain(t.network);
    BJob job = (BJob)points.submitPointDiscoveryJob(null).get();
    assertTrue(job.join(10000));
    assertEquals("failed", job.getJobState());
  }

  @Test
  public void discoverExpandsAResultIntoItsChannels()
    throws Exception
  {
    BJob job = (BJob)t.client.getPoints().submitPointDiscoveryJob(null).get();
    assertTrue(job.join(10000));
    BDustPointDiscoveryResult[] results = job.getChildren(BDustPointDiscoveryResult.class);

    // Result 0 expands into three channels. Each child's name joins the escaped mote name and
    // channel id, and its description, units, enable and direction come from the profile. Each
    // child also gets moteId and moteMac slots copied from the result.
    results[0].discover();
    assertTrue(results[0].getKidsCreated());
    BChannelProfile[] octo = results[0].getChildren(BChannelProfile.class);
    assertEquals(3, octo.length);
    assertEquals("Mote$2d170D0000380001$2d1$2eB1", octo[0].getName());
    assertEquals("AIN_1", octo[0].getDescription());
    assertEquals(BUnit.getUnit("volt"), octo[0].getDataUnits());
    assertEquals(BUnit.getUnit("celsius"), octo[1].getDataUnits());
    assertEquals(false, octo[1].getEnable());
    assertEquals(BReadWriteMode.writeonly, octo[2].getDirection());
    assertEquals(BString.make("1"), octo[2].get("moteId"));
    assertEquals(BString.make("00-17-0D-00-00-38-00-01"), octo[2].get("moteMac"));

    // Mote 2 expands into temp and rh, tagged with special 100_0001. Mote 3 expands into a single
    // payload channel tagged 000_0002.
    results[1].discover();
    BChannelProfile[] tempRh = results[1].getChildren(BChannelProfile.class);
    assertArrayEquals(new String[] { "temp", "rh" }, new String[] { tempRh[0].getChId(), tempRh[1].getChId() });
    assertEquals(BUnit.getUnit("percent relative humidity"), tempRh[1].getDataUnits());
    assertEquals(BString.make("100_0001"), tempRh[0].get("special"));

    results[2].discover();
    BChannelProfile[] serial = results[2].getChildren(BChannelProfile.class);
    assertEquals(1, serial.length);
    assertEquals("payload", serial[0].getChId());
    assertEquals(BString.make("000_0002"), serial[0].get("special"));
  }

  private DustTesting t;
}
