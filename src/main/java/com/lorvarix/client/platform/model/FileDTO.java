package com.lorvarix.client.platform.model;

import com.google.gson.annotations.SerializedName;

import d.c.b.a.a.f_2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Defines a file model.
 */
@ApiModel(description = "")
public class FileDTO implements Serializable {

    /**
     * This property will be used for identification of file type.
     */

    @SerializedName("contentType")
    private String contentType;

    /**
     * This property will be used for identification of file. 
     */

    @SerializedName("filename")
    private String filename = null;

    /**
     * This property will be used to transport the file content in bytes.
     */

    @SerializedName("data")
    private Byte[] data = null;

    /**
     * Indents every continuation line of a nested value's text by four spaces so it lines up under
     * its field in toString. For example, "a\nb" becomes "a\n    b", and null prints as "null".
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
        // Exact class check, so an instance of a subclass never equals a FileDTO.
        if (o == null || FileDTO.class != o.getClass()) {
            return false;
        }
        FileDTO fileDto = (FileDTO) o;
        return f_2.a(filename, fileDto.filename)
                && f_2.a(contentType, fileDto.contentType) && f_2.a(data, fileDto.data);
    }

    /**
     * This property will be used for identification of file type.
     */
    @ApiModelProperty("")
    public String getContentType() {

        return contentType;
    }

    /**
     * This property will be used to transport the file content in bytes.
     */
    @ApiModelProperty("")
    public Byte[] getData() {

        return data;
    }

    /**
     * This property will be used for identification of file. 
     */
    @ApiModelProperty("")
    public String getFileName() {

        return filename;
    }

    @Override
    public int hashCode() {

        // Covers the same three fields as equals: filename, contentType and data. Keep the two
        // methods in step.
        return f_2.a(filename, contentType, data);
    }

    /**
     * This property will be used for identification of file type.
     */
    public void setContentType(String contentType) {

        this.contentType = contentType;
    }

    /**
     * This property will be used to transport the file content in bytes.
     */
    public void setData(Byte[] data) {

        // Keeps the caller's array reference. Later changes the caller makes to the array show
        // through here.
        this.data = data;
    }

    /**
     * This property will be used for identification of file. 
     */
    public void setFileName(String filename) {

        this.filename = filename;
    }

    @Override
    public String toString() {

        // data is an array, so its text here is the array's identity form rather than its bytes.
        return "class FileDto {\n" + "    contentType: " + toIndentedString(contentType) + "\n" + "    filename: "
                + toIndentedString(getFileName()) + "\n" + "    data: " + toIndentedString(getData()) + "\n"
                + "}";
    }
}
