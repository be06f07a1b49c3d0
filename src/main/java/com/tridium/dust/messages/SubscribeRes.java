/*
 * Reads the notification port and token from the first parameter of a subscribe response by
 * walking value, array and data, then taking the second data entry for the port and the first for
 * the token. With no parameters, both getters throw IllegalArgumentException.
 */
package com.tridium.dust.messages;

import javax.baja.xml.XElem;

public class SubscribeRes extends Method
{
  public int getNotificationPort()
  {
    if (params == null || params.length == 0) throw new IllegalArgumentException("Subscribe Failed");
    return Integer.parseInt(
        childElem(childElem(childElem(childElem(childElem(params[0], "value"), "array"), "data"), 1), 0)
          .string());
  }

  public String getNotificationToken()
  {
    if (params == null || params.length == 0) throw new IllegalArgumentException("Subscribe Failed");
    return childElem(childElem(childElem(childElem(childElem(params[0], "value"), "array"), "data"), 0), 0)
          .string();
  }

  public SubscribeRes() {}
  public SubscribeRes(XElem x) { decode(x); }
}
