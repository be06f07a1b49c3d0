/*
 * Discovers points by asking the SmartMesh client first for its mote configurations and then for
 * its mote profiles. It then turns each mote whose profile is known into a discovery result named
 * "Mote-" plus its displayed MAC. The work runs in doDiscover in three steps, reporting progress
 * at 25, 51 and 100. Cancellation is checked between steps and after each result is added. Results
 * are added inside a transaction that is ended on success, on cancel and on failure.
 */
package com.tridium.dust.point;

import com.tridium.dust.BSmartMeshClient;
import com.tridium.dust.messages.GetConfigReq;
import com.tridium.dust.messages.GetConfigRes;
import com.tridium.dust.messages.Mote;
import com.tridium.dust.messages.MoteProfile;
import com.tridium.dust.util.BDustDiscoveryJob;

import java.util.TreeMap;

import javax.baja.sync.Transaction;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;

public class BDustPointDiscoveryJob
  extends BDustDiscoveryJob
{
  /**
   * Device extension whose SmartMesh client answers the config requests; the constructor reads the
   * network through it, so the extension must already sit under a client.
   */
  protected BDustPointDeviceExt ext;
  protected BValue args;

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDustPointDiscoveryJob.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BDustPointDiscoveryJob() {}
  
  public BDustPointDiscoveryJob(BDustPointDeviceExt ext, BValue args)
  {
    super(ext.getDustNetwork());
    this.ext = ext;
    this.args = args;
  }

  public void doDiscover(Context cx)
  {
    Context tc = null;
    try {
      BSmartMeshClient c = ext.getSmartMeshClient();
  
      // step 1: get moteConfigs
      XElem[] xMotes =
        new GetConfigRes(
              c.send(
                new GetConfigReq(c.getControlToken(), "all", 
                                 new String[] {"config", "Motes"}).
                encode())
        ).
        getConfig().
        elem("Motes").
        elems("Mote");
      int mSize = xMotes.length;
      log().message("Found " + mSize + " motes.");
      Mote[] motes = new Mote[mSize];
      for(int i=0; i<mSize; ++i) motes[i] = new Mote(xMotes[i]);
      
      // Cancellation is only checked between steps, so a cancel during a send takes effect once
      // that request has returned.
      if (isCanceled()) { canceled(); return; }  
      progress(25);
      
      // step 2: get profileConfigs
      xMotes =
        new GetConfigRes(
              c.send(
                new GetConfigReq(c.getControlToken(), "all", 
                                 new String[] {"config", "MoteProfiles"}).
                encode())
        ).
        getConfig().
        elem("MoteProfiles").
        elems("MoteProfile");
      mSize = xMotes.length;
      log().message("Found " + mSize + " mote profiles.");
      // Keyed by profile name so each mote can look up its profile in step 3; if two profiles
      // share a name, the later one replaces the earlier.
      TreeMap profileTable = new TreeMap();
      for(int i=0; i<mSize; ++i) {
        MoteProfile p = new MoteProfile(xMotes[i]);
        profileTable.put(p.getProfileName(), p);
      }

      if (isCanceled()) { canceled(); return; }  
      progress(51);
      
      // step 3: create components and add them to the point folder
      int moteCount = motes.length;

      // tc stays null until here, so the catch block ends a transaction only when one was actually
      // started.
      tc = Transaction.start(this, cx);

      for(int i=0; i<moteCount; ++i) {
        String moteName = "Mote-" + motes[i].displayMac();
        String profileName = motes[i].getProfileName();
        // Motes with an empty or missing profile name, or whose profile is not in the table, are
        // logged and skipped, so there can be fewer results than motes.
        if (profileName == null || profileName.length() == 0) {
          log().message(moteName + " had no profile name.");
          continue;
        }
        MoteProfile profile = (MoteProfile)profileTable.get(profileName);
        if (profile == null) {
          log().message(moteName + ", could not find profile: " + profileName);
          continue;
        }
        
        BDustPointDiscoveryResult res = new BDustPointDiscoveryResult(moteName, profile);
        res.setMoteId(motes[i].getMoteId());
        res.setMacAddr(motes[i].getMacAddr());
        addResult(moteName, res);
        // The transaction is ended before reporting the cancel so that it is not left open.
        if (isCanceled()) { Transaction.end(this, tc); canceled(); return; }
      }
      
      Transaction.end(this, tc);
      
      progress(100);
      success();
    }
    catch(Throwable e) {
      if (tc != null) Transaction.end(this, tc);
      failed(e);
    }
  }
}
