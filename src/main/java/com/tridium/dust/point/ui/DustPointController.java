/*
 * Learn-table actions for the Dust point manager. Adding first turns each selected row that is not
 * a BChannelProfile into a new BDustPointFolder under the manager's current component, then hands
 * off to the base add. Discovery submits a point discovery job on the current device extension or
 * folder and registers the manager for that job's component events.
 */
package com.tridium.dust.point.ui;

import com.tridium.dust.objects.BChannelProfile;
import com.tridium.dust.point.BDustPointDeviceExt;
import com.tridium.dust.point.BDustPointFolder;

import javax.baja.driver.ui.point.PointController;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.mgr.BLearnTable;

public class DustPointController
    extends  PointController
{
  public DustPointController(BDustPointManager manager)
  {
    super(manager);
  }

////////////////////////////////////////////////////////////////
// Commands
////////////////////////////////////////////////////////////////

  ///doAdd
  public final CommandArtifact doAdd(Context cx) throws Exception
  {
    // The current value is the component being managed, so new folders land beside the points the
    // base add creates.
    BComponent parent = (BComponent)getManager().getCurrentValue();
    int[] selected = getLearnSelectedRows();
    BLearnTable table = getLearnTable();
    for(int i=0; i<selected.length; i++)
    {
      BComplex obj = (BComplex)table.getObjectAt(selected[i]);
      // group rows become point folders
      if ( !(obj instanceof BChannelProfile) ) {
        // A trailing '?' asks add to make the name unique when it is already taken, so re-adding a
        // group does not fail.
        parent.add(obj.getName()+'?', new BDustPointFolder());
      }
    }
    
    // Runs after the folders exist, so folder creation always comes before the base add.
    return super.doAdd(cx);
  }
    
  ///doDiscover
  public final CommandArtifact doDiscover(Context cx) throws Exception
  {
    // The base discovery runs before the job is chosen.
    super.doDiscover(cx);

    BObject currentValue = getManager().getCurrentValue();
    BValue discoveryArgs = getDiscoveryArgs();
    if ( currentValue instanceof BDustPointDeviceExt ) {
      getManager().getLearn().setJob( ((BDustPointDeviceExt) currentValue).submitPointDiscoveryJob( discoveryArgs ) );
    } else {  // assume folder
      // Anything that is not a BDustPointDeviceExt is cast to BDustPointFolder; any other
      // component fails with a ClassCastException.
      getManager().getLearn().setJob( ((BDustPointFolder) currentValue).submitPointDiscoveryJob( discoveryArgs ) );
    }
    // Registering on the job lets the manager follow its progress once it is set on the learn
    // model.
    getManager().registerForComponentEvents(getManager().getLearn().getJob());
    return null;
  }
  
////////////////////////////////////////////////////////////////
// Discovery Args
////////////////////////////////////////////////////////////////

  public BValue getDiscoveryArgs()
  {
    // Discovery jobs always receive null arguments here.
    return null;
  }
  
}
