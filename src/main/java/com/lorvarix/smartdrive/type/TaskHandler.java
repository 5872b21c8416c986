/*
 * Enumerates the twelve task handler kinds: three display kinds, six info input kinds, single and
 * multiple choice, and item processing.
 */
package com.lorvarix.smartdrive.type;

/**
 * Available TaskHandlers.
 */
public enum TaskHandler {
  TEXT_INFO_DISPLAY,

  IMAGE_INFO_DISPLAY,

  PDF_INFO_DISPLAY,

  FREE_TEXT_INFO_INPUT,

  TEXT_INFO_INPUT,

  INTEGER_INFO_INPUT,

  DOUBLE_INFO_INPUT,

  IMAGE_INFO_INPUT,

  SIGNATURE_INFO_INPUT,

  SINGLE_CHOICE_INPUT,

  MULTIPLE_CHOICE_INPUT,

  PROCESS_ITEMS,
}
