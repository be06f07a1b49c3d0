/*
 * Tells the Dust point manager which point types it can create, how to build them, and which
 * columns its table shows. Every new control point gets a BDustProxyExt, and most columns read
 * through that extension's properties. makeColumns also stores several columns in package fields
 * so that other code can refer to them later.
 */
package com.tridium.dust.point.ui;

import com.tridium.dust.point.BDustProxyExt;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.control.BStringPoint;
import javax.baja.control.BStringWritable;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.ui.point.PointModel;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class DustPointModel
  extends  PointModel
{
  public DustPointModel(BDustPointManager manager)
  {
    super(manager);
  }

////////////////////////////////////////////////////////////////
// NewTypes
////////////////////////////////////////////////////////////////

  public MgrTypeInfo[] getNewTypes()
  {
    // Offers the read-only and writable forms of the numeric, boolean and string points, six types
    // in all.
    return new MgrTypeInfo[] { MgrTypeInfo.make(BNumericPoint.TYPE),
                               MgrTypeInfo.make(BNumericWritable.TYPE),
                               MgrTypeInfo.make(BBooleanPoint.TYPE),
                               MgrTypeInfo.make(BBooleanWritable.TYPE),
                               MgrTypeInfo.make(BStringPoint.TYPE),
                               MgrTypeInfo.make(BStringWritable.TYPE) };
  }

////////////////////////////////////////////////////////////////
// Instantiation
////////////////////////////////////////////////////////////////
  
  ///newInstance
  public final BComponent newInstance(MgrTypeInfo typeInfo)
    throws Exception
  {
    // Non-control types come back exactly as typeInfo builds them.
    BComponent inst = typeInfo.newInstance();
    if (inst instanceof BControlPoint)
    {
      BControlPoint rec = (BControlPoint) inst;
      // The mote, channel, mode and notification columns all read through this extension.
      rec.setProxyExt( new BDustProxyExt() );
    }
    return inst;
  }
  
////////////////////////////////////////////////////////////////
// Columns
////////////////////////////////////////////////////////////////
  
  ///makeColumns
  protected MgrColumn[] makeColumns()
  {
    // The toString column header comes from BComponent's lexicon instead of a fixed string.
    Lexicon lex = Lexicon.make(BComponent.class);
    String langToString = lex.getText("toString");
    // Each PropPath walks from the point through proxyExt to a property, so it only resolves on
    // points whose proxy extension defines that property. The second constructor argument is a
    // flags value, passed as given.
    return new MgrColumn[]
      { 
        name=new MgrColumn.Name(),
        type=new MgrColumn.Type(),
        new MgrColumn.ToString(langToString,0),
        moteId = new MgrColumn.PropPath( new Property[] { BControlPoint.proxyExt, BDustProxyExt.moteId}, 1),
        moteMac = new MgrColumn.PropPath( new Property[] { BControlPoint.proxyExt, BDustProxyExt.moteMac}, 1),
        channelId = new MgrColumn.PropPath( new Property[] { BControlPoint.proxyExt, BDustProxyExt.channelId}, 1),
        new MgrColumn.PropPath(new Property[] {BControlPoint.proxyExt, BProxyExt.faultCause},0),
        mode = new MgrColumn.PropPath( new Property[] { BControlPoint.proxyExt, BDustProxyExt.mode}, 3),
        enabled=new MgrColumn.PropPath(new Property[] {BControlPoint.proxyExt, BProxyExt.enabled},3),
        facets = new MgrColumn.PropPath( new Property[] { BControlPoint.facets}, 3),
        deviceFacets=new MgrColumn.PropPath(new Property[] {BControlPoint.proxyExt, BProxyExt.deviceFacets},3),
        new MgrColumn.PropPath(new Property[] {BControlPoint.proxyExt, BProxyExt.conversion},3),//conversion
        new MgrColumn.Path(2), //parent folder
        new MgrColumn.PropPath(new Property[] {BControlPoint.proxyExt, BProxyExt.readValue},2),//readValue
        new MgrColumn.PropPath(new Property[] {BControlPoint.proxyExt, BProxyExt.writeValue},2),//writeValue
        new MgrColumn.PropPath(new Property[] {BControlPoint.proxyExt, BDustProxyExt.asyncNotification},2)//notification
      };
  }

  /**
   * These fields are set only as a side effect of makeColumns and stay null until it runs; unnamed
   * columns have no field.
   */
  MgrColumn deviceFacets;
  MgrColumn channelId;
  MgrColumn enabled;
  MgrColumn facets;
  MgrColumn mode;
  MgrColumn moteId;
  MgrColumn moteMac;
  MgrColumn name;
  MgrColumn type;
}
