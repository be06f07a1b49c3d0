// The example station: does the host's part for the Dust driver module.
//   java -cp target/classes:stubs/target/classes example/DustStation.java [hostname] [controlPort]

import com.tridium.dust.BDustNetwork;
import com.tridium.dust.BSmartMeshClient;

import javax.baja.alarm.BAlarmService;
import javax.baja.sys.BComponent;

public class DustStation
{
  public static void main(String[] args)
    throws Exception
  {
    BComponent station = new BComponent();
    BComponent services = new BComponent();
    BComponent drivers = new BComponent();
    BDustNetwork network = new BDustNetwork();
    BSmartMeshClient client = new BSmartMeshClient();
    client.setHostname(args.length > 0 ? args[0] : "localhost");
    // The optional second argument is parsed as a decimal int, so a non-numeric value ends main
    // with a NumberFormatException; without it the port is 4445.
    client.setControlPort(args.length > 1 ? Integer.parseInt(args[1]) : 4445);

    // The whole tree is built before the station starts, and add() starts a component child itself
    // only when the parent is already running.
    station.add("Services", services);
    services.add("AlarmService", new BAlarmService());
    station.add("Drivers", drivers);
    drivers.add("DustNetwork", network);
    network.add("client", client);

    station.start();
    atSteadyState(station);
    // The loop below never returns, so stop() is reached only through this hook when the JVM shuts
    // down.
    Runtime.getRuntime().addShutdownHook(new Thread(station::stop));

    while (true)
    {
      System.out.println(network.toPathString() + ": status " + network.getStatus() + ", faultCause \"" + network.getFaultCause() + '"');
      System.out.println(client.toPathString() + ": status " + client.getStatus() + ", faultCause \"" + client.getFaultCause() +
        "\", state " + client.getState());
      Thread.sleep(5000);
    }
  }

  /**
   * Depth-first: each component reaches steady state before its children do.
   */
  static void atSteadyState(BComponent c)
    throws Exception
  {
    c.atSteadyState();
    for (BComponent kid : c.getChildComponents()) atSteadyState(kid);
  }
}
