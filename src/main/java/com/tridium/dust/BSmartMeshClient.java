/*
 * Runs a device component that talks to a remote manager by posting XML requests over HTTP and
 * receiving its notifications on a separate socket. Attaching logs in, subscribes, marks the state
 * attached, starts a NotificationChannel thread and then loads the network configuration. Each
 * action, ping included, is wrapped in an Invocation and queued on the nearest BDustNetwork
 * ancestor, so the do* methods run on that network's worker rather than on the caller's thread.
 * Each notification element read from the socket becomes an Event on the same queue, which hands
 * it to the point or alarm extension by element name. The state property (attaching, attached,
 * detaching, detached) gates which work each step is allowed to do.
 */
package com.tridium.dust;

import com.tridium.dust.alarm.BDustAlarmDeviceExt;
import com.tridium.dust.messages.GetConfigReq;
import com.tridium.dust.messages.GetConfigRes;
import com.tridium.dust.messages.LoginReq;
import com.tridium.dust.messages.LoginRes;
import com.tridium.dust.messages.LogoutReq;
import com.tridium.dust.messages.NetworkConfig;
import com.tridium.dust.messages.SetConfigReq;
import com.tridium.dust.messages.SubscribeReq;
import com.tridium.dust.messages.SubscribeRes;
import com.tridium.dust.messages.SystemConfig;
import com.tridium.dust.objects.BNetworkConfig;
import com.tridium.dust.objects.BSystemConfig;
import com.tridium.dust.point.BDustPointDeviceExt;
import com.tridium.dust.util.BDustPollScheduler;
import com.tridium.dust.util.BDustState;
import com.tridium.dust.util.Datasheet000_0002;
import com.tridium.dust.util.Datasheet100_0001;
import com.tridium.dust.util.Special;
import com.tridium.dust.util.XmlException;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;

import javax.baja.driver.BDevice;
import javax.baja.security.BPassword;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;
import javax.baja.xml.XWriter;

/**
 * BSmartMeshClient provides the network interface.
 *
 */
public class BSmartMeshClient extends BDevice
{
  
  public String getHostname() { return getString(hostname); }
  public void setHostname(String v) { setString(hostname, v, null); }

  public String getUsername() { return getString(username); }
  public void setUsername(String v) { setString(username, v, null); }

  public BPassword getPassword() { return (BPassword)get(password); }
  public void setPassword(BPassword v) { set(password, v, null); }

  public boolean getControlDebug() { return getBoolean(controlDebug); }
  public void setControlDebug(boolean v) { setBoolean(controlDebug, v, null); }

  public int getControlPort() { return getInt(controlPort); }
  public void setControlPort(int v) { setInt(controlPort, v, null); }

  /**
   * The control token is the session token from the login response; every request after login
   * carries it, and detach clears it to an empty string.
   */
  public String getControlToken() { return getString(controlToken); }
  public void setControlToken(String v) { setString(controlToken, v, null); }

  public boolean getNotificationDebug() { return getBoolean(notificationDebug); }
  public void setNotificationDebug(boolean v) { setBoolean(notificationDebug, v, null); }

  public int getNotificationPort() { return getInt(notificationPort); }
  public void setNotificationPort(int v) { setInt(notificationPort, v, null); }

  /**
   * The notification token and port both come from the subscribe response and are only meaningful
   * while attached.
   */
  public String getNotificationToken() { return getString(notificationToken); }
  public void setNotificationToken(String v) { setString(notificationToken, v, null); }

  public BNetworkConfig getNetworkConfig() { return (BNetworkConfig)get(networkConfig); }
  public void setNetworkConfig(BNetworkConfig ncfg) { set(networkConfig, ncfg, null); }

  public BSystemConfig getSystemConfig() { return (BSystemConfig)get(systemConfig); }
  public void setSystemConfig(BSystemConfig scfg) { set(systemConfig, scfg, null); }

  public BDustState getState() { return (BDustState)get(state); }
  public void setState(BDustState state) { set(BSmartMeshClient.state, state, null); }
  
  public BDustPollScheduler getPollScheduler() { return (BDustPollScheduler)get(pollScheduler); }
  public void setPollScheduler(BDustPollScheduler v) { set(pollScheduler, v, null); }

  public BDustPointDeviceExt getPoints() { return (BDustPointDeviceExt)get(points); }
  public void setPoints(BDustPointDeviceExt v) { set(points, v, null); }

