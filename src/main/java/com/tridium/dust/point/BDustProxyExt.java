package com.tridium.dust.point;

import com.tridium.dust.BDustNetwork;
import com.tridium.dust.BSmartMeshClient;
import com.tridium.dust.messages.ActuateReq;
import com.tridium.dust.messages.MethodResponse;
import com.tridium.dust.messages.Notification;
import com.tridium.dust.util.BDustSubscription;
import com.tridium.dust.util.BIDustPollable;
import com.tridium.dust.util.Special;

import java.util.Date;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BStringPoint;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.point.BReadWriteMode;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;
import javax.baja.xml.XElem;

/**
 * BDustProxyExt is the proxy extension that models the SmartMesh 
 * devices channels.  The proxy ext allows for three poll modes:
 * 
 * polled      - the channel is polled by the poll scheduler
 * subscribed  - the channel registers for asynchronous received values
 * pending     - the channel is waiting for an async received value
 * 
 */
public class BDustProxyExt
  extends BProxyExt
  implements BIDustPollable
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


////////////////////////////////////////////////////////////////
// Property "moteId"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>moteId</code> property.
   * @see com.tridium.dust.point.BDustProxyExt#getMoteId
   * @see com.tridium.dust.point.BDustProxyExt#setMoteId
   */
  public static final Property moteId = newProperty(0, "", null);
  
  /** Get the <code>moteId</code> property. */
  public String getMoteId() { return getString(moteId); }
  
  /** Set the <code>moteId</code> property. */
  public void setMoteId(String v) { setString(moteId, v, null); }

////////////////////////////////////////////////////////////////
// Property "moteMac"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>moteMac</code> property.
   * @see com.tridium.dust.point.BDustProxyExt#getMoteMac
   * @see com.tridium.dust.point.BDustProxyExt#setMoteMac
   */
  public static final Property moteMac = newProperty(0, "", null);
  
  /** Get the <code>moteMac</code> property. */
  public String getMoteMac() { return getString(moteMac); }
  
  /** Set the <code>moteMac</code> property. */
  public void setMoteMac(String v) { setString(moteMac, v, null); }

////////////////////////////////////////////////////////////////
// Property "channelId"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>channelId</code> property.
   * @see com.tridium.dust.point.BDustProxyExt#getChannelId
   * @see com.tridium.dust.point.BDustProxyExt#setChannelId
   */
  public static final Property channelId = newProperty(0, "", null);
  
  /** Get the <code>channelId</code> property. */
  public String getChannelId() { return getString(channelId); }
  
  /** Set the <code>channelId</code> property. */
  public void setChannelId(String v) { setString(channelId, v, null); }

////////////////////////////////////////////////////////////////
// Property "sampleTime"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>sampleTime</code> property.
   * @see com.tridium.dust.point.BDustProxyExt#getSampleTime
   * @see com.tridium.dust.point.BDustProxyExt#setSampleTime
   */
  public static final Property sampleTime = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  
  /** Get the <code>sampleTime</code> property. */
  public String getSampleTime() { return getString(sampleTime); }
  
  /** Set the <code>sampleTime</code> property. */
  public void setSampleTime(String v) { setString(sampleTime, v, null); }

////////////////////////////////////////////////////////////////
// Property "mode"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>mode</code> property.
   * @see com.tridium.dust.point.BDustProxyExt#getMode
   * @see com.tridium.dust.point.BDustProxyExt#setMode
   */
  public static final Property mode = newProperty(Flags.READONLY | Flags.DEFAULT_ON_CLONE, BReadWriteMode.readWrite, null);

  /** Get the <code>mode</code> property. 
   * @see com.tridium.dust.point.BDustProxyExt#mode
   */
  public BReadWriteMode getMode() { return (BReadWriteMode)get(mode); }

  /** Set the <code>mode</code> property. 
   * @see com.tridium.dust.point.BDustProxyExt#mode
   */
  public void setMode(BReadWriteMode v) { set(mode, v, null); }

////////////////////////////////////////////////////////////////
// Property "pollFrequency"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>pollFrequency</code> property.
   * @see com.tridium.dust.point.BDustProxyExt#getPollFrequency
   * @see com.tridium.dust.point.BDustProxyExt#setPollFrequency
   */
  public static final Property pollFrequency = newProperty(Flags.HIDDEN, BPollFrequency.normal, null);

  /** Get the <code>pollFrequency</code> property. 
   * @see com.tridium.dust.point.BDustProxyExt#pollFrequency
   */
  public BPollFrequency getPollFrequency() { return (BPollFrequency)get(pollFrequency); }

  /** Set the <code>pollFrequency</code> property. 
   * @see com.tridium.dust.point.BDustProxyExt#pollFrequency
   */
  public void setPollFrequency(BPollFrequency v) { set(pollFrequency, v, null); }

