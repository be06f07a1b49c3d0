// The SmartMesh Manager stand-in's notification channel: a TCP server streaming <data> and <event> elements.
package smartmesh;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


/**
 * A client connects, writes
 * &lt;dustnet version="1.0"&gt;&lt;authrq&gt;&lt;token&gt;T&lt;/token&gt;&lt;/authrq&gt;&lt;/dustnet&gt;
 * and keeps the socket open. On a token given by subscribe the
 * server answers &lt;dustnet version="1.0"&gt; and from then on writes
 * each notification as one element and a newline; on any other
 * token it closes the connection.
 */
class NotificationServer
{
  NotificationServer(int port)
  {
    this.port = port;
  }

////////////////////////////////////////////////////////////////
// Lifecycle
////////////////////////////////////////////////////////////////

  void start()
    throws IOException
  {
    server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    Thread thread = new Thread(this::accept, "SmartMesh Notifications");
    thread.setDaemon(true);
    thread.start();
  }

  void stop()
  {
    try
    {
      server.close();
    }
    catch (IOException e)
    {
    }
    synchronized (this)
    {
      for (Channel channel : channels)
        channel.close();
      channels.clear();
      tokens.clear();
    }
  }

  int getPort()
  {
    return server.getLocalPort();
  }

////////////////////////////////////////////////////////////////
// Sessions
////////////////////////////////////////////////////////////////

  /**
   * Makes a notification token for a control session.
   */
  synchronized String newToken(String session)
  {
    String token = SmartMeshManager.newToken();
    tokens.put(token, session);
    return token;
  }

  /**
   * Forgets the session's notification tokens and closes its channels.
   */
  synchronized void closeSession(String session)
  {
    tokens.values().removeIf(session::equals);
    for (Iterator<Channel> it = channels.iterator(); it.hasNext(); )
    {
      Channel channel = it.next();
      if (!channel.session.equals(session)) continue;
      channel.close();
      it.remove();
    }
  }

////////////////////////////////////////////////////////////////
// Notifications
////////////////////////////////////////////////////////////////

  /**
   * Writes one notification element to every open channel.
   */
  synchronized void send(String xml)
  {
    byte[] bytes = (xml.trim() + "\n").getBytes(StandardCharsets.UTF_8);
    for (Iterator<Channel> it = channels.iterator(); it.hasNext(); )
    {
      Channel channel = it.next();
      try
      {
        channel.socket.getOutputStream().write(bytes);
        channel.socket.getOutputStream().flush();
      }
      catch (IOException e)
      {
        channel.close();
        it.remove();
      }
    }
  }

////////////////////////////////////////////////////////////////
// Networking
////////////////////////////////////////////////////////////////

  private void accept()
  {
    while (!server.isClosed())
    {
      try
      {
        Socket socket = server.accept();
        Thread thread = new Thread(() -> open(socket), "SmartMesh Notification Channel");
        thread.setDaemon(true);
        thread.start();
      }
      catch (IOException e)
      {
        // closed by stop()
      }
    }
  }

  private void open(Socket socket)
  {
    try
    {
      String token = Xml.text(Xml.child(Xml.parse(readRequest(socket.getInputStream())), "authrq"), "token");
      synchronized (this)
      {
        String session = token == null ? null : tokens.get(token);
        if (session == null)
        {
          socket.close();
          return;
        }
        socket.getOutputStream().write(HELLO.getBytes(StandardCharsets.UTF_8));
        socket.getOutputStream().flush();
        channels.add(new Channel(socket, session));
      }
    }
    catch (Exception e)
    {
      try
      {
        socket.close();
      }
      catch (IOException ignore)
      {
      }
    }
  }

  // the client keeps its socket open: read up to the end of <dustnet>, not to the end of the stream
  private static String readRequest(InputStream in)
    throws IOException
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    while (true)
    {
      int b = in.read();
      if (b < 0) throw new IOException("Channel closed before its request");
      bytes.write(b);
      if (b == '>' && bytes.toString(StandardCharsets.UTF_8).endsWith("</dustnet>"))
        return bytes.toString(StandardCharsets.UTF_8);
    }
  }

  private static class Channel
  {
    Channel(Socket socket, String session)
    {
      this.socket = socket;
      this.session = session;
    }

    void close()
    {
      try
      {
        socket.close();
      }
      catch (IOException e)
      {
      }
    }

    final Socket socket;
    final String session;
  }

  private static final String HELLO = "<dustnet version=\"1.0\">";

  private final int port;
  private ServerSocket server;
  private final Map<String, String> tokens = new HashMap<>();   // notification token -> control token
  private final List<Channel> channels = new ArrayList<>();

}
