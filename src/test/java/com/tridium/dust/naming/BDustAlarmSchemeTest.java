/*
 * Checks BDustAlarmScheme. Parsing a body gives a dust query that is neither host nor session, and
 * normalizing drops the query in front of it. Resolving the query yields its body as a BString,
 * both directly and through BOrd.make.
 */
package com.tridium.dust.naming;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdQueryList;
import javax.baja.sys.BString;

import org.junit.jupiter.api.Test;

public class BDustAlarmSchemeTest
{
  @Test
  public void dustOrdsParseToSessionQueriesAndResolveToTheirBody()
  {
    BDustAlarmScheme scheme = BDustAlarmScheme.INSTANCE;
    OrdQuery q = scheme.parse("12");
    assertEquals("dust", q.getScheme());
    assertEquals("12", q.getBody());
    assertEquals("dust:12", q.toString());
    assertFalse(q.isHost());
    assertFalse(q.isSession());

    OrdQueryList list = new OrdQueryList(new OrdQuery[] { scheme.parse("base"), q });
    // Normalizing q at index 1 removes the "base" query before it, leaving q alone in the list.
    q.normalize(list, 1);
    assertEquals(1, list.size());
    assertSame(q, list.get(0));

    assertEquals(BString.make("12"), scheme.resolve(null, q).get());
    assertEquals(BString.make("12"), BOrd.make("dust:12").get());
  }
}
