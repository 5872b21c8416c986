package com.lorvarix.client.platform.model;

import com.google.gson.annotations.SerializedName;

import d.c.b.a.a.f_2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Input Type Model
 */
@ApiModel(description = "")
public class InputTypeDto {

    /**
     * The customer which the input type is established for.
     */

    @SerializedName("customerId")
    private String customerId = null;

    /**
     * The defined data type based on which data type the input type have.
     */

    @SerializedName("inputDataType")
    private String inputDataType = null;

    /**
     * The defined input key name which uniquely identify the input being defined.
     */

    @SerializedName("inputTypeKey")
    private String inputTypeKey = null;

    /**
     * The calculation factor which will be used to convert the input value.
     */

    @SerializedName("multiplier")
    private Float multiplier = null;

    /**
     * The offset value that will be used to offset the physical input value.
     */

    @SerializedName("offset")
    private Float offset = null;

    /**
     * Adds four spaces after each line break in a value's text. Float values and nulls come out on
     * a single line.
     */
    private String toIndentedString(Object o) {

        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        // Exact class check, so an instance of a subclass never equals an InputTypeDto.
        if (o == null || InputTypeDto.class != o.getClass()) {
            return false;
        }
        InputTypeDto inputTypeDto = (InputTypeDto) o;
        // Equality covers all five fields, including both Float values.
        return f_2.a(customerId, inputTypeDto.customerId)
                && f_2.a(inputDataType, inputTypeDto.inputDataType)
                && f_2.a(inputTypeKey, inputTypeDto.inputTypeKey)
                && f_2.a(multiplier, inputTypeDto.multiplier)
                && f_2.a(offset, inputTypeDto.offset);
    }

    /**
     * The customer which the input type is established for.
     */
    @ApiModelProperty("")
    public String getCustomerId() {

        return customerId;
    }

    /**
     * The defined data type based on which data type the input type have.
     */
    @ApiModelProperty("")
    public String getInputDataType() {

        return inputDataType;
    }

    /**
     * The defined input key name which uniquely identify the input being defined.
     */
    @ApiModelProperty("")
    public String getInputTypeKey() {

        return inputTypeKey;
    }

    /**
     * The calculation factor which will be used to convert the input value.
     */
    @ApiModelProperty("")
    public Float getMultiplier() {

        // May be null. Unboxing it into a float throws NullPointerException, so callers check it
        // first.
        return multiplier;
    }

    /**
     * The offset value that will be used to offset the physical input value.
     */
    @ApiModelProperty("")
    public Float getOffset() {

        // May be null, like the multiplier. Unboxing a null offset throws NullPointerException.
        return offset;
    }

    @Override
    public int hashCode() {

        // Hashes the same five fields that equals compares. A field added to one needs adding to
        // the other.
        return f_2.a(customerId, inputDataType, inputTypeKey, multiplier, offset);
    }

    /**
     * The customer which the input type is established for.
     */
    public void setCustomerId(String customerId) {

        this.customerId = customerId;
    }

    /**
     * The defined data type based on which data type the input type have.
     */
    public void setInputDataType(String inputDataType) {

        this.inputDataType = inputDataType;
    }

    /**
     * The defined input key name which uniquely identify the input being defined.
     */
    public void setInputTypeKey(String inputTypeKey) {

        this.inputTypeKey = inputTypeKey;
    }

    /**
     * The calculation factor which will be used to convert the input value.
     */
    public void setMultiplier(Float multiplier) {

        // Accepts null, which clears the multiplier.
        this.multiplier = multiplier;
    }

    /**
     * The offset value that will be used to offset the physical input value.
     */
    public void setOffset(Float offset) {

        // Accepts null, which clears the offset.
        this.offset = offset;
    }

    @Override
    public String toString() {

        // Prints one field per line. A null multiplier or offset shows as "null".
        return "class InputTypeDto {\n" + "    customerId: " + toIndentedString(customerId) + "\n"
                + "    inputDataType: " + toIndentedString(inputDataType) + "\n" + "    inputTypeKey: "
                + toIndentedString(inputTypeKey) + "\n" + "    multiplier: " + toIndentedString(multiplier) + "\n"
                + "    offset: " + toIndentedString(offset) + "\n" + "}";
    }
}
