/*
 * Runs device discovery through the network's queue rather than on the job's own thread. Running
 * the job clears the canceled flag and invokes the discover action; post intercepts that action
 * and hands it to the network's enqueue as an Invocation, and the framework then dispatches it to
 * the subclass's doDiscover. Cancelling only sets a flag, so doDiscover must poll isCanceled to
 * stop early. Results are stored as transient child slots of the job.
 */
package com.tridium.dust.util;

import com.tridium.dust.BDustNetwork;

import javax.baja.job.BJob;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Action;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * BDustDiscoveryJob base class for discover jobs
 */
public abstract class BDustDiscoveryJob
  extends BJob
{

  ////////////////////////////////////////////////////////////////
// Define
////////////////////////////////////////////////////////////////

  // slots
  public static final Action discover = newAction(Flags.ASYNC, null);

  // action
  public void discover() { invoke(discover, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDustDiscoveryJob.class);

  ////////////////////////////////////////////////////////////////
// BDustDiscoveryJob
////////////////////////////////////////////////////////////////

  public BDustDiscoveryJob()
  {
  }

  /**
   * The network given here is the one post enqueues discover invocations on.
   */
  public BDustDiscoveryJob(BDustNetwork network)
  {
    this.network = network;
  }

  /** reimplement to do the work */
  public abstract void doDiscover(Context cx);

  /** add a result */
  public void addResult(String name, BValue v)
  {
    // Names are escaped into legal slot names, and the trailing '?' makes the add pick a unique
    // name when one is taken, so repeated names are all kept.
    add(SlotPath.escape(name)+"?", v, Flags.TRANSIENT);
  }
  /** was last op cancelled? */
  public boolean isCanceled() { return canceled; }

////////////////////////////////////////////////////////////////
// Implementation
////////////////////////////////////////////////////////////////

  public void doRun(Context cx)
  {
    // Cleared before each run so a cancel from an earlier run does not stop this one.
    canceled = false;
    discover();
  }

  public void doCancel(Context cx)
  {
    // Nothing is interrupted here; doDiscover sees the change only through isCanceled.
    canceled = true;
  }

  /** override to run discover invocations through the network's queue */
  public IFuture post(Action a, BValue arg, Context cx)
  {
    if (a == discover)
    {
      // No future is returned because the work finishes later, when the network processes its
      // queue.
      network.enqueue(new Invocation(this, discover, arg, cx));
      return null;
    }
    else
      return super.post(a, arg, cx);
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private BDustNetwork network;   // provided in constructor
  private boolean canceled = false; // was last op canceled?

}
