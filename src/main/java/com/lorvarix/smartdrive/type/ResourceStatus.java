/*
 * Lists three resource states: NONE, AVAILABLE and UPLOADING.
 */
package com.lorvarix.smartdrive.type;

public enum ResourceStatus {
  NONE,

  AVAILABLE,

  UPLOADING
}
