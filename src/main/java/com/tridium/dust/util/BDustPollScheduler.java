/*
 * Poll scheduler that handles each pollable it is given by calling that object's own poll method.
 */
package com.tridium.dust.util;

import javax.baja.driver.util.BIPollable;
import javax.baja.driver.util.BPollScheduler;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDustPollScheduler
  extends BPollScheduler
{

  public Type getType() { return TYPE; }

  /**
   * The cast assumes every object polled here implements BIDustPollable; any other pollable raises
   * ClassCastException at this line.
   */
  public void doPoll(BIPollable pointObj) { ((BIDustPollable)pointObj).poll(); }

  ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BDustPollScheduler.class);



}
