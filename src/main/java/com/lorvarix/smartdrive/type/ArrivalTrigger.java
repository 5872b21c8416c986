/*
 * Enumerates three arrival-trigger options; declaration order gives ordinal() values 0, 1 and 2.
 */
package com.lorvarix.smartdrive.type;

public enum ArrivalTrigger {
  APP_ONLY,
  STANDARD,
  NO_IGNITION_OFF
}
