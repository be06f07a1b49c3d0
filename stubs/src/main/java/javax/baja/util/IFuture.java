// Niagara stand-in: the result of a posted action (nothing here waits on one).
package javax.baja.util;

public interface IFuture
{
}
