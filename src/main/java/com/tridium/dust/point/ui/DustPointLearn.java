/*
 * Drives the discovery pane of the Dust point manager. When a discovery job finishes, its child
 * components become the root rows. Each root row discovers its channel profiles the first time it
 * is expanded. A channel counts as existing when a control point's proxy extension carries the
 * same mote id and channel id. When the user adds a channel, toTypes picks the point types offered
 * and toRow copies the profile's name, mote and channel ids, direction and facets into the new
 * point's edit row.
 */
package com.tridium.dust.point.ui;

import com.tridium.dust.objects.BChannelProfile;
import com.tridium.dust.point.BDustPointDiscoveryResult;
import com.tridium.dust.point.BDustProxyExt;
import com.tridium.dust.util.Special;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.control.BStringPoint;
import javax.baja.control.BStringWritable;
import javax.baja.driver.point.BReadWriteMode;
import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class DustPointLearn
    extends MgrLearn
{
   public DustPointLearn(BDustPointManager manager)
   {
     super(manager);
   }

   public Object[] getChildren(Object parentRow) {
     BDustPointDiscoveryResult parent = (BDustPointDiscoveryResult)parentRow;
     // Discovery runs only once per result. Later expansions skip it and reuse the children
     // already created.
     if (!parent.getKidsCreated()) {
       // The busy state is left in the finally block, so it is cleared even if discovery throws.
       BWidget.getApplication().enterBusy();
       try {
         parent.discover();
         parent.lease(10,10000);
       }
       finally { BWidget.getApplication().exitBusy(); }
     }
     // Only BChannelProfile children become rows; other child components of the result are not
     // listed.
     return parent.getChildren(BChannelProfile.class);
   }

   /**
    * getIcon
    */
   public final BImage getIcon(Object row)
   {
     if (row instanceof BChannelProfile)
       return objectImg;
     else
       return folderImg;
   }

   /**
    * hasChildren
    */
   public final boolean hasChildren(Object row)
   {
     // Discovery results are the only expandable rows; channel profiles are leaves.
     return (row instanceof BDustPointDiscoveryResult);
   }
   
   /**
    * isDepthExpandable
    */
   public final boolean isDepthExpandable(int depth)
   {
     return true;
   }
   
   /**
    * isExisting
    */
   public final boolean isExisting(Object rowObject, BComponent cell)
   {

     if (rowObject instanceof BChannelProfile ) {
       BChannelProfile profile = (BChannelProfile)rowObject;
       // This check must come before ext(), which casts the cell to BControlPoint and would throw
       // on any other component.
       if (!(cell instanceof BControlPoint)) return false;

       // Both ids must match. Checking the mote id alone would mark every channel on that mote as
       // existing. The profile's moteId is compared in its toString form, because the extension
       // stores it as a string.
       return ext(cell).getMoteId().equals(profile.get("moteId").toString()) && ext(cell).getChannelId().equals(profile.getChId());
     }
     return false;
   }

   /**
    * isGroup
    */
   public final boolean isGroup(Object row)
   {
     // Result rows group the channel rows beneath them; channels themselves are never groups.
     return (row instanceof BDustPointDiscoveryResult);
   }
   
   
   /**
    * isMatchable
    */
   public final boolean isMatchable(Object node, BComponent cell)
   {
     // Matching is off, so a discovered channel can only be added as a new point, never matched
     // onto an existing one.
     return false;
   }
 
    
   /**
    * JobComplete
    */
   public final void jobComplete(BJob job)
   {
     // The job is leased before its child components are read, so they are available when they
     // become the learn roots.
     job.lease(Integer.MAX_VALUE);
     updateRoots(job.getChildComponents());
   }
   
   public void toRow(Object row, MgrEditRow newPoint)
     throws Exception
   {
     // Only channel rows reach here, because toTypes returns null for discovery results.
     BChannelProfile profile = (BChannelProfile)row;
     DustPointModel model = (DustPointModel)getManager().getModel();
     // Set name
     newPoint.setCell(model.name, BString.make(profile.getName()));
     // Set moteId
     newPoint.setCell(model.moteId, BString.make(profile.get("moteId").toString()));
     // Set moteMac
     newPoint.setCell(model.moteMac, BString.make(profile.get("moteMac").toString()));
     // Set channelId
     newPoint.setCell(model.channelId, BString.make(profile.getChId()));
     // Set mode
     newPoint.setCell(model.mode, profile.getDirection());
     BFacets facets = BFacets.NULL;
     // The units facet is added only when the profile has data units. Precision is always 2, so a
     // channel without units gets facets holding just precision=2.
     if (!profile.getDataUnits().isNull())
       facets = BFacets.make(facets, "units", profile.getDataUnits());
     facets = BFacets.make(facets, "precision", BInteger.make(2));
     newPoint.setCell(model.facets, facets);
     // The same facets are used for both the point and the device side, so no unit conversion is
     // set up between them.
     newPoint.setCell(model.deviceFacets, facets);

     if (profile.get("special") != null) {
       // The special value is stored as a hidden property on the new point's proxy extension, so
       // it does not show in the property sheet.
       ext( newPoint.getTarget() ).add( "special",  profile.get("special"), Flags.HIDDEN);
     }
   }

   
   /**
    * Return allowed types for rowObject
    */
   public final MgrTypeInfo [] toTypes(Object row)
   {
     if (!(row instanceof BChannelProfile))
       return null;
     BChannelProfile profile = (BChannelProfile)row;
 
     // A recognised special overrides the channel-based choice below. A special with no point
     // types of its own falls back to a single string point.
     if ( profile.get("special") != null ) {
       Special special = Special.getSpecial( profile.get("special").toString() );
       if ( special != null ) {
         Type[] pointTypes = special.getPointTypes();
         if ( pointTypes == null ) {
           // default...
           pointTypes = new Type[] { BStringPoint.TYPE };
         }
         MgrTypeInfo[] mfti = new MgrTypeInfo[ pointTypes.length ];
         for(int i=0; i<mfti.length; ++i) {
           mfti[i] =  MgrTypeInfo.make(pointTypes[i]);
         }
         return mfti;
       }
     }

     // A channel id starting with "d", such as "d3", is treated as digital and offers boolean
     // types. A write-only digital channel offers writable and read-only types, six in all; any
     // other direction offers the three read-only types.
     if ( profile.getChId().startsWith( "d" ) ) {  // digital channel
       if ( profile.getDirection().equals(BReadWriteMode.writeonly) ) {
         return new MgrTypeInfo[] {
             MgrTypeInfo.make(BBooleanWritable.TYPE),
             MgrTypeInfo.make(BBooleanPoint.TYPE),
             MgrTypeInfo.make(BNumericWritable.TYPE),
             MgrTypeInfo.make(BNumericPoint.TYPE),
             MgrTypeInfo.make(BStringWritable.TYPE),
             MgrTypeInfo.make(BStringPoint.TYPE)
         };
       } else {
         return new MgrTypeInfo[] {
           MgrTypeInfo.make(BBooleanPoint.TYPE),
           MgrTypeInfo.make(BNumericPoint.TYPE),
           MgrTypeInfo.make(BStringPoint.TYPE)
         };
       }
     } else {
       // Non-digital channels get no boolean types: four choices when write-only, otherwise
       // numeric or string points.
       if ( profile.getDirection().equals(BReadWriteMode.writeonly) ) {
         return new MgrTypeInfo[] {
             MgrTypeInfo.make(BNumericWritable.TYPE),
             MgrTypeInfo.make(BNumericPoint.TYPE),
             MgrTypeInfo.make(BStringWritable.TYPE),
             MgrTypeInfo.make(BStringPoint.TYPE)
         };
       } else {
         return new MgrTypeInfo[] { 
             MgrTypeInfo.make(BNumericPoint.TYPE), 
             MgrTypeInfo.make(BStringPoint.TYPE) 
         };
       }
     }
   }
   
   /**
    * Make for all mapped columns
    */
   protected MgrColumn[] makeColumns()
   {
     // These are the learn table's columns: the row name plus the profile's channel id, enable,
     // description, direction, default value and data units properties.
     return new MgrColumn[] 
       {
         new MgrColumn.Name(),
         new MgrColumn.Prop(BChannelProfile.chId),
         new MgrColumn.Prop(BChannelProfile.enable),
         new MgrColumn.Prop(BChannelProfile.description),
         new MgrColumn.Prop(BChannelProfile.direction),
         new MgrColumn.Prop(BChannelProfile.defaultValue),
         new MgrColumn.Prop(BChannelProfile.dataUnits)
       };
   }

////////////////////////////////////////////////////////////////
// Util
////////////////////////////////////////////////////////////////

   private final static BDustProxyExt ext(Object pt)
   {
    // This cast assumes every point checked here uses a BDustProxyExt; a point with any other
    // proxy extension would throw ClassCastException.
    return (BDustProxyExt)((BControlPoint)pt).getProxyExt();
   }

////////////////////////////////////////////////////////////////
// Icons
////////////////////////////////////////////////////////////////

   private static BImage folderImg = BImage.make(BIcon.std("folder.png"));
   private static BImage objectImg = BImage.make(BIcon.std("object.png"));
}
