package com.lorvarix.smartdrive.type;

/**
 * Defines the frequency at which a pattern is repeated.
 */
public enum RecurrenceFrequency {
  /**
   * Only these three repeat intervals exist; there is no yearly option.
   */
  DAILY,

  WEEKLY,

  MONTHLY
}
