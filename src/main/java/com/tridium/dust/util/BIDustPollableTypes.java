/*
 * Looks up the framework Type for the BIDustPollable interface.
 */
package com.tridium.dust.util;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

final class BIDustPollableTypes {
  static Type loadType()
  {
    return Sys.loadType(BIDustPollable.class);
  }
}
