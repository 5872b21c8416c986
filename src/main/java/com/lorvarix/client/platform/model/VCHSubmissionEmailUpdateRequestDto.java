package com.lorvarix.client.platform.model;

import com.google.gson.annotations.SerializedName;

import d.c.b.a.a.f_2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Person email config details
 */
@ApiModel(description = "")
public class VCHSubmissionEmailUpdateRequestDto {
    @SerializedName("personId")
    private String personId = null;

    /**
     * This starts as an empty list, so a new request serializes emails as [] rather than leaving
     * the key out. setEmails(null) drops the key, since Gson omits nulls by default.
     */
    @SerializedName("emails")
    private List<String> emails = new ArrayList<String>();

    public VCHSubmissionEmailUpdateRequestDto() {

    }

    /**
     * Prints the class and its properties nicely
     * @return formatted output
     */
    @Override
    public String toString() {
        return "class PersonEmailUpdateRequestDto {\n" +
                "    personId: " + toIndentedString(personId) + "\n" +
                "    emails: " + toIndentedString(emails) + "\n" +
                "}";
    }

    /**
     * Generate a formatted string representing Object
     *
     * @param o the Object that needs to be formatted as string
     * @return string representing object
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
        if (o == null) {
            return false;
        }
        if (VCHSubmissionEmailUpdateRequestDto.class != o.getClass()) {
            return false;
        }
        VCHSubmissionEmailUpdateRequestDto personEmailUpdateRequestDto = (VCHSubmissionEmailUpdateRequestDto) o;

        return (f_2.a(this.personId, personEmailUpdateRequestDto.personId) &&
                f_2.a(this.emails, personEmailUpdateRequestDto.emails));
    }

    /**
     * emails
     *
     * @return emails
     */
    @ApiModelProperty(value = "")
    public List<String> getEmails() {
        return emails;
    }

    /**
     * personId
     *
     * @return personId
     */
    @ApiModelProperty(value = "")
    public String getPersonId() {
        return personId;
    }

    @Override
    public int hashCode() {
        // This hashes the same two fields that equals compares, so equal requests share a hash
        // code.
        return f_2.a(new Object[]{this.personId, this.emails});
    }

    /**
     * emails
     *
     * @param emails emails
     */
    public void setEmails(List<String> emails) {
        // The caller's list itself is stored, so later changes to that list show up in this
        // request and in getEmails.
        this.emails = emails;
    }

    /**
     * personId
     *
     * @param personId personId
     */
    public void setPersonId(String personId) {
        this.personId = personId;
    }
}