  public BDustAlarmDeviceExt getAlarms() { return (BDustAlarmDeviceExt)get(alarms); }
  public void setAlarms(BDustAlarmDeviceExt v) { set(alarms, v, null); }
  
////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  public void attach() { invoke(attach, null, null); }

  public void detach() { invoke(detach, null, null); }

  public void reattach() { invoke(reattach, null, null); }
  
  public void setSystemName(BString v) { invoke(setSystemName, v, null); }
  
  public void setLocation(BString v) { invoke(setLocation, v, null); }
  
  public void setNetName(BString v) { invoke(setNetName, v, null); }
  
  public void setMainFrameSize(BInteger v) { invoke(setMainFrameSize, v, null); }
  
  public void setMaxMotes(BInteger v) { invoke(setMaxMotes, v, null); }
  
////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////
  
  /* Actions ********************************************/
  public static final Action attach = newAction(Flags.ASYNC | Flags.HIDDEN, null);
  public static final Action detach = newAction(Flags.ASYNC | Flags.HIDDEN, null);
  public static final Action reattach = newAction(Flags.ASYNC, null);
  public static final Action setSystemName = newAction(Flags.ASYNC, BString.make("systemName"), null);
  public static final Action setLocation = newAction(Flags.ASYNC, BString.make("location"), null);
  public static final Action setNetName = newAction(Flags.ASYNC, BString.make("netName"), null);
  /**
   * The default frame size of 200 is offered in the action dialog, and the facets limit input to
   * 10 through 1024.
   */
  public static final Action setMainFrameSize = newAction(Flags.ASYNC, BInteger.make(200), BFacets.makeInt(10,1024));
  /**
   * The default of 15 is offered in the action dialog, and the facets limit input to 1 through
   * 500.
   */
  public static final Action setMaxMotes = newAction(Flags.ASYNC, BInteger.make(15), BFacets.makeInt(1,500));
  
  /* Config Settings ********************************************/
  
  public static final Property hostname = newProperty(Flags.SUMMARY, "dcc.dustnetworks.com", null);
  public static final Property username = newProperty(0, "admin", null);
  public static final Property password = newProperty(0, BPassword.make("admin"), null);
  
  public static final Property controlDebug = newProperty(0, false, null);
  public static final Property controlPort = newProperty(0, 4445, null);
  /**
   * The token is read-only and transient, so it is never saved and must be obtained again by a
   * login after each start.
   */
  public static final Property controlToken = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  public static final Property notificationDebug = newProperty(0, false, null);
  /**
   * The port starts at 0 and is filled from the subscribe response; detach resets it to 0.
   */
  public static final Property notificationPort = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);
  public static final Property notificationToken = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
 
  // status config
  public static final Property networkConfig = newProperty(0, new BNetworkConfig(), null);
  public static final Property systemConfig = newProperty(0, new BSystemConfig(), null);
  
  /* Internal Use ********************************************/
  public static final Property state = newProperty(Flags.READONLY | Flags.TRANSIENT, BDustState.detached, null);
  /**
   * The hidden poll scheduler slot holds the scheduler instance that each client carries.
   */
  public static final Property pollScheduler = newProperty(Flags.HIDDEN, new BDustPollScheduler(), null);
  public static final Property points = newProperty(0, new BDustPointDeviceExt(), null);
  public static final Property alarms = newProperty(0, new BDustAlarmDeviceExt(), null);
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSmartMeshClient.class);

  // register the datasheet specials
  static
  {
    // Datasheet handlers are registered once under these keys when the class loads, before any
    // instance exists.
    Special.setSpecial("000_0002", new Datasheet000_0002());
    Special.setSpecial("100_0001", new Datasheet100_0001());
  }

