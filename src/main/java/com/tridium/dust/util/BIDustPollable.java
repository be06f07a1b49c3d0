/*
 * Pollable whose polling BDustPollScheduler performs by calling poll.
 */
package com.tridium.dust.util;

import javax.baja.driver.util.BIPollable;
import javax.baja.sys.Type;

public interface BIDustPollable
  extends BIPollable
{

  public void poll() ;

  public static final Type TYPE = BIDustPollableTypes.loadType();

}
