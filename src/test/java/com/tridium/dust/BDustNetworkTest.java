/*
 * Tests BDustNetwork without a manager. The first test builds a component holding a network and a
 * SmartMesh client, then starts it. It expects the unlicensed network to fault fatally, pass the
 * fault on to the client, and leave the client detached with no control token. The second test
 * checks that work handed to enqueue runs in submission order on the "Dust Worker" thread, and
 * that enqueue is refused once the pool stops. Both tests use DustTesting.drain, which queues a
 * marker task and waits for it, so earlier work has finished before the asserts.
 */
package com.tridium.dust;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.sys.BComponent;
import javax.baja.sys.NotRunningException;

import org.junit.jupiter.api.Test;

public class BDustNetworkTest
{
  @Test
  public void unlicensedNetworkFaultsAndItsClientsNeverAttach()
    throws Exception
  {
    BComponent drivers = new BComponent();
    BDustNetwork network = new BDustNetwork();
    BSmartMeshClient client = new BSmartMeshClient();
    client.setHostname("127.0.0.1");
    drivers.add("DustNetwork", network);
    network.add("client", client);

    drivers.start();
    // The drain waits for any network work the steady-state call queued before the fault is
    // checked.
    client.atSteadyState();
    DustTesting.drain(network);

    assertTrue(network.isFatalFault());
    assertTrue(network.getStatus().isFault());
    // The cause is passed as the assertion message so that a failure shows the actual text.
    assertTrue(network.getFaultCause().startsWith("Unlicensed: "), network.getFaultCause());
    assertTrue(client.isFatalFault());
    assertTrue(client.getStatus().isFault());
    assertTrue(client.getFaultCause().startsWith("Network fault: Unlicensed"), client.getFaultCause());
    assertTrue(client.getState().isDetached());
    assertEquals("", client.getControlToken());
    drivers.stop();
  }

  @Test
  public void workRunsInOrderOnTheDustWorker()
    throws Exception
  {
    BDustNetwork network = new BDustNetwork();
    network.getThreadPool().start();
    List<String> done = new CopyOnWriteArrayList<>();
    for (int i = 0; i < 5; i++)
    {
      int n = i;
      network.enqueue(() -> done.add(Thread.currentThread().getName() + ' ' + n));
    }
    DustTesting.drain(network);
    assertEquals(List.of("Dust Worker 0", "Dust Worker 1", "Dust Worker 2", "Dust Worker 3", "Dust Worker 4"), done);

    network.getThreadPool().stop();
    // With the pool stopped, enqueue throws NotRunningException rather than dropping the task
    // silently.
    assertThrows(NotRunningException.class, () -> network.enqueue(() -> {}));
  }
}