/////////////////////////////////////////////////////////////////
// Component Callbacks
/////////////////////////////////////////////////////////////////
  
  public void atSteadyState() throws Exception
  {
    super.atSteadyState();
    // The attach only queues an action; doAttach later returns at once if the client is already
    // engaged, disabled or in fatal fault.
    attach();
  }
  
  // on property change, do a reattach
  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    
    // don't process property changes during intialization depends on property order
    if (cx == Context.decoding) return;
    
    // Stopped components ignore property changes, so editing settings offline starts no network
    // traffic.
    if (!isRunning()) return;
    
    // Only a hostname or control port change forces a reattach; username and password changes take
    // effect at the next attach.
    if (p == hostname || p == controlPort)
    {
      reattach();
    }
    else if (p == status)
    {
      // Returning to a usable status attaches a disengaged client, and going down, disabled or
      // fault detaches an engaged one, so the connection follows the device status.
      if (!isDown() && !isDisabled() && !isFault())
      {
        if (getState().isDisengaged()) attach();
      }
      else
      {
        if (getState().isEngaged()) detach();
      }
    }
  }

/////////////////////////////////////////////////////////////////
// Action
/////////////////////////////////////////////////////////////////

  public IFuture post(Action action, BValue arg, Context cx)
  {
    // Every invoke on this component lands here, so attach(), detach() and the setter actions all
    // run later on the network's queue; the null return means callers get no future to wait on.
    getDustNetwork().enqueue(new Invocation(this, action, arg, cx));
    return null;
  }
  
  /**
   * The ping action slot is queued like any other action, so doPing runs on the network's worker
   * and not on the thread that requested the ping.
   */
  public IFuture postPing()
  {
    // bounce the actual ping/subscription request over into the thread pool
    getDustNetwork().enqueue(new Invocation(this, ping, null, null));
    return null;    
  }
  
