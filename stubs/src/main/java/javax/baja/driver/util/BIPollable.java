// Niagara stand-in: something a poll scheduler can poll.
package javax.baja.driver.util;

public interface BIPollable
{
}
