package com.tridium.dust.point;

import com.tridium.dust.BDustNetwork;
import com.tridium.dust.BSmartMeshClient;
import com.tridium.dust.messages.Notification;

import java.util.TreeMap;

import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;
import javax.baja.xml.XElem;

/**
 * BDustPointDeviceExt is the device extension for the BSmartMeshClient device.
 * It takes care of the subscription logic that allows proxy point extensions
 * to employ asynchronous modes for efficient reads.
 *
 */
public class BDustPointDeviceExt
  extends BPointDeviceExt
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  public static final Action submitPointDiscoveryJob = newAction(Flags.HIDDEN, BString.DEFAULT, null);
  
  /** Invoke submitPointDiscoveryJob action */
  public BOrd submitPointDiscoveryJob(BValue parameter) { return (BOrd)invoke(submitPointDiscoveryJob, parameter, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDustPointDeviceExt.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public final BOrd doSubmitPointDiscoveryJob(BValue value, Context context) {
    // Discovery started from the extension and from the point folder builds the same job against
    // this extension; submit returns the ord of the running job.
    return new BDustPointDiscoveryJob(this, value).submit(context);
  }

///////////////////////////////////////////////////////////////
// Point extension implementation
///////////////////////////////////////////////////////////////

  public final Type getDeviceType() { return BSmartMeshClient.TYPE; }

  /**
   * This cast requires the extension to sit directly under a BSmartMeshClient; any other parent
   * throws ClassCastException.
   */
  public final BSmartMeshClient getSmartMeshClient() { return (BSmartMeshClient)getParent(); }
  public final BDustNetwork getDustNetwork() { return getSmartMeshClient().getDustNetwork(); }
  
  public final Type getPointFolderType() { return BDustPointFolder.TYPE; }
  public final Type getProxyExtType() { return BDustProxyExt.TYPE; }

  /**
   * Post an invocation to the network's command queue.
   */
  public final IFuture post(Action action, BValue arg, Context cx) 
  { 
    // The action runs later from the network's queue, so no future is returned and callers must
    // not wait on the result.
    getDustNetwork().enqueue(new Invocation(this, action, arg, cx));
    return null;
  }
  
///////////////////////////////////////////////////////////////
// Subscription routing
///////////////////////////////////////////////////////////////
  
  /*
   * A map holds references to the proxy points that have registered
   * a subscription with this device extension.  The map is keyed
   * by the concatenation of mote/channel IDs.
   */
  private TreeMap map = new TreeMap();
              
  /**
   * Route a received notification to the appropriate proxy extension.
   */
  public void processNotification(XElem elem)
  {
    // Notifications that arrive while the extension is not running are dropped rather than routed.
    if (!isRunning()) return;
    Notification n = new Notification(elem);
    String mid = n.getMacAddr();
    for(int i=0,size=n.getSampleSize(); i<size; ++i) {
      String cid = n.getSampleChId(i);
      BDustProxyExt proxy;
      // The lock covers only the lookup, matching subscribe and unsubscribe; processRead runs
      // outside it.
      synchronized (this) { proxy = (BDustProxyExt)map.get(mapId(mid, cid)); }
      // Samples for a mote/channel pair with no registered proxy are ignored.
      if (proxy != null) proxy.processRead(n, i);
    }
  }
  
  /**
   * Register a subscription.
   */
  public synchronized void subscribe(BDustProxyExt proxy, String mid, String cid, Context cx)
  {
    // An empty mote MAC or channel id cannot form a routable key, so the proxy is told to fall
    // back to polling.
    if (mid.length() == 0 || cid.length() == 0) { proxy.subscribeFail(); return; }
    // One proxy per key: a second proxy subscribing to the same mote and channel replaces the
    // first, which then gets no notifications.
    map.put(mapId(mid, cid), proxy);
    proxy.subscribeOk();
  }

  /**
   * Deregister a subscription.
   */
  public synchronized void unsubscribe(BDustProxyExt proxy, String mid, String cid, Context cx)
  {
    // Removal is by key alone, so whichever proxy currently holds this mote/channel pair loses its
    // routing.
    if (mid.length() == 0 || cid.length() == 0) return;
    map.remove(mapId(mid, cid));
  }

  /**
   * This method is used for consistently creating the map key.
   */
  private final String mapId(String moteMac, String channelId)
  {
    // Example: MAC "A1" and channel "temp" give the key "A1_temp".
    return moteMac + '_' + channelId;
  }

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  public BDustPointDeviceExt()
  {
  }
}
