/* Stand-in for the AppSync-era Apollo API that the generated com.lorvarix.smartdrive classes use (not served):
 * called members only; the operations are sent by the AWSAppSyncClient stand-in (stubs/client). */
package com.apollographql.apollo.api;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ResponseField {
  public enum Type { STRING, INT, DOUBLE, BOOLEAN, OBJECT, LIST, CUSTOM, FRAGMENT }

  private final Type type;
  private final String responseName;
  private final String fieldName;
  private final Map<String, Object> arguments;
  private final boolean optional;
  private final List<Condition> conditions;

  ResponseField(Type type, String responseName, String fieldName, Map<String, Object> arguments, boolean optional,
      List<Condition> conditions) {
    this.type = type;
    this.responseName = responseName;
    this.fieldName = fieldName;
    // A given map is kept as passed here, and so is a given conditions list; the library wraps
    // both as unmodifiable.
    this.arguments = arguments == null ? Collections.<String, Object>emptyMap() : arguments;
    this.optional = optional;
    this.conditions = conditions == null ? Collections.<Condition>emptyList() : conditions;
  }

  public static ResponseField forString(String responseName, String fieldName, Map<String, Object> arguments,
      boolean optional, List<Condition> conditions) {
    return new ResponseField(Type.STRING, responseName, fieldName, arguments, optional, conditions);
  }

  public static ResponseField forInt(String responseName, String fieldName, Map<String, Object> arguments,
      boolean optional, List<Condition> conditions) {
    return new ResponseField(Type.INT, responseName, fieldName, arguments, optional, conditions);
  }

  public static ResponseField forDouble(String responseName, String fieldName, Map<String, Object> arguments,
      boolean optional, List<Condition> conditions) {
    return new ResponseField(Type.DOUBLE, responseName, fieldName, arguments, optional, conditions);
  }

  public static ResponseField forBoolean(String responseName, String fieldName, Map<String, Object> arguments,
      boolean optional, List<Condition> conditions) {
    return new ResponseField(Type.BOOLEAN, responseName, fieldName, arguments, optional, conditions);
  }

  public static ResponseField forObject(String responseName, String fieldName, Map<String, Object> arguments,
      boolean optional, List<Condition> conditions) {
    return new ResponseField(Type.OBJECT, responseName, fieldName, arguments, optional, conditions);
  }

  public static ResponseField forList(String responseName, String fieldName, Map<String, Object> arguments,
      boolean optional, List<Condition> conditions) {
    return new ResponseField(Type.LIST, responseName, fieldName, arguments, optional, conditions);
  }

  public static CustomTypeField forCustomType(String responseName, String fieldName, Map<String, Object> arguments,
      boolean optional, ScalarType scalarType, List<Condition> conditions) {
    return new CustomTypeField(responseName, fieldName, arguments, optional, scalarType, conditions);
  }

  /**
   * This stub ignores typeConditions, so a fragment field's conditions() is empty; the library
   * keeps each entry as a type condition on the field.
   */
  public static ResponseField forFragment(String responseName, String fieldName, List<String> typeConditions) {
    return new ResponseField(Type.FRAGMENT, responseName, fieldName, null, false, null);
  }

  public Type type() {
    return type;
  }

  public String responseName() {
    return responseName;
  }

  public String fieldName() {
    return fieldName;
  }

  public Map<String, Object> arguments() {
    return arguments;
  }

  public boolean optional() {
    return optional;
  }

  public List<Condition> conditions() {
    return conditions;
  }

  /**
   * Condition is empty in this stub; the library's version carries type and boolean conditions and
   * has factories to build them.
   */
  public static class Condition {
  }

  public static final class CustomTypeField extends ResponseField {
    private final ScalarType scalarType;

    CustomTypeField(String responseName, String fieldName, Map<String, Object> arguments, boolean optional,
        ScalarType scalarType, List<Condition> conditions) {
      super(Type.CUSTOM, responseName, fieldName, arguments, optional, conditions);
      this.scalarType = scalarType;
    }

    public ScalarType scalarType() {
      return scalarType;
    }
  }
}
