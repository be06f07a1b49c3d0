/*
 * Point folder for SmartMesh proxy points that reaches its device extension, client and network
 * through the device extension above it. It starts point discovery on that extension. Actions
 * posted to it are queued on the network as Invocations.
 */
package com.tridium.dust.point;

import com.tridium.dust.BDustNetwork;
import com.tridium.dust.BSmartMeshClient;

import javax.baja.driver.point.BPointFolder;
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

/**
 * BDustPointFolder controls a list of SmartMesh proxy point extensions.
 *
 */
public class BDustPointFolder
  extends BPointFolder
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
  public static final Type TYPE = Sys.loadType(BDustPointFolder.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public final BOrd doSubmitPointDiscoveryJob(BValue value, Context context) {
    // The job is built from the device extension rather than from this folder, so discovery
    // started here and on the extension queries the same client.
    return new BDustPointDiscoveryJob(getDustPointDeviceExt(), value).submit(context);
  }
  
  public final BSmartMeshClient getSmartMeshClient() { return getDustPointDeviceExt().getSmartMeshClient(); }
  /**
   * The cast assumes the folder sits under a BDustPointDeviceExt; any other device extension
   * throws ClassCastException.
   */
  public final BDustPointDeviceExt getDustPointDeviceExt() { return (BDustPointDeviceExt)getDeviceExt(); }
  public final BDustNetwork getDustNetwork() { return getSmartMeshClient().getDustNetwork(); }
  
  /**
   * Post an invocation to the network's command queue.
   */
  public final IFuture post(Action action, BValue arg, Context cx) 
  { 
    getDustNetwork().enqueue(new Invocation(this, action, arg, cx));
    // Null is returned because the action runs later from the network queue, so callers get no
    // future to wait on.
    return null;
  }
};
