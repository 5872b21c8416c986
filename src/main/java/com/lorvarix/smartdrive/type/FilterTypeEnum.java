package com.lorvarix.smartdrive.type;

/**
 * An enum type used to define the filtereable item
 */
public enum FilterTypeEnum {
  /**
   * Filter by on time Jobs (based on the formula used in task list)
   */
  ON_TIME_DURATION,
  /**
   * Filter by is on time Job section (is on time section header in task list)
   */
  ON_TIME_IN_SCHEDULE,
  /**
   * Filter by over time Jobs (ie. jobs with time passed to end time)
   */
  OVERTIME,
  /**
   * Filter by late jobs (based on the formula used in task list)
   */
  LATE,
  /**
   * Filter by early jobs (based on the formula used in task list)
   */
  EARLY,
  /**
   * Filter jobs that are new, status will be filterValue
   */
  NEW,
  /**
   * Filter jobs that are assigned, status will be filterValue
   */
  ASSIGNED,
  /**
   * Filter jobs that are received, status will be filterValue
   */
  RECEIVED,
  /**
   * Filter jobs that are in progress, status will be filterValue
   */
  IN_PROGRESS,
  /**
   * Filter jobs that are visited, status will be filterValue
   */
  VISITED,
  /**
   * Filter jobs that are cancelled, status will be filterValue
   */
  CANCELLED,
  /**
   * Filter jobs that are missed, status will be filterValue
   */
  MISSED,
  /**
   * Filter jobs that are accepted, status will be filterValue
   */
  ACCEPTED,
  /**
   * Filter jobs that are incomplete, status will be filterValue
   */
  INCOMPLETE,
  /**
   * Filter jobs by job type
   */
  JOB_TYPE,
  /**
   * Filter by non-exact string values. Filter Operation is ignored
   */
  NON_EXACT_VALUE
}