/////////////////////////////////////////////////////////////////
// Client
/////////////////////////////////////////////////////////////////

  public Type getNetworkType() { return BDustNetwork.TYPE; }

  public BDustNetwork getDustNetwork()
  {
    // The first BDustNetwork found while walking up the parent chain is cached; the result is null
    // if there is no such ancestor, and started() clears the cache.
    if (network == null)
    {
      BComplex comp = getParent();
      while (comp != null)
      {
        if (comp instanceof BDustNetwork)
        {
          network = (BDustNetwork)comp;
          break;
        }
        comp = comp.getParent();
      }
    }
    return network;
  }

  public void doAttach()
  {
    // Engaged states, disabled and fatal fault all make the attach a no-op, so a repeated or
    // overlapping attach request does nothing.
    if (getState().isEngaged() || isDisabled() || isFatalFault()) return;
    
    getLog().trace("Attaching");
    try
    {
      // The state is set to attaching before any request so the status and ping logic see the
      // client as engaged while login is in progress.
      setAttaching();
      
      XElem res = send(new LoginReq(getUsername(), getPassword().getString()).encode());
      LoginRes loginRes = new LoginRes(res);
      String token = loginRes.getToken();
      // A response without a token is turned into an exception so the catch below reports it and
      // returns the state to detached.
      if (token == null) throw new XmlException("Login failed", res);
      setControlToken(token);

      // Subscribing needs the fresh login token; its response supplies the notification token and
      // port the channel connects with.
      res = send(new SubscribeReq(token).encode());
      SubscribeRes subRes = new SubscribeRes(res);
      setNotificationToken(subRes.getNotificationToken());
      setNotificationPort(subRes.getNotificationPort());
      
      // The state must already be attached and the channel field set before start(), because the
      // channel's read loop runs only while both hold.
      setAttached();
      pingOk();
      
      channel = new NotificationChannel();
      channel.start();
      
      // If this configuration read throws, the catch sets the state to detached, which ends the
      // channel's loop at its next check, at most about ten seconds later.
      res = send(new GetConfigReq(getControlToken(), "all", new String[] {"config", "Network"}).encode());
      GetConfigRes configRes = new GetConfigRes(res);
      XElem config = configRes.getConfig();
      XElem xel = config.elem("Network");
      NetworkConfig nconfig = new NetworkConfig(xel);
      getNetworkConfig().update(nconfig);
      getLog().trace("Attached");
    }   
    catch (Exception e)
    {
      // The failure is reported through pingFail before the state drops to detached, and the
      // exception is not rethrown to the action caller.
      pingFail(e.toString());
      getLog().error("Attach failed", e);
      setDetached();
    }
  }

  public void doDetach()
  {
    // Only engaged states proceed, so detaching an already detached client does nothing.
    if (getState().isDisengaged()) return;
    
    getLog().trace("Detaching");
    try
    {
      setDetaching();
      if (channel != null)
      {
        // Setting the field to null makes the channel's channel == this test fail, so its loop
        // exits and any socket error it then hits is not reported as a fault.
        channel.interrupt();
        channel = null;
      }
      // The logout still carries the current token; the token is cleared only after this call.
      send(new LogoutReq(getControlToken()).encode());
    }
    catch (Exception e)
    {
      getLog().error("Detach failed", e);
    }
    // This cleanup runs whether or not the logout succeeded, so the client always ends up detached
    // with empty session fields.
    setControlToken("");
    setNotificationPort(0);
    setNotificationToken("");
    setDetached();
  }

  public void doReattach()
  {
    // Both steps run one after the other on the same worker thread, so the attach sees the
    // detached state the detach just set.
    doDetach();
    doAttach();
  }

  public void doPing()
  {
    try           
    {
      // When attached, the ping reads the System configuration as a liveness check; when detached
      // it queues an attach; in the attaching or detaching states it does nothing.
      if (getState().isAttached())
      {
        XElem res = send(new GetConfigReq(getControlToken(), "all", new String[] {"config",  "System"}).encode());
        GetConfigRes configRes = new GetConfigRes(res);
        XElem config = configRes.getConfig();
        XElem xel = config.elem("System");        
        SystemConfig sconfig = new SystemConfig(xel);
        getSystemConfig().update(sconfig);
        pingOk();
      }
      else if (getState().isDetached())
      {
        attach();
      }
    }
    catch (Throwable t)
    {
      getLog().error("Ping failed", t);
      pingFail(t.getMessage());
    }
  }
  
  public void doSetSystemName(BString v) throws Exception
  {
    // The request body nests as config, then System, then systemName holding the new text, so only
    // that one setting is sent.
    XElem systemName = new XElem("systemName").addText(v.getString());
    XElem system = new XElem("System").addContent(systemName);
    XElem config = new XElem("config").addContent(system);
    
    send(new SetConfigReq(getControlToken(), config).encode());
    
    // The ping re-reads the System configuration, so the systemConfig property shows the value the
    // manager actually stored.
    doPing();  // always do a ping
  }
  
  public void doSetLocation(BString v) throws Exception
  {
    XElem location = new XElem("location").addText(v.getString());
    XElem system = new XElem("System").addContent(location);
    XElem config = new XElem("config").addContent(system);
    
    send(new SetConfigReq(getControlToken(), config).encode());
    
    doPing();  // always do a ping
  }  

  public void doSetNetName(BString v) throws Exception
  {
    // Network settings are nested under Network instead of System, and the Network configuration
    // is read back directly rather than through a ping.
    XElem netname = new XElem("netName").addText(v.toString(null));
    XElem network = new XElem("Network").addContent(netname);
    XElem config = new XElem("config").addContent(network);
    
    send(new SetConfigReq(getControlToken(), config).encode());
    
     XElem res = send(new GetConfigReq(getControlToken(), "all", new String[] {"config", "Network"}).encode());
     GetConfigRes configRes = new GetConfigRes(res);
     XElem xel = configRes.getConfig();
     xel = xel.elem("Network");
     NetworkConfig nconfig = new NetworkConfig(xel);
     getNetworkConfig().update(nconfig);        
  }
  
  public void doSetMainFrameSize(BInteger v) throws Exception
  {
    // The integer's text form is sent; for example the default 200 is written as the text 200
    // inside mainFrameSize.
    XElem mainFrameSize = new XElem("mainFrameSize").addText(v.toString(null));
    XElem network = new XElem("Network").addContent(mainFrameSize);
    XElem config = new XElem("config").addContent(network);
    
    send(new SetConfigReq(getControlToken(), config).encode());
    
     XElem res = send(new GetConfigReq(getControlToken(), "all", new String[] {"config", "Network"}).encode());
     GetConfigRes configRes = new GetConfigRes(res);
     XElem xel = configRes.getConfig();
     xel = xel.elem("Network");
     NetworkConfig nconfig = new NetworkConfig(xel);
     getNetworkConfig().update(nconfig);        
  }
  
  public void doSetMaxMotes(BInteger v) throws Exception
  {
    // With the default of 15 the body holds config, then Network, then maxMotes with the text 15,
    // and the Network configuration is read back after the write.
    XElem maxMotes = new XElem("maxMotes").addText(v.toString(null));
    XElem network = new XElem("Network").addContent(maxMotes);
    XElem config = new XElem("config").addContent(network);
    
    send(new SetConfigReq(getControlToken(), config).encode());
    
     XElem res = send(new GetConfigReq(getControlToken(), "all", new String[] {"config", "Network"}).encode());
     GetConfigRes configRes = new GetConfigRes(res);
     XElem xel = configRes.getConfig();
     xel = xel.elem("Network");
     NetworkConfig nconfig = new NetworkConfig(xel);
     getNetworkConfig().update(nconfig);        
  }
  
