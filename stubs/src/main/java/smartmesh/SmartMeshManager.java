// Stand-in for the SmartMesh Manager (a device), written for the Dust driver module's tests and example station.
package smartmesh;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * SmartMeshManager listens on the loopback address only: XML-RPC
 * over HTTP on the control port, and a notification channel on a
 * TCP port that subscribe tells its clients.
 *
 *   java smartmesh.SmartMeshManager [-port n] [-notificationPort n]
 *     [-config file] [-user u] [-password p]
 *
 * Each non-blank line typed on standard input is one notification
 * element, sent to every open notification channel.
 */
public class SmartMeshManager
{

////////////////////////////////////////////////////////////////
// Main
////////////////////////////////////////////////////////////////

  public static void main(String[] args)
    throws Exception
  {
    int port = 4445;
    int notificationPort = 0;
    String configFile = null;
    String user = "admin";
    String password = "admin";

    for (int i = 0; i < args.length; i += 2)
    {
      if (i + 1 >= args.length) usage("Missing value for " + args[i]);
      String value = args[i + 1];
      switch (args[i])
      {
        case "-port":             port = Integer.parseInt(value); break;
        case "-notificationPort": notificationPort = Integer.parseInt(value); break;
        case "-config":           configFile = value; break;
        case "-user":             user = value; break;
        case "-password":         password = value; break;
        default:                  usage("Unknown option " + args[i]);
      }
    }

    SmartMeshManager manager;
    if (configFile == null)
    {
      manager = new SmartMeshManager(port, notificationPort, null, user, password);
    }
    else
    {
      try (InputStream config = new FileInputStream(configFile))
      {
        manager = new SmartMeshManager(port, notificationPort, config, user, password);
      }
    }
    manager.start();
    System.out.println("SmartMesh Manager listening on 127.0.0.1: control port " + manager.getPort() +
      ", notification port " + manager.notifications.getPort());

    // the servers keep running after the end of the input
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    String line;
    while ((line = in.readLine()) != null)
    {
      if (!line.trim().isEmpty()) manager.sendNotification(line);
    }
  }

  private static void usage(String problem)
  {
    System.err.println(problem);
    System.err.println("usage: java smartmesh.SmartMeshManager [-port n] [-notificationPort n]" +
      " [-config file] [-user u] [-password p]");
    System.exit(2);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * A manager on the given ports (0 for any free port) with the config
   * read from the stream (null for the default config) and the one
   * user allowed to log in.
   */
  public SmartMeshManager(int port, int notificationPort, InputStream config, String user, String password)
  {
    this.port = port;
    this.user = user;
    this.password = password;
    this.notifications = new NotificationServer(notificationPort);
    this.config = readConfig(config);
  }

  private static ManagerConfig readConfig(InputStream config)
  {
    try
    {
      if (config != null) return new ManagerConfig(config);
      try (InputStream in = SmartMeshManager.class.getResourceAsStream("config.xml"))
      {
        if (in == null) throw new IOException("No default config");
        return new ManagerConfig(in);
      }
    }
    catch (IOException e)
    {
      throw new UncheckedIOException("Cannot read the config", e);
    }
  }

////////////////////////////////////////////////////////////////
// Lifecycle
////////////////////////////////////////////////////////////////

  public void start()
    throws IOException
  {
    long startTime = System.currentTimeMillis();
    notifications.start();
    try
    {
      // Binds only to the loopback address, so only clients on this host can reach it, unlike a
      // real Manager, which clients reach over the network at the device's own address.
      server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    }
    catch (IOException e)
    {
      notifications.stop();
      throw e;
    }
    server.createContext("/", new ControlHandler(config, notifications, user, password));
    server.start();
    config.started(startTime, getPort(), notifications.getPort());
  }

  public void stop()
  {
    if (server != null) server.stop(0);
    notifications.stop();
  }

////////////////////////////////////////////////////////////////
// Access
////////////////////////////////////////////////////////////////

  /**
   * The control port it listens on.
   */
  public int getPort()
  {
    return server.getAddress().getPort();
  }

  /**
   * Sends one notification element, such as a &lt;data&gt; or an
   * &lt;event&gt;, to every open notification channel.
   */
  public void sendNotification(String xml)
  {
    notifications.send(xml);
  }

////////////////////////////////////////////////////////////////
// Utils
////////////////////////////////////////////////////////////////

  static String newToken()
  {
    byte[] bytes = new byte[16];
    random.nextBytes(bytes);
    StringBuilder s = new StringBuilder(32);
    for (byte b : bytes)
      s.append(String.format("%02x", b & 0xff));
    return s.toString();
  }

  private static final SecureRandom random = new SecureRandom();

  private final int port;
  private final String user;
  private final String password;
  private final ManagerConfig config;
  private final NotificationServer notifications;
  private HttpServer server;

}