////////////////////////////////////////////////////////////////
// Property "asyncNotification"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>asyncNotification</code> property.
   * @see com.tridium.dust.point.BDustProxyExt#getAsyncNotification
   * @see com.tridium.dust.point.BDustProxyExt#setAsyncNotification
   */
  public static final Property asyncNotification = newProperty(Flags.READONLY | Flags.TRANSIENT, BDustSubscription.unsubscribed, null);
  
  /** Get the <code>asyncNotification</code> property. */
  public BDustSubscription getAsyncNotification() { return (BDustSubscription)get(asyncNotification); }
  
  /** Set the <code>asyncNotification</code> property. */
  public void setAsyncNotification(BDustSubscription v) { set(asyncNotification, v, null); }

////////////////////////////////////////////////////////////////
// Action "performWrite"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>performWrite</code> action.
   * @see com.tridium.dust.point.BDustProxyExt#performWrite()
   */
  public static final Action performWrite = newAction(0, null);
  
  /** Invoke the <code>performWrite</code> action. */
  public void performWrite() { invoke(performWrite, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDustProxyExt.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    // Values loaded during decoding must not trigger resubscription; started() subscribes once the
    // component runs.
    if (cx == Context.decoding) return;
    if (p == channelId || p == moteId || p == moteMac) {
      // If the subscription addressing changes, then the subscription needs to
      // be unsubscribed and then subscribed again so the device extension can 
      // correctly route notifications.
      if (getAsyncNotification().isSubscribed()) {
        // The cached mid and cid still hold the address used when subscribing, which is the key
        // the extension stored; the new property values would miss it.
        getDustPointDeviceExt().unsubscribe(this, mid, cid, cx);
        setAsyncNotification(BDustSubscription.unsubscribed);
      }
      // mid() and cid() refresh the cache from the new properties, so the next unsubscribe removes
      // the correct key.
      if (readSubscribed) {
        getDustPointDeviceExt().subscribe(this, mid(), cid(), cx);
      }
    }
  }
  
  //////////////////////////////////////////////////
  // Write
  //////////////////////////////////////////////////

  /**
   * Write the present value for this proxy point.  Writes are
   * only performed on actuation channels.
   */
  public void doPerformWrite()
  {
    try {
      BStatusValue val = getWriteValue();
    
      // Any non-boolean write value ends in writeFail through the catch below.
      if (!(val instanceof BStatusBoolean)) { throw new IllegalStateException("Only digital points can be actuated."); }
      boolean b = ((BStatusBoolean)val).getBoolean();
      
      // The actuate request carries "1" for true and "0" for false.
      String s = "0";
      if (b) s = "1";

      BSmartMeshClient c = getSmartMeshClient();
      // The mote id must parse as an integer after trimming; a non-numeric id throws and is
      // reported as a write failure.
      XElem res = c.send(new ActuateReq(c.getControlToken(), Integer.parseInt(getMoteId().trim()), getChannelId(), s).encode());
      MethodResponse mReply = new MethodResponse(res);
      if (mReply.isOk()) 
        writeOk(val);
      else 
        writeFail(mReply.getMessage());
    }
    catch(Exception e) {
      // Every failure is logged with the point's path and reported through writeFail, so the write
      // never stays pending.
      getSmartMeshClient().getLog().error("Write failed: " + toPathString(), e);
      writeFail(e.getMessage());
    }
  }
  
  //////////////////////////////////////////////////
  // BProxyExt
  //////////////////////////////////////////////////

  public Type getDeviceExtType() { return BDustPointDeviceExt.TYPE; }
  
  /**
   * Found by walking up the parents and cached until stopped; null when no BDustPointFolder is
   * above this point.
   */
  private BDustPointFolder folder;
  public BDustPointFolder getFolder()
  {
    if (folder == null) {
      BComplex p = getParent();
      while(p != null) {
        if (p instanceof BDustPointFolder) {
          folder = (BDustPointFolder)p;
          break;
        }
        p = p.getParent();
      }
    }
    return folder;
  }

  //////////////////////////////////////////////////
  // Convenience methods
  //////////////////////////////////////////////////

  public BSmartMeshClient getSmartMeshClient() { return (BSmartMeshClient)getDevice(); }
  
  /**
   * Cached until stopped, so a proxy moved to another device resolves its extension again on the
   * next start.
   */
  private BDustPointDeviceExt deviceExt;
  public BDustPointDeviceExt getDustPointDeviceExt()
  {
    if (deviceExt == null) {
      deviceExt = (BDustPointDeviceExt)getDeviceExt();
    }
    return deviceExt;
  }

  public BDustNetwork getDustNetwork() { return getSmartMeshClient().getDustNetwork(); }

  //////////////////////////////////////////////////
  // Point processing
  //////////////////////////////////////////////////

  public boolean isReadSubscribed() { return readSubscribed; }
  /**
   * Reads are driven by notifications routed from the device extension, so these framework hooks
   * do nothing here.
   */
  public void read() {}
  public void readSubscribed(Context cx) {}
  public void readUnsubscribed(Context cx) {}

  public void poll()
  {
    // Only polls while no async subscription is registered; subscribed and pending proxies wait
    // for notifications.
    if (getAsyncNotification().isUnsubscribed()) read();
  }
  
  public IFuture post(Action action, BValue arg, Context cx) 
  { 
    getDustNetwork().enqueue(new Invocation(this, action, arg, cx));
    return null;
  }

  /**
   * This callback trusts the chain.  If a component in the chain saw
   * the need to set stale, then it really does need to be stale.
   */ 
  public void setStale(boolean trickleDown, Context context) 
  {
    super.setStale(trickleDown, context);
    // Only a stale state passed down the chain triggers a read; a locally set stale does not.
    if (trickleDown) read();
  }

  /**
   * Whether this proxy has asked for notifications, kept apart from asyncNotification, which shows
   * the outcome.
   */
  private boolean readSubscribed = false;        

  //////////////////////////////////////////////////
  // Subscription support
  //////////////////////////////////////////////////

  public void started()
    throws Exception
  {
    super.started();
    // A dynamic "special" slot registers its Special for this mote's MAC before subscribing, so
    // later handling for that mote can find it.
    if (get("special") != null) { 
      Special s = Special.getSpecial(get("special").toString());
      Special.setMoteSpecial(getMoteMac(), s);
    }
    // Subscribes as soon as the proxy starts, whether or not the point itself is subscribed.
    dustReadSubscribed(null);
  }
  
  public final void stopped() 
    throws Exception 
  { 
    dustReadUnsubscribed(null);
    // Cached lookups are cleared so the next start resolves them from the new location.
    deviceExt = null;
    folder = null;
    super.stopped();
  }
  
  public boolean write(Context cx)
  {
    // A null-status write value is not sent, and false tells the framework no write was made.
    if (getWriteValue().getStatus().isNull()) return false;
    performWrite();
    return true;
  }

  /**
   * The proxy will make its first request for an 
   * asynchronous read.
   */
  protected void dustReadSubscribed( Context cx )
  {
    // Repeated calls do nothing while already subscribed.
    if( readSubscribed ) return;
    readSubscribed = true;
    // Pending is set before subscribing because the extension answers with subscribeOk or
    // subscribeFail during this call.
    setAsyncNotification(BDustSubscription.pending);
    getDustPointDeviceExt().subscribe( this, mid(), cid(), cx );
  }

  protected void dustReadUnsubscribed( Context cx )
  {
    if( !( readSubscribed ) )
      return;

    readSubscribed = false;
    // A registered subscription is removed from the extension's map; otherwise the proxy was left
    // on the poll scheduler by subscribeFail and is removed from it.
    if(getAsyncNotification().isSubscribed()) {
      getDustPointDeviceExt().unsubscribe(this, mid, cid, cx);
    }
    else {
      getSmartMeshClient().getPollScheduler().unsubscribe(this);
    }
    setAsyncNotification(BDustSubscription.unsubscribed);
  }

  //////////////////////////////////////////////////
  // Message processing
  //////////////////////////////////////////////////

  protected BStatusValue makeVal(String value) 
  {
    BStatusValue result = null;
    BControlPoint point = (BControlPoint)getParent();
    // A non-numeric sample throws NumberFormatException out of processRead, and no value is set.
    if (point instanceof BNumericPoint) {
      result = new BStatusNumeric(Double.parseDouble(value));
    }
    else if (point instanceof BBooleanPoint) {
      // "0" and "1" map directly; any other text is true only if it equals "true" ignoring case.
      if (value.equals("0"))
        result = new BStatusBoolean(false);
      else if (value.equals("1"))
        result = new BStatusBoolean(true);
      else
        result = new BStatusBoolean(value.toLowerCase().equals("true"));
    }
    else if (point instanceof BStringPoint) {
      result = new BStatusString(value);
    }
    else {
      // For other point types a null is returned, and processRead ignores the sample.
      getNetwork().getLog().error("Read failure: " + toPathString(), new Exception());
    }
    return result;
  }

  protected void processRead( Notification n, int index ) 
  {
    String sample = n.getSampleValue(index);
    String time = n.getSampleTime(index);
    BStatusValue val = makeVal(sample);
    if (val != null) { 
      try {
        // Sample times are read as epoch milliseconds; text that does not parse is stored
        // unchanged.
        setSampleTime(new Date(Long.parseLong(time)).toString());
      }
      catch(Exception e) {
        setSampleTime(time);
      }
      readOk( val );
    }
  }

  /**
   * After this call the proxy is unsubscribed and the poll scheduler reads it instead.
   */
  protected void subscribeFail() 
  {
    // If we get this call, then the asynchronous instance
    // failed.  Let's fall back to a polling state.
    setAsyncNotification(BDustSubscription.unsubscribed);
    getSmartMeshClient().getPollScheduler().subscribe(this);
  }

  protected void subscribeOk() 
  {
    setAsyncNotification(BDustSubscription.subscribed);
  }

  //////////////////////////////////////////////////
  // Private methods
  //////////////////////////////////////////////////

  /*
   * To enable correct routing of subscriptions, a proxy's addressing
   * info will be kept in these private members.
   */
  private String cid;
  /**
   * cid() and mid() refresh these fields from the properties; the bare fields keep the address of
   * the last subscription for unsubscribing.
   */
  private String mid;

  private final String cid()
  {
    cid = getChannelId();
    return cid;
  }

  private final String mid()
  {
    mid = getMoteMac();
    return mid;
  }
}
