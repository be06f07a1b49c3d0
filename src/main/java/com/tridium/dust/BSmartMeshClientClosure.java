/*
 * Holds a single BSmartMeshClient in a final field set by the constructor.
 */
package com.tridium.dust;

final class BSmartMeshClientClosure
{
  final BSmartMeshClient client;

  BSmartMeshClientClosure(BSmartMeshClient client)
  {
    this.client = client;
  }
}
