// The SmartMesh Manager stand-in's control port: XML-RPC over HTTP (login, subscribe, getConfig, setConfig, actuate, logout).
package smartmesh;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * Each request is an XML-RPC &lt;methodCall&gt;; each answer, always
 * with HTTP status 200, a &lt;methodResponse&gt; holding one param
 * or a fault.
 */
class ControlHandler
  implements HttpHandler
{
  ControlHandler(ManagerConfig config, NotificationServer notifications, String user, String password)
  {
    this.config = config;
    this.notifications = notifications;
    this.user = user;
    this.password = password;
  }

  public void handle(HttpExchange exchange)
    throws IOException
  {
    String answer;
    try
    {
      answer = response(call(Xml.parse(exchange.getRequestBody())));
    }
    catch (Fault f)
    {
      answer = fault(f.code, f.getMessage());
    }
    catch (Exception e)
    {
      answer = fault(FAULT_REQUEST, "Bad request: " + e.getMessage());
    }

    byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + answer).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "text/xml");
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody())
    {
      out.write(bytes);
    }
  }

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

  // answers the content of the response's <value>
  private String call(Element call)
    throws Exception
  {
    String method = Xml.text(call, "methodName");
    Element params = Xml.child(call, "params");
    List<Element> args = params == null ? List.of() : Xml.elements(params, "param");

    switch (String.valueOf(method))
    {
      case "login":
        return login(scalar(arg(args, 0)), scalar(arg(args, 1)));
      case "subscribe":
        return subscribe(session(args));
      case "getConfig":
        session(args);
        return string(config.get(Xml.parse(scalar(arg(args, 2)))));
      case "setConfig":
        session(args);
        config.set(Xml.parse(scalar(arg(args, 1))));
        return string("OK");
      case "actuate":
        session(args);
        return actuate(scalar(arg(args, 1)), arg(args, 2));
      case "logout":
        return logout(session(args));
      default:
        throw new Fault(FAULT_METHOD, "Unknown method: " + method);
    }
  }

  private String login(String user, String password)
    throws Fault
  {
    if (!this.user.equals(user) || !this.password.equals(password))
      throw new Fault(FAULT_LOGIN, "Login failed");
    String token = SmartMeshManager.newToken();
    synchronized (sessions)
    {
      sessions.add(token);
    }
    return string(token);
  }

  /**
   * Only the control token is read: any filter param is ignored, and send() writes every
   * notification to every channel, whereas the manager's subscribe limits a subscription to the
   * notification kinds its filter names.
   */
  private String subscribe(String session)
  {
    return "<array><data>" +
      "<value>" + string(notifications.newToken(session)) + "</value>" +
      "<value><int>" + notifications.getPort() + "</int></value>" +
      "</data></array>";
  }

  private String actuate(String moteId, Element writes)
    throws Fault
  {
    String macAddr = config.macAddr(moteId);
    if (macAddr == null) throw new Fault(FAULT_MOTE, "Unknown mote: " + moteId);

    // <array><data><value><struct> members chanId and value
    StringBuilder samples = new StringBuilder();
    String time = String.valueOf(System.currentTimeMillis());
    for (Element value : Xml.elements(Xml.child(Xml.child(writes, "array"), "data"), "value"))
    {
      String chId = null;
      String val = null;
      for (Element member : Xml.elements(Xml.child(value, "struct"), "member"))
      {
        String name = Xml.text(member, "name");
        if ("chanId".equals(name)) chId = scalar(Xml.child(member, "value"));
        else if ("value".equals(name)) val = scalar(Xml.child(member, "value"));
      }

      String refusal = config.refuseActuate(moteId, chId);
      if (refusal != null) return string(refusal);

      samples.append("<sample chId=\"").append(Xml.escape(chId)).append("\">")
        .append("<time>").append(time).append("</time>")
        .append("<val>").append(Xml.escape(val)).append("</val>")
        .append("</sample>");
    }

    notifications.send(
      "<data>" +
        "<moteId>" + Xml.escape(moteId) + "</moteId>" +
        "<macAddr>" + Xml.escape(macAddr) + "</macAddr>" +
        "<samples>" + samples + "</samples>" +
      "</data>");
    return string("OK");
  }

  private String logout(String session)
  {
    synchronized (sessions)
    {
      sessions.remove(session);
    }
    notifications.closeSession(session);
    return string("OK");
  }

////////////////////////////////////////////////////////////////
// Params
////////////////////////////////////////////////////////////////

  // the control token in the first param, which must belong to an open session
  private String session(List<Element> args)
    throws Fault
  {
    String token = scalar(arg(args, 0));
    synchronized (sessions)
    {
      if (!sessions.contains(token)) throw new Fault(FAULT_TOKEN, "Unknown token: " + token);
    }
    return token;
  }

  // the <value> of a param
  private static Element arg(List<Element> args, int index)
    throws Fault
  {
    Element value = index < args.size() ? Xml.child(args.get(index), "value") : null;
    if (value == null) throw new Fault(FAULT_REQUEST, "Missing param " + (index + 1));
    return value;
  }

  // the text of a <value>: typed (<string>, <int>) or plain
  private static String scalar(Element value)
    throws Fault
  {
    if (value == null) throw new Fault(FAULT_REQUEST, "Missing value");
    Element typed = Xml.firstChild(value);
    return (typed == null ? value : typed).getTextContent().trim();
  }

////////////////////////////////////////////////////////////////
// Answers
////////////////////////////////////////////////////////////////

  private static String string(String text)
  {
    return "<string>" + Xml.escape(text) + "</string>";
  }

  private static String response(String value)
  {
    return "<methodResponse><params><param><value>" + value + "</value></param></params></methodResponse>";
  }

  private static String fault(int code, String message)
  {
    return "<methodResponse><fault><value><struct>" +
      "<member><name>faultCode</name><value><int>" + code + "</int></value></member>" +
      "<member><name>faultString</name><value>" + string(String.valueOf(message)) + "</value></member>" +
      "</struct></value></fault></methodResponse>";
  }

  private static class Fault
    extends Exception
  {
    Fault(int code, String message)
    {
      super(message);
      this.code = code;
    }

    final int code;

    private static final long serialVersionUID = 1L;
  }

  private static final int FAULT_REQUEST = 1;
  private static final int FAULT_METHOD = 2;
  private static final int FAULT_LOGIN = 3;
  private static final int FAULT_TOKEN = 4;
  private static final int FAULT_MOTE = 5;

  private final ManagerConfig config;
  private final NotificationServer notifications;
  private final String user;
  private final String password;
  private final Set<String> sessions = new HashSet<>();

}
