/*
 * Holds one topic as a JSON-mapped data object: an id, a topic name and a list of IssueDto
 * entries, each bound to a JSON key by @SerializedName. Equality and hashing both pass the same
 * three fields to f_2.a. toString builds a multi-line block, and toIndentedString re-indents
 * nested values so that they stay under their labels.
 */
package com.lorvarix.client.platform.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import d.c.b.a.a.f_2;

import java.util.List;

public class TopicDto
{
    
    @SerializedName("topic")
    @Expose
    private String topic;
    
    @SerializedName("issues")
    @Expose
    private List<IssueDto> issues;
    
    @SerializedName("id")
    @Expose
    private String id;
    
    /**
     * @param id
     *            topic id.
     * @param topic
     *            topic name.
     * @param issues
     *            topic issues.
     */
    public TopicDto(String id, String topic, List<IssueDto> issues)
    {
        this.id = id;
        this.topic = topic;
        this.issues = issues;
        
    }
    
    public String getId()
    {
        return id;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public String getTopic()
    {
        return topic;
    }
    
    public void setTopic(String topic)
    {
        this.topic = topic;
    }
    
    public List<IssueDto> getIssues()
    {
        return issues;
    }
    
    public void setIssues(List<IssueDto> issues)
    {
        this.issues = issues;
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Requires the exact same runtime class, so an instance of a subclass never equals a
        // TopicDto even when its fields match.
        if (o == null || TopicDto.class != o.getClass())
        {
            return false;
        }
        TopicDto that = (TopicDto) o;
        return f_2.a(topic, that.topic) && f_2.a(issues, that.issues)
                && f_2.a(id, that.id);
    }
    
    @Override
    public int hashCode()
    {
        return f_2.a(topic, issues, id);
    }
    
    @Override
    public String toString()
    {
        return "class TopicDto {\n" + "    topic: " + toIndentedString(topic)
                + "\n" + "    issues: " + toIndentedString(issues) + "\n"
                + "    id: " + toIndentedString(id) + "\n" + "}";
    }
    
    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o)
    {
        // Example: a value that prints as a, a newline and b comes back as a, a newline, four
        // spaces and b, so its later lines line up under the four-space field labels; null prints
        // as the text null.
        if (o == null)
        {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
    
}
