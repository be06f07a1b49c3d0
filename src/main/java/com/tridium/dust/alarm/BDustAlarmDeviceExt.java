/*
 * Turns XML notifications into alarm records and routes them through the station alarm service,
 * and returns earlier alarms to normal when a close event names them. processNotification checks
 * the notification's children in order and acts on the first recognized name. makeAlarm builds
 * each record from the notification's own timeStamp and eventId children. It sets the source to
 * this extension's slot path plus a "dust:" ord of the event id. A close event finds records by
 * that same two-part source, so open and close ids must match. The framework's acknowledge
 * callback reports success and its route callback does nothing.
 */
package com.tridium.dust.alarm;

import javax.baja.alarm.BAlarmDatabase;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.alarm.BSourceState;
import javax.baja.driver.alarm.BAlarmDeviceExt;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Clock;
import javax.baja.sys.Cursor;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;

public class BDustAlarmDeviceExt
  extends BAlarmDeviceExt {

//////////////////////////////////////////////////////////////////
// Property
//////////////////////////////////////////////////////////////////

    public static final Property alarmClass =
      newProperty(0, "defaultAlarmClass",
                  BFacets.make("fieldEditor", BString.make("alarm:DeviceExtAlarmClassFE")));

//////////////////////////////////////////////////////////////////
// Properties
//////////////////////////////////////////////////////////////////

    
    public String getAlarmClass() {return getString(alarmClass);}
    public void setAlarmClass(String v) {setString(alarmClass, v, null);}

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

    public static final Type TYPE = Sys.loadType(BDustAlarmDeviceExt.class);
    public Type getType() { return TYPE; }

//////////////////////////////////////////////////////////////////
// Invocation/Response
//////////////////////////////////////////////////////////////////

    public BBoolean doAckAlarm( BAlarmRecord a )
      throws Exception
    {
      // Acknowledgement is reported as successful without any exchange with the device.
      return BBoolean.TRUE;
    }
  
    public void doRouteAlarm( BAlarmRecord a )
      throws Exception
    {
      // does nothing
    }

    /**
     * Handles at most one open or mote event per notification, because those branches return after
     * their first match. An alarmClose branch does not return, so later children are still
     * examined. Any exception from the service lookup, the database or routing is caught here and
     * the notification is dumped.
     */
    public void processNotification(XElem elem) 
    { 
      try {
        BAlarmService service = (BAlarmService) Sys.getService(BAlarmService.TYPE); 
        XElem kids[] = elem.elems();
        for(int i=0; i<kids.length; ++i) {  
          XElem child = kids[i];

          String s = child.name(); 

          //==============================================
          if (s.equals("alarmOpen"))               // alarmOpen
          //==============================================
          { 
            // The record is built from the whole notification, not the alarmOpen child, so eventId
            // and timeStamp must be direct children of elem.
            BAlarmRecord alarm = makeAlarm(elem,true);
            XElem alarmDesc = getAlarmDesc(child);
            if (alarmDesc == null) { 
              System.out.println("Unexpected alarm structure: "); 
              elem.dump();
              
            }
            else { 
              // The message text is a tag name. For example,
              // <alarmOpen><alarmOpenEventId/><pathDown/></alarmOpen> gives "pathDown".
              alarm.addAlarmFacet("msgText",BString.make(alarmDesc.name()));
              service.routeAlarm(alarm);          
            }
            return;
          }
          //==============================================
          else if (s.equals("alarmClose"))         // alarmClose
          //==============================================
          { 
            String alarmOpenId = getAlarmOpenId(child);
            if (alarmOpenId != null)
            {  
              // Rebuilds the source that makeAlarm gave the matching open event. For example, an
              // alarmOpenEventId of 42 gives [slot path, dust:42].
              BOrdList source = BOrdList.make(new BOrd[] { getSlotPathOrd(), BOrd.make("dust:" + alarmOpenId) });
              BAlarmDatabase db = service.getAlarmDb();
              Cursor c = db.getAlarmsForSource(source);
              while(c.next())
              { 
                BAlarmRecord a = (BAlarmRecord) c.get();
                // Each matching record is set to normal, stamped with the current time and
                // acknowledged. db.update then writes the changed record back to the database.
                a.setSourceState(BSourceState.normal);
                a.setNormalTime(Clock.time());
                a.ackAlarm();
                db.update(a);
              }
            } 
          }

          //==============================================
          else if ((s.equals("netMoteJoin")) ||          // netMoteJoin 
                   (s.equals("netMoteLive"))||           // netMoteLive 
                   (s.equals("netMoteUnknown")))         // netMoteUnknown 
          //==============================================
          { 
            elem.dump();
            // Passing false makes mote events alert-state records rather than offnormal ones. The
            // event name becomes their message text.
            BAlarmRecord alarm = makeAlarm(elem,false); 
            alarm.addAlarmFacet("msgText",BString.make(s));
            service.routeAlarm(alarm);          
            return;
          }
        }
      } 
      catch(Exception e) 
      { 
        System.out.println("Unrecognized event: " + e);
        elem.dump();
      }
    }
   
    /**
     * Returns the first child whose name does not start with "alarm". If there is no such child,
     * or elems() returns null, elem itself is returned.
     */
    private final XElem getAlarmDesc(XElem elem) {
      XElem[] selems = elem.elems();
      if (selems != null) { 
        for(int j=0;j<selems.length; ++j) { 
          if (selems[j].name().startsWith("alarm") == false) { 
            return selems[j];
          } 
        } 
        return elem;
      } 
      return elem;
    } 

    /**
     * Returns the text of the first alarmOpenEventId child, or null if there is none, so a close
     * event without it is ignored.
     */
    private final String getAlarmOpenId(XElem elem) {
      XElem[] selems = elem.elems();
      if (selems != null) { 
        for(int j=0;j<selems.length; ++j) { 
          if (selems[j].name().equals("alarmOpenEventId")) 
            return selems[j].string(); 
        } 
        return null;
      } 
      return null;
    } 
              
    /**
     * Creates a record with no acknowledgement required, with sourceName taken from the parent
     * component's name. If eventId appears more than once, the last one sets the source.
     */
    private final BAlarmRecord makeAlarm(XElem elem, boolean setOffNormal) {
      BAlarmRecord alarm = new BAlarmRecord(); 
      alarm.setAckRequired(false);
      alarm.addAlarmFacet("sourceName", BString.make(getParent().getName()));

      XElem[] selems = elem.elems();
      BOrd eventOrd = null;
      for(int j=0;j<selems.length; ++j) { 
        XElem eventElem = selems[j];
        String s = eventElem.name();
        if (s.equals("timeStamp")) {
          alarm.addAlarmFacet("deviceTimeStamp", BString.make(eventElem.string()));                     
        }
        else if (s.equals("eventId")) {
          eventOrd = BOrd.make("dust:" + eventElem.string());
          alarm.addAlarmFacet("eventId", BString.make(eventElem.string()));
        }
      }

      // Offnormal is used only when the caller asks for it and an eventId was found. Otherwise the
      // state is alert.
      if (setOffNormal && (eventOrd != null))
        alarm.setSourceState(BSourceState.offnormal);
      else
        alarm.setSourceState(BSourceState.alert);

      // A notification without eventId gets the source [slot path, dust:unknown]. All such alarms
      // therefore share one source.
      if (eventOrd == null)
        eventOrd = BOrd.make("dust:unknown");
      alarm.setSource(BOrdList.make(new BOrd[] { getSlotPathOrd(), eventOrd }));

      return alarm;
    }


}