////////////////////////////////////////////////////////////////
// Access
////////////////////////////////////////////////////////////////
  
  public XElem send(XElem req) throws Exception
  {
    // Every control request goes to the configured hostname and control port; a response without a
    // fault element is returned as it is.
    XElem res = send(req, getHostname(), getControlPort());

    XElem fault = res.elem("fault");
    if (fault == null) return res;

    XElem value = fault.elem("value");
    if (value == null) throw new XmlException(req);

    XElem struct = value.elem("struct");
    if (struct == null) throw new XmlException(req);

    // The fault is searched as a struct of name/value members; for example a member named
    // FaultString with a string value of "bad token" is thrown as an XmlException carrying "bad
    // token".
    XElem[] members = struct.elems("member");
    if (members == null) throw new XmlException(req);
    for(int i=0; i<members.length; i++)
    {
     XElem name = members[i].elem("name");
     if (name == null) continue;
     // The member name is compared ignoring case, and members missing a name, value or string
     // child are skipped.
     if (!name.string().equalsIgnoreCase("faultString")) continue;
     
     XElem value2 = members[i].elem("value");
     if (value2 == null) continue;
     XElem string = value2.elem("string");
     if (string == null) continue;
     throw new XmlException(string.string(), req);
    }
    // if we didn't find a faultString in the struct, just throw our own
    throw new XmlException(req);
  }  

////////////////////////////////////////////////////////////////
// Networking
////////////////////////////////////////////////////////////////

  /**
   * Asynchronous notifications from nodes and gateways is received
   * by a seperate client connection.
   */
  private class NotificationChannel extends Thread
  {
    public void run()
    {
      Socket socket = null;
      try
      {
        // The channel connects to the port given by the subscribe response, which is 0 until a
        // subscribe has succeeded.
        socket = new Socket(getHostname(), getNotificationPort());
        // The ten-second read timeout lets a blocked read give up periodically so the loop can
        // check again whether it should keep running.
        socket.setSoTimeout(10*1000);
        
        OutputStream os = socket.getOutputStream();
        XElem dustnet = new XElem("dustnet").addAttr("version", "1.0");
        XElem authrq = new XElem("authrq");
        XElem token = new XElem("token").addText(getNotificationToken());
        dustnet.addContent(authrq);
        authrq.addContent(token);
        // The first message sends the notification token inside an authrq element under a dustnet
        // root element.
        os.write(bytes(dustnet));
        
        InputStream is = socket.getInputStream();
        // Input is skipped up to and including the first '>' character, and an end of stream
        // before it counts as the manager closing the connection.
        while(true)
        {
          int c = is.read();
          if (c == '>') break;
          if (c < 0) throw new EOFException("closed by the manager");
        }
        
        // the "notification channel is ready"
        XParser parser = XParser.make(is);
        BDustNetwork network = getDustNetwork();
        // The loop continues only while this thread is still the client's current channel and the
        // client is attached, so a detach or a newer channel stops it.
        while(channel == this && BSmartMeshClient.this.getState().isAttached())
        {
          XElem msg = null;
          try
          {
            msg = parser.parse(false);
            if (getNotificationDebug())
            {
              System.out.print(toPathString());
              System.out.println(" NOTIFICATION:");
              msg.dump();
            }
            // Each parsed element is queued as an Event so point and alarm updates run on the
            // network's worker instead of this socket thread.
            network.enqueue(new Event(msg));
          }
          catch (InterruptedIOException e)
          {
            // every ten seconds look to make sure we're still attached
          }
        }
      }
      catch (Exception e)
      {
        // Errors are reported only while this channel is still current and the client attached, so
        // closing the channel on purpose raises no fault.
        if (channel == this && BSmartMeshClient.this.getState().isAttached())
        {
          getLog().error("Notification channel", e);
          pingFail("Notification channel: "+e.getMessage());
        }
      }
      finally
      {
        // The socket is closed on every exit path, and any error from the close is ignored.
        if (socket != null)
        {
          try
          {
            socket.close();
          }
          catch (Exception e)
          {
          }
        }
      }
    }

    private NotificationChannel()
    {
    }
  }
  
  private class Event implements Runnable
  {
    /**
     * This field holds one notification element exactly as the parser produced it.
     */
    XElem msg;
    
    public void run()
    {
      // Elements named data go to the point extension and those named event go to the alarm
      // extension; any other name is dropped.
      String name = msg.name();
      if (name.equals("data"))
         getPoints().processNotification(msg);
      else if (name.equals("event"))
         getAlarms().processNotification(msg);
    }

    public Event(XElem msg)
    {
      this.msg = msg;
    }
  }

