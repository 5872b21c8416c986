package com.lorvarix.smartdrive.type;

/**
 * The status of the job.
 */
public enum JobStatus {
  /**
   * Renaming or reordering constants changes name() or ordinal() results.
   */
  NEW, 
  ASSIGNED, 
  RECEIVED, 
  ACCEPTED, 
  IN_PROGRESS, 
  VISITED, 
  MISSED, 
  CANCELLED, 
  INCOMPLETE;
}
