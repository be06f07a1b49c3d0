package com.tridium.dust;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.baja.alarm.BAlarmService;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BComponent;

import smartmesh.SmartMeshManager;

/**
 * A SmartMesh Manager stand-in and, behind the licence check, a
 * network's thread pool and one client attached to that manager.
 */
public class DustTesting
{
  public DustTesting()
    throws Exception
  {
    manager = new SmartMeshManager(0, 0, null, "admin", "admin");
    manager.start();
    station.add("AlarmService", alarmService);
    station.add("DustNetwork", network);
    network.add("client", client);
    client.setHostname("127.0.0.1");
    client.setControlPort(manager.getPort());
    alarmService.start();
    network.getThreadPool().start();
    client.start();
  }

  /**
   * Attach the client as the station does at steady state.
   */
  public DustTesting attach()
    throws Exception
  {
    client.atSteadyState();
    drain(network);
    assertTrue(client.getState().isAttached(), client.getHealth().getLastFailCause());
    return this;
  }

  public void stop()
    throws Exception
  {
    client.stop();
    drain(network);
    network.getThreadPool().stop();
    alarmService.stop();
    manager.stop();
  }

  /**
   * Wait until the work queued on the network so far has run.
   */
  public static void drain(BDustNetwork network)
    throws InterruptedException
  {
    CountDownLatch done = new CountDownLatch(1);
    network.enqueue(done::countDown);
    assertTrue(done.await(10, TimeUnit.SECONDS));
  }

  public static void waitFor(BooleanSupplier condition)
    throws InterruptedException
  {
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean())
    {
      assertTrue(System.currentTimeMillis() < end, "timed out");
      Thread.sleep(20);
    }
  }

  /**
   * The source of an alarm of that extension for a manager event id.
   */
  public static BOrdList source(BComponent ext, String eventId)
  {
    return BOrdList.make(new BOrd[] { ext.getSlotPathOrd(), BOrd.make("dust:" + eventId) });
  }

  public final SmartMeshManager manager;
  public final BComponent station = new BComponent();
  public final BAlarmService alarmService = new BAlarmService();
  public final BDustNetwork network = new BDustNetwork();
  public final BSmartMeshClient client = new BSmartMeshClient();
}
