/*
 * Frozen enum for subscription progress with three states: unsubscribed, pending and subscribed.
 * It has one identity predicate per state and lookups by ordinal or tag.
 */
package com.tridium.dust.util;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BDustSubscription
  extends BFrozenEnum
{

  private BDustSubscription(int ordinal) { super(ordinal); }

  public final Type getType() { return TYPE; }

  /**
   * Lookups use the range shared by all three constants, reached through unsubscribed.
   */
  public static final BDustSubscription make(int ordinal) { return (BDustSubscription)unsubscribed.getRange().get(ordinal, false); }

  public static final BDustSubscription make(String tag) { return (BDustSubscription)unsubscribed.getRange().get(tag); }

  public final boolean isPending() { return this == pending; }

  public final boolean isSubscribed() { return this == subscribed; }

  public final boolean isUnsubscribed() { return this == unsubscribed; }

  /**
   * Ordinal 0 is unsubscribed, so a stored value of 0 resolves to the unsubscribed instance.
   */
  public static final int UNSUBSCRIBED = 0;
  public static final int PENDING      = 1;
  public static final int SUBSCRIBED   = 2;

  public static final BDustSubscription unsubscribed = new BDustSubscription(UNSUBSCRIBED);
  public static final BDustSubscription pending      = new BDustSubscription(PENDING);
  public static final BDustSubscription subscribed   = new BDustSubscription(SUBSCRIBED);

  public static final Type TYPE = Sys.loadType(BDustSubscription.class);

}
