/*
 * Holds a speed and direction pair that Gson binds to the keys speed and direction. The class is
 * Serializable so it can be written with Java object streams. Both values are boxed Doubles that
 * stay null until set, and equals, hashCode and toString use both of them.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * With no serialVersionUID declared, the stream id is computed from the class's shape, so adding
 * or removing fields changes it.
 */
public class Movement implements Serializable {
  @SerializedName("speed")
  private Double speed = null;

  @SerializedName("direction")
  private Double direction = null;

  @ApiModelProperty(value = "")
  public Double getSpeed() {
    return speed;
  }

  @ApiModelProperty(value = "")
  public Double getDirection() {
    return direction;
  }

  public void setSpeed(Double speed) {
    this.speed = speed;
  }

  public void setDirection(Double direction) {
    this.direction = direction;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
        return true;
      }
    if (o == null || getClass() != o.getClass()) {
        return false;
      }
    Movement movement = (Movement) o;
    // Nulls on both sides count as equal, and Double.equals treats NaN as equal to NaN.
    return Objects.equals(speed,movement.speed)
        && Objects.equals(direction,movement.direction);
  }

  @Override
  public int hashCode() {
    return Objects.hash(speed, direction);
  }


  @Override
  public String toString()  {
    return "class Movement {\n" +
    "    speed: " + toIndentedString(speed) + "\n" +
    "    direction: " + toIndentedString(direction) + "\n" +
    "}";
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
