/*
 * Defines the "dust" ORD scheme as a singleton whose parse wraps the query body in a
 * DustAlarmQuery. Its resolve turns that body into a BString target layered on the base target
 * without interpreting it. The query reports itself as neither host nor session, and during
 * normalization it calls shiftToSession on the query list at its own position.
 */
package com.tridium.dust.naming;

import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdQueryList;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.SyntaxException;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDustAlarmScheme creates and resolves OrdQueries
 * with the "dust" scheme.
 */
public class BDustAlarmScheme extends BOrdScheme
{
  /**
   * Singleton instance.
   */
  public static final BDustAlarmScheme INSTANCE = new BDustAlarmScheme();

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BDustAlarmScheme.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
/////////////////////////////////////////////////////////////////
// Parsing
/////////////////////////////////////////////////////////////////
  public OrdQuery parse(String body)
  {
    return new DustAlarmQuery(body);
  }

/////////////////////////////////////////////////////////////////
// Ord Query
/////////////////////////////////////////////////////////////////
  public OrdTarget resolve(OrdTarget base, OrdQuery query)
    throws SyntaxException, UnresolvedException
  {
    // No lookup is done here: the body is wrapped as a BString on top of base, so resolving
    // dust:abc yields a target holding the string abc.
    return new OrdTarget(base, BString.make(query.getBody()));
  }
  
///////////////////////////////////////////////////////////////////////////
// Private
///////////////////////////////////////////////////////////////////////////
  private BDustAlarmScheme()
  {
    // The private constructor keeps INSTANCE the only instance, and the scheme id given here
    // matches the one DustAlarmQuery reports.
    super("dust");
  }

/////////////////////////////////////////////////////////////////
// Inner Class: DustAlarmQuery
/////////////////////////////////////////////////////////////////

  /**
   * DustAlarmQuery.
   */
  static class DustAlarmQuery implements OrdQuery
  {
    public boolean isHost() { return false; }
    public boolean isSession() { return false; }
    public void normalize(OrdQueryList list, int pos) { list.shiftToSession(pos); }
    public String getScheme() { return "dust"; }
    public String getBody() { return body; }
    /**
     * Rebuilds the ORD text from the scheme and body, so a body of abc prints as dust:abc.
     */
    public String toString() { return "dust:" + body; }
    
    DustAlarmQuery(String body) { this.body = body; }
    
    String body;
  }
}
