/*
 * Frozen enum of four attachment states: attaching, attached, detaching and detached. Instances
 * can be looked up by ordinal or tag, and predicates group them into engaged (attaching or
 * attached) and disengaged (detaching or detached).
 */
package com.tridium.dust.util;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BDustState
  extends BFrozenEnum
{

  private BDustState(int ordinal) { super(ordinal); }

  public final Type getType() { return TYPE; }

  /**
   * Both lookups go through the range shared by all constants; attaching serves only as a handle
   * on that range.
   */
  public static final BDustState make(int ordinal) { return (BDustState)attaching.getRange().get(ordinal, false); }

  public static final BDustState make(String tag) { return (BDustState)attaching.getRange().get(tag); }

  public final boolean isAttached() { return this == attached; }

  public final boolean isAttaching() { return this == attaching; }

  public final boolean isDetached() { return this == detached; }

  public final boolean isDetaching() { return this == detaching; }

  public final boolean isDisengaged() { return isDetached() || isDetaching(); }

  public final boolean isEngaged() { return isAttached() || isAttaching(); }

  /**
   * These ordinals are passed to the private constructor and are what make(int) maps back from.
   * Renumbering them changes which instance a stored ordinal resolves to.
   */
  public static final int ATTACHING = 0;
  public static final int ATTACHED  = 1;
  public static final int DETACHING = 2;
  public static final int DETACHED  = 3;

  public static final BDustState attaching = new BDustState(ATTACHING);
  public static final BDustState attached  = new BDustState(ATTACHED);
  public static final BDustState detaching = new BDustState(DETACHING);
  public static final BDustState detached  = new BDustState(DETACHED);

  public static final Type TYPE = Sys.loadType(BDustState.class);
}
