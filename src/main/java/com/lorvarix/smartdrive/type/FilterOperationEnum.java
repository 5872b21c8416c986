package com.lorvarix.smartdrive.type;

/**
 * An enum type used to define the operation
 */
public enum FilterOperationEnum {
  /**
   * Equals exactly to a value.
   */
  equals,
  /**
   * Contains a value.
   */
  contains,
  /**
   * Starts with a value.
   */
  startsWith,
  /**
   * Between 2 values.
   */
  between
}
