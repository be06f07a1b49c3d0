// The SmartMesh Manager stand-in's configuration: System, Network, Motes and MoteProfiles, read and written by XML-RPC.
package smartmesh;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Element;

class ManagerConfig
{
  ManagerConfig(InputStream in)
    throws IOException
  {
    root = Xml.parse(in);
  }

////////////////////////////////////////////////////////////////
// Lifecycle
////////////////////////////////////////////////////////////////

  /**
   * Records when the manager started and the ports it listens on.
   */
  synchronized void started(long startTime, int ctrlTcpPort, int dataTcpPort)
  {
    Element system = childOrNew(root, "System");
    childOrNew(system, "startTime").setTextContent(String.valueOf(startTime));
    childOrNew(system, "ctrlTcpPort").setTextContent(String.valueOf(ctrlTcpPort));
    childOrNew(system, "dataTcpPort").setTextContent(String.valueOf(dataTcpPort));
  }

////////////////////////////////////////////////////////////////
// getConfig / setConfig
////////////////////////////////////////////////////////////////

  /**
   * Answers the XML text of the config holding the parts named by
   * path, such as &lt;config&gt;&lt;Network/&gt;&lt;/config&gt;: an
   * element of the path with no children asks for that whole subtree.
   */
  synchronized String get(Element path)
  {
    Element system = Xml.child(root, "System");
    if (system != null)
      childOrNew(system, "time").setTextContent(String.valueOf(System.currentTimeMillis()));

    StringBuilder out = new StringBuilder();
    select(root, path, out);
    return out.toString();
  }

  /**
   * Writes each leaf of config into this config at the same path,
   * creating the elements that are missing.
   */
  synchronized void set(Element config)
  {
    merge(config, root);
  }

  private static void select(Element have, Element want, StringBuilder out)
  {
    if (Xml.elements(want).isEmpty())
    {
      Xml.write(have, out);
      return;
    }
    out.append('<').append(have.getTagName()).append('>');
    for (Element w : Xml.elements(want))
      for (Element h : Xml.elements(have, w.getTagName()))
        select(h, w, out);
    out.append("</").append(have.getTagName()).append('>');
  }

  private static void merge(Element from, Element into)
  {
    for (Element f : Xml.elements(from))
    {
      Element i = childOrNew(into, f.getTagName());
      if (Xml.elements(f).isEmpty())
        i.setTextContent(f.getTextContent().trim());
      else
        merge(f, i);
    }
  }

////////////////////////////////////////////////////////////////
// Motes
////////////////////////////////////////////////////////////////

  /**
   * The mac address of a mote, or null when there is no such mote.
   */
  synchronized String macAddr(String moteId)
  {
    Element mote = mote(moteId);
    return mote == null ? null : Xml.text(mote, "macAddr");
  }

  /**
   * Answers null when the mote's profile has the channel as an
   * output, else a message saying why it can't be actuated.
   */
  synchronized String refuseActuate(String moteId, String chId)
  {
    Element mote = mote(moteId);
    if (mote == null) return "Unknown mote " + moteId;

    String profileName = Xml.text(mote, "profileName");
    Element profile = profile(profileName);
    if (profile == null) return "Mote " + moteId + " has no profile named " + profileName;

    Element channel = channel(profile, chId);
    if (channel == null) return "Profile " + profileName + " has no channel " + chId;

    if (!"output".equalsIgnoreCase(Xml.text(channel, "direction")))
      return "Channel " + chId + " of mote " + moteId + " is not an output";
    return null;
  }

  private Element mote(String moteId)
  {
    Element motes = Xml.child(root, "Motes");
    if (motes == null) return null;
    for (Element mote : Xml.elements(motes, "Mote"))
      if (moteId.equals(Xml.text(mote, "moteId"))) return mote;
    return null;
  }

  private Element profile(String profileName)
  {
    Element profiles = Xml.child(root, "MoteProfiles");
    if (profiles == null || profileName == null) return null;
    for (Element profile : Xml.elements(profiles, "MoteProfile"))
      if (profileName.equals(Xml.text(profile, "profileName"))) return profile;
    return null;
  }

  private static Element channel(Element profile, String chId)
  {
    Element channels = Xml.child(profile, "Channels");
    if (channels == null) return null;
    for (Element channel : Xml.elements(channels, "Channel"))
      if (chId.equals(Xml.text(channel, "chId"))) return channel;
    return null;
  }

////////////////////////////////////////////////////////////////
// Utils
////////////////////////////////////////////////////////////////

  private static Element childOrNew(Element parent, String name)
  {
    Element child = Xml.child(parent, name);
    if (child == null)
    {
      child = parent.getOwnerDocument().createElement(name);
      parent.appendChild(child);
    }
    return child;
  }

  private final Element root;

}