////////////////////////////////////////////////////////////////
// Utils
////////////////////////////////////////////////////////////////

  private final byte[] bytes(XElem msg) throws Exception
  {
    // An XML prolog and the element are written into memory, and the bytes are returned in one
    // array for a single socket write.
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    XWriter writer = new XWriter(bos);
    writer.prolog();
    msg.write(writer);
    writer.close();
    return bos.toByteArray();
  }
  
  private final XElem send(XElem msg, String host, int port) throws Exception
  {
    boolean debug = getControlDebug();
    if (debug)
    {
      System.out.println(toPathString()+" REQUEST: ");
      msg.dump();
    }

    URL url = new URL("http://" + host + ':' + port);
    HttpURLConnection h = (HttpURLConnection)url.openConnection();
    h.setDoInput(true);
    h.setDoOutput(true);
    h.setUseCaches(false);
    h.setRequestMethod("POST");
    h.setRequestProperty("Content-Type", "text/xml");

    XWriter writer = new XWriter(h.getOutputStream());
    writer.prolog();
    msg.write(writer);    

    // The body must be flushed before getInputStream(), because that call sends the request and
    // waits for the reply.
    writer.flush();

    XElem rsp = null;
    try
    {
      // The response parse is wrapped so a failed parse can be told apart from a non-2xx HTTP
      // reply.
      rsp = XParser.make(h.getInputStream()).parse(true);
      if (debug)
      {
        System.out.println(toPathString()+" RESPONSE: ");
        rsp.dump();
      }
    }
    catch(Exception e)
    {
      // A failed parse with a non-2xx code becomes an IOException carrying the HTTP response
      // message, for example 500 gives 500/100 = 5, which is not 2; with a 2xx code the original
      // parse error is rethrown.
      if (h.getResponseCode()/100 != 2)
      {
        e.printStackTrace();
        throw new IOException(h.getResponseMessage());
      }
      
      throw e;
    }
    finally
    {
      // The writer is closed on every path, and any error from closing is ignored.
      try { writer.close(); } catch (Exception e) { }
    }
    
    return rsp;
  }

////////////////////////////////////////////////////////////////
// internal callbacks
//////////////////////////////////////////////////////////////// 

  @Override
  public void started() throws Exception
  {
    // Clearing the cached network makes getDustNetwork search the current parent chain again after
    // each start.
    network = null;
    super.started();
  }
  
  @Override
  public void stopped() throws Exception
  {
    try
    {
      // don't let status be OK if we're not running
      setStatus(BStatus.makeDown(getStatus(), true));
      // The status is forced down first, and an engaged client then queues a detach; any exception
      // here is ignored so super.stopped() still runs.
      if (getState().isEngaged()) detach();
    }
    catch(Exception ignore) {}
    super.stopped();
  }

  /**
   * The field is volatile because the action worker writes it and the channel thread reads it in
   * its loop and error checks.
   */
  private volatile NotificationChannel channel;
  /**
   * The field caches the result of getDustNetwork and is null until the first lookup or after a
   * restart.
   */
  private BDustNetwork network;

////////////////////////////////////////////////////////////////
// State
////////////////////////////////////////////////////////////////

  private final void setAttached()
  {
    // The state transitions are made only through these private helpers, which just set the state
    // property.
    setState(BDustState.attached);
  }
  
  private final void setDetached()
  {
    setState(BDustState.detached);
  }
  
  private final void setAttaching()
  {
    setState(BDustState.attaching);
  }

  private final void setDetaching()
  {
    setState(BDustState.detaching);
  }

}
