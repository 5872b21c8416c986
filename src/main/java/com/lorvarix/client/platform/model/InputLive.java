/*
 * Holds the live state of one input, made of its id, its label and state, and a custom label and
 * state. All five are strings that start null and that Gson maps by their serialized names.
 * equals, hashCode and toString each cover all five fields, and toString nests values through
 * toIndentedString.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.SerializedName;

import d.c.b.a.a.f_2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Input Live DTO Model
 */
@ApiModel(description = "")
public class InputLive {

    @SerializedName("customInputLabel")
    private String customInputLabel = null;

    @SerializedName("customInputState")
    private String customInputState = null;

    @SerializedName("inputId")
    private String inputId = null;

    @SerializedName("inputLabel")
    private String inputLabel = null;

    @SerializedName("inputState")
    private String inputState = null;

    /**
     * Returns the text null for a null value; otherwise it adds four spaces after each line break,
     * so a value holding "x\ny" prints as "x\n    y" beneath its field.
     */
    private String toIndentedString(Object o) {

        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Only an object of exactly this class can match; each field pair then goes to f_2.a, and all
     * five results must be true.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        if (o == null || InputLive.class != o.getClass()) {
            return false;
        }
        InputLive inputLive = (InputLive) o;
        return f_2.a(customInputLabel, inputLive.customInputLabel)
                && f_2.a(customInputState, inputLive.customInputState)
                && f_2.a(inputId, inputLive.inputId)
                && f_2.a(inputLabel, inputLive.inputLabel)
                && f_2.a(inputState, inputLive.inputState);
    }

    @ApiModelProperty("")
    public String getCustomInputLabel() {

        return customInputLabel;
    }

    @ApiModelProperty("")
    public String getCustomInputState() {

        return customInputState;
    }

    @ApiModelProperty("")
    public String getInputId() {

        return inputId;
    }

    @ApiModelProperty("")
    public String getInputLabel() {

        return inputLabel;
    }

    @ApiModelProperty("")
    public String getInputState() {

        return inputState;
    }

    /**
     * Passes f_2.a the same five fields, in the same order, that equals compares.
     */
    @Override
    public int hashCode() {

        return f_2.a(customInputLabel, customInputState, inputId, inputLabel, inputState);
    }

    public void setCustomInputLabel(String customInputLabel) {

        this.customInputLabel = customInputLabel;
    }

    public void setCustomInputState(String customInputState) {

        this.customInputState = customInputState;
    }

    public void setInputId(String inputId) {

        this.inputId = inputId;
    }

    public void setInputLabel(String inputLabel) {

        this.inputLabel = inputLabel;
    }

    public void setInputState(String inputState) {

        this.inputState = inputState;
    }

    /**
     * Prints one field per line with four spaces of indent, and a null field shows as null.
     */
    @Override
    public String toString() {

        return "class InputLive {\n" + "    customInputLabel: " + toIndentedString(customInputLabel) + "\n"
                + "    customInputState: " + toIndentedString(customInputState) + "\n" + "    inputId: "
                + toIndentedString(inputId) + "\n" + "    inputLabel: " + toIndentedString(inputLabel) + "\n"
                + "    inputState: " + toIndentedString(inputState) + "\n" + "}";
    }
}
