/*
 * Network component for the dust driver. It declares hidden alarm-source and ping-health slots, a
 * thread pool and a tuning-policy map. It tells the device framework to create BDustDeviceFolder
 * folders and BSmartMeshClient devices. All asynchronous work, including every action posted to
 * the network, is queued on the pool held in the threadPool slot. That slot must therefore hold a
 * BDustThreadPool, because getThreadPool casts it.
 */
package com.tridium.dust;

import com.tridium.dust.util.BDustThreadPool;

import javax.baja.alarm.BAlarmSourceInfo;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.ping.BPingHealth;
import javax.baja.driver.point.BTuningPolicyMap;
import javax.baja.license.Feature;
import javax.baja.sys.Action;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;
import javax.baja.util.Lexicon;

/**
 * BDustNetwork
 *
 */
public class BDustNetwork extends BDeviceNetwork
{

////////////////////////////////////////////////////////////////
// Property "alarmSourceInfo"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>alarmSourceInfo</i> property.
   */
  public static final Property alarmSourceInfo = newProperty(Flags.HIDDEN, new BAlarmSourceInfo(), null);

  

////////////////////////////////////////////////////////////////
// Property "health"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>health</i> property.
   */
  public static final Property health = newProperty(Flags.HIDDEN, new BPingHealth(), null);
  
  
////////////////////////////////////////////////////////////////
// Property "threadPool"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>threadPool</i> property.
   * @see #getThreadPool
   * @see #setThreadPool
   */
  public static final Property threadPool = newProperty(0, new BDustThreadPool(), null);
  
  /**
   * Get the <i>threadPool</i> property.
   * @see #threadPool
   */
  public BDustThreadPool getThreadPool() { return (BDustThreadPool)get(threadPool); }

  /**
   * Set the <i>threadPool</i> property.
   * @see #threadPool
   */
  public void setThreadPool(BDustThreadPool v) { set(threadPool, v, null); }

////////////////////////////////////////////////////////////////
// Property "tuningPolicies"
////////////////////////////////////////////////////////////////
  
  
  
  public static final Property tuningPolicies = newProperty(0, new BTuningPolicyMap(), null);

  /**
   * Casts whatever value the tuningPolicies slot holds to BTuningPolicyMap.
   */
  public BTuningPolicyMap getTuningPolicies() { return (BTuningPolicyMap)get(tuningPolicies); }

  /**
   * Passing a null context means the change carries no caller context.
   */
  public void setTuningPolicies(BTuningPolicyMap v) { set(tuningPolicies, v, null); }
  
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDustNetwork.class);
  
/////////////////////////////////////////////////////////////////
// Component Methods
/////////////////////////////////////////////////////////////////

  /**
   * All thread-pooled operations go through here.
   */
  public final void enqueue(Runnable work) { getThreadPool().post(work); }

  /**
   * @return the device folder type.
   * 
   */
  public final Type getDeviceFolderType() { return BDustDeviceFolder.TYPE; }

  /**
   * @return the device type.
   * 
   */
  public final Type getDeviceType() { return BSmartMeshClient.TYPE; }

  /**
   * Asks the system license manager for the feature named "dust" under vendor "tridium".
   */
  public final Feature getLicenseFeature()
  {
    return Sys.getLicenseManager().getFeature("tridium", "dust");
  }
  

////////////////////////////////////////////////////////////////
// Utilities
/////////////////////////////////////////////////////////////////

  public String lex(String key)
  {
    // Because the field is static, the lexicon is built once from this class and then shared by
    // every network instance.
    if (lexicon == null)
    {
      // getType().getTypeClass() resolves to this class for a BDustNetwork, and to the subclass
      // for any subclass.
      lexicon = Lexicon.make(getType().getTypeClass());
    }
    return lexicon.getText(key);
  }
  
  /**
   * Starts as null so that no lexicon is loaded until lex is first called.
   */
  static Lexicon lexicon = null;

  /**
   * Delegates any posted action into the thread pool.
   */
  @Override
  public final IFuture post(Action action, BValue value, Context cx)
  {
    // The Invocation bundles the target, the action, its argument and the context, so a pool
    // thread can run the action later instead of the caller's thread.
    enqueue(new Invocation(this, action, value, cx));  
    // The method returns no future, so the caller cannot wait on the queued action or read its
    // result.
    return null;
  }
  
}
