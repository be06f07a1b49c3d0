package com.tridium.dust.util;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

final class BIDustPollableTypes {
  static Type loadType()
  {
    if (pollableClass == null)
      pollableClass = classFor("[Lcom.tridium.dust.util.BIDustPollable;");
    return Sys.loadType(pollableClass);
  }
  
  // resolves the array class name and returns its component class
  static Class classFor(String name)
  {
    try
    {
      Class c = Class.forName(name);
      return c.getComponentType();
    }
    catch (java.lang.ClassNotFoundException x)
    {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }
  static java.lang.Class pollableClass;
}
