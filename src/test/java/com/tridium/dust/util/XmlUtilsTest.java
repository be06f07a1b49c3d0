/*
 * Converts components to XML and back: a network config becomes one child element per property,
 * holding set and default values as text; a simple value becomes one element; a parsed mote
 * becomes nested components; and serializing escapes "<" in attributes and "&" in text.
 */
package com.tridium.dust.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tridium.dust.objects.BNetworkConfig;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

import org.junit.jupiter.api.Test;

public class XmlUtilsTest
{
  @Test
  public void componentsAndXmlBothWays()
    throws Exception
  {
    BNetworkConfig config = new BNetworkConfig();
    config.setNetName("770C");
    XElem xml = XmlUtils.bajaToXml("Network", config);
    assertEquals("770C", xml.elem("netName").string());
    assertEquals("200", xml.elem("mainFrameSize").string());
    // One element per property, so the counts stay equal when the config gains a property.
    assertEquals(config.getPropertiesArray().length, xml.elems().length);
    assertEquals("<maxMotes>7</maxMotes>", XmlUtils.xmlToString(XmlUtils.bajaToXml("maxMotes", BInteger.make(7))));

    XElem mote = XParser.make("<Mote><moteId>3</moteId><Channels><Channel><chId>1.B1</chId></Channel><Channel><chId>1.B2</chId></Channel></Channels></Mote>").parse();
    BComponent c = (BComponent)XmlUtils.xmlToBaja(mote);
    // Parsed values come back as BString, so moteId 3 is the string "3", not a number.
    assertEquals(BString.make("3"), c.get("moteId"));
    assertEquals(BString.make("1.B1"), ((BComponent)((BComponent)c.get("Channels")).get("Channel")).get("chId"));
    // The second Channel child is named Channel1, since two slots under one component cannot share
    // a name.
    assertEquals(BString.make("1.B2"), ((BComponent)((BComponent)c.get("Channels")).get("Channel1")).get("chId"));

    XElem a = new XElem("a").addAttr("x", "1 < 2").addText("R&D");
    assertEquals("<a x=\"1 &lt; 2\">R&amp;D</a>", XmlUtils.xmlToString(a));
  }
}
