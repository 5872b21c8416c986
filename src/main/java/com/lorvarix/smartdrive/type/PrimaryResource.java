/*
 * Enumerates the two primary resource kinds, DRIVER and VEHICLE.
 */
package com.lorvarix.smartdrive.type;

public enum PrimaryResource {
  DRIVER,

  VEHICLE
}
