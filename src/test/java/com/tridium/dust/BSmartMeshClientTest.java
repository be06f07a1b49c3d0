/*
 * Exercises BSmartMeshClient against the SmartMesh manager that DustTesting starts on a local
 * port. The tests cover attach, login failure, detach, a refused notification channel, enable and
 * disable, reattach, ping, the config-changing actions and debug printing. Each test gets a fresh
 * DustTesting in setUp, which starts everything but does not attach, and stops it in tearDown.
 * Most steps that change the client are followed by DustTesting.drain, so work queued on the
 * network worker has run before the asserts. The config helper reads one part of the manager's
 * configuration over the control session, so a change is confirmed on the manager and not only in
 * what the client reports.
 */
package com.tridium.dust;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tridium.dust.messages.GetConfigReq;
import com.tridium.dust.messages.GetConfigRes;
import com.tridium.dust.messages.LogoutReq;
import com.tridium.dust.util.XmlException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.baja.driver.BDevice;
import javax.baja.security.BPassword;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.xml.XElem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class BSmartMeshClientTest
{
  @BeforeEach
  public void setUp() throws Exception { t = new DustTesting(); }

  @AfterEach
  public void tearDown() throws Exception { t.stop(); }

  @Test
  public void attachLogsInSubscribesAndReadsTheNetworkConfig()
    throws Exception
  {
    BSmartMeshClient c = t.attach().client;
    // Both tokens the manager issues are expected to be 32 characters, and a positive notification
    // port is expected once attach has finished.
    assertEquals(32, c.getControlToken().length());
    assertEquals(32, c.getNotificationToken().length());
    assertTrue(c.getNotificationPort() > 0);
    assertTrue(c.getStatus().isOk());
    assertFalse(c.getHealth().isDown());
    // These are the values the manager reports in its network configuration, read back during
    // attach.
    assertEquals("770C", c.getNetworkConfig().getNetName());
    assertEquals(249, c.getNetworkConfig().getMaxMotes());
    assertEquals(16, c.getNetworkConfig().getFreqHopNumChannels());

    // a client in a device folder finds its network too
    BDustDeviceFolder folder = new BDustDeviceFolder();
    BSmartMeshClient c2 = new BSmartMeshClient();
    c2.setHostname("127.0.0.1");
    c2.setControlPort(t.manager.getPort());
    folder.add("c2", c2);
    t.network.add("folder", folder);
    // c2 is not attached through DustTesting, so attach is called directly and the drain waits for
    // the work it queued.
    c2.attach();
    DustTesting.drain(t.network);
    assertTrue(c2.getState().isAttached());
    // Each attach logs in on its own, so two clients must hold different control tokens.
    assertNotEquals(c.getControlToken(), c2.getControlToken());
  }

  @Test
  public void wrongPasswordLeavesTheClientDownWithTheManagersFault()
    throws Exception
  {
    // The manager rejects this password. The attach must end detached and down, with the manager's
    // login failure as the last fail cause and no control token kept.
    t.client.setPassword(BPassword.make("wrong"));
    t.client.atSteadyState();
    DustTesting.drain(t.network);
    assertTrue(t.client.getState().isDetached());
    assertTrue(t.client.getStatus().isDown());
    assertTrue(t.client.getHealth().getLastFailCause().startsWith("Login failed"), t.client.getHealth().getLastFailCause());
    assertEquals("", t.client.getControlToken());
  }

  @Test
  public void detachLogsOutAndClearsTheSession()
    throws Exception
  {
    BSmartMeshClient c = t.attach().client;
    String token = c.getControlToken();
    c.detach();
    DustTesting.drain(t.network);
    assertTrue(c.getState().isDetached());
    assertEquals("", c.getControlToken());
    assertEquals("", c.getNotificationToken());
    assertEquals(0, c.getNotificationPort());
    // Reusing the old token proves the detach logged out on the manager and did not merely clear
    // fields: the manager answers with its "Unknown token" error, which send raises as an
    // XmlException.
    XmlException e = assertThrows(XmlException.class, () -> c.send(new LogoutReq(token).encode()));
    assertEquals("Unknown token: " + token, e.getMessage());
  }

  @Test
  public void aNotificationChannelTheManagerClosesFailsTheClient()
    throws Exception
  {
    // the manager closes a channel whose token it does not know, before its answer
    BSmartMeshClient c = new BSmartMeshClient()
    {
      // The overridden getter gives a token the manager never issued.
      public String getNotificationToken() { return "unknown"; }
    };
    c.setHostname("127.0.0.1");
    c.setControlPort(t.manager.getPort());
    t.network.add("c", c);
    c.attach();
    // No drain is used here because the failure arrives only when the manager closes the channel,
    // so the test polls the last fail cause instead.
    DustTesting.waitFor(() -> c.getHealth().getLastFailCause().startsWith("Notification channel"));
  }

  @Test
  public void statusDisabledDetachesAndOkAttachesAgain()
    throws Exception
  {
    BSmartMeshClient c = t.attach().client;
    // Disabling is expected to detach the client and show a disabled status. Re-enabling attaches
    // it again with no explicit attach call.
    c.setEnabled(false);
    DustTesting.drain(t.network);
    assertTrue(c.getStatus().isDisabled());
    assertTrue(c.getState().isDetached());
    c.setEnabled(true);
    DustTesting.drain(t.network);
    assertTrue(c.getState().isAttached());

    c.stop();
    DustTesting.drain(t.network);
    assertTrue(c.getState().isDetached());
  }

  @Test
  public void reattachOpensANewSessionAndFollowsTheControlPort()
    throws Exception
  {
    BSmartMeshClient c = t.attach().client;
    String token = c.getControlToken();
    c.reattach();
    DustTesting.drain(t.network);
    assertTrue(c.getState().isAttached());
    assertNotEquals(token, c.getControlToken());

    // No manager answers on port 1, so changing the control port must drop the session and leave
    // the client down. Setting the real port back reattaches the client without an explicit call.
    c.setControlPort(1);
    DustTesting.drain(t.network);
    assertTrue(c.getState().isDetached());
    assertTrue(c.getStatus().isDown());
    c.setControlPort(t.manager.getPort());
    DustTesting.drain(t.network);
    assertTrue(c.getState().isAttached());
  }

  @Test
  public void pingReadsTheSystemConfigOrAttaches()
    throws Exception
  {
    BSmartMeshClient c = t.client;
    // The client starts detached, so this first ping attaches it. The second drain covers any work
    // that the first round of queued work adds behind the first marker.
    c.invoke(BDevice.ping, null, null);
    DustTesting.drain(t.network);
    DustTesting.drain(t.network);
    assertTrue(c.getState().isAttached());

    // before brackets the second ping. The manager's reported time, parsed as milliseconds, must
    // be at or after it, and its start time at or before it.
    long before = System.currentTimeMillis();
    c.invoke(BDevice.ping, null, null);
    DustTesting.drain(t.network);
    assertEquals("SmartMesh Manager", c.getSystemConfig().getSystemName());
    assertEquals(t.manager.getPort(), c.getSystemConfig().getCtrlTcpPort());
    // The manager reports the client's notification port as its data port.
    assertEquals(c.getNotificationPort(), c.getSystemConfig().getDataTcpPort());
    assertTrue(Long.parseLong(c.getSystemConfig().getTime()) >= before);
    assertTrue(Long.parseLong(c.getSystemConfig().getStartTime()) <= before);
    assertTrue(c.getStatus().isOk());

    // With the manager stopped, a ping must fail and leave the client down and detached.
    t.manager.stop();
    c.invoke(BDevice.ping, null, null);
    DustTesting.drain(t.network);
    DustTesting.drain(t.network);
    assertTrue(c.getHealth().isDown());
    assertTrue(c.getState().isDetached());
  }

  @Test
  public void setActionsChangeTheManagersConfig()
    throws Exception
  {
    BSmartMeshClient c = t.attach().client;
    // One drain after all five actions is enough for both the client's view and the direct reads
    // of the manager's config to show the new values.
    c.setSystemName(BString.make("Plant A"));
    // The ampersand checks that the value survives XML encoding on the way out and back.
    c.setLocation(BString.make("Roof & mast"));
    c.setNetName(BString.make("North"));
    c.setMainFrameSize(BInteger.make(512));
    c.setMaxMotes(BInteger.make(42));
    DustTesting.drain(t.network);
    assertEquals("Plant A", c.getSystemConfig().getSystemName());
    assertEquals("Roof & mast", c.getSystemConfig().getLocation());
    assertEquals("North", c.getNetworkConfig().getNetName());
    assertEquals(512, c.getNetworkConfig().getMainFrameSize());
    assertEquals(42, c.getNetworkConfig().getMaxMotes());
    assertEquals("42", config(c, "Network").elem("maxMotes").string());
    assertEquals("Plant A", config(c, "System").elem("systemName").string());

    // a token the manager does not know: the fault is logged, nothing changes
    String token = c.getControlToken();
    // With the stale token the request is rejected and maxMotes stays 42. The real token is
    // restored before the direct read so that the read is accepted.
    c.setControlToken("stale");
    c.setMaxMotes(BInteger.make(7));
    DustTesting.drain(t.network);
    assertEquals(42, c.getNetworkConfig().getMaxMotes());
    c.setControlToken(token);
    assertEquals("42", config(c, "Network").elem("maxMotes").string());
  }

  @Test
  public void notificationsGoToTheirExtensionsAndDebugPrintsThem()
    throws Exception
  {
    BSmartMeshClient c = t.attach().client;
    c.setNotificationDebug(true);
    c.setControlDebug(true);
    // System.out is swapped for a buffer and restored in finally, so a failed wait cannot leave
    // later tests printing into the buffer.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try
    {
      c.invoke(BDevice.ping, null, null);
      DustTesting.drain(t.network);
      // A notification that is not an event is still printed. The netMoteJoin event then raises an
      // alarm under the source for event id 9, which the wait polls for.
      t.manager.sendNotification("<other/>");
      t.manager.sendNotification("<event><eventId>9</eventId><netMoteJoin/></event>");
      DustTesting.waitFor(() -> t.alarmService.getAlarmDb().getAlarmsForSource(DustTesting.source(c.getAlarms(), "9")).next());
    }
    finally
    {
      System.setOut(out);
    }
    String s = printed.toString();
    // Control lines carry the client's path, REQUEST or RESPONSE, then a colon, a space and a
    // newline. Notification lines have no space before the newline.
    assertTrue(s.contains("/client REQUEST: \n<methodCall><methodName>getConfig</methodName>"), s);
    assertTrue(s.contains("/client RESPONSE: \n<methodResponse><params>"), s);
    assertTrue(s.contains("/client NOTIFICATION:\n<other/>"), s);
    assertTrue(s.contains("/client NOTIFICATION:\n<event>"), s);
  }

  /**
   * Sends a getConfig request for one section, such as "Network" or "System", with the client's
   * current control token. It returns that section's element from the response and throws if the
   * manager does not know the token.
   */
  static XElem config(BSmartMeshClient c, String part)
    throws Exception
  {
    XElem res = c.send(new GetConfigReq(c.getControlToken(), "all", new String[] {"config", part}).encode());
    return new GetConfigRes(res).getConfig().elem(part);
  }

  private DustTesting t;
}
