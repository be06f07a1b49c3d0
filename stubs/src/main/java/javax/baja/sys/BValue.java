// Niagara stand-in: a value that can be held in a property slot.
package javax.baja.sys;

/**
 * BValue is anything that can be stored in a property.
 */
public abstract class BValue
  extends BObject
{
}
