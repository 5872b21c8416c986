/*
 * Carries optional per-column filter conditions for Job rows and serializes them as a GraphQL
 * input object through Apollo's marshalling API. Callers get a Builder, set any of the twelve
 * conditions, and call build, which fixes them in a new object. Conditions left unset stay absent.
 * When the request is written, marshaller() goes through the conditions in a fixed order, and for
 * each one marked defined it writes either the nested filter's own marshaller or an explicit null,
 * so only the conditions the caller set appear in the payload.
 */
package com.lorvarix.smartdrive.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;

import javax.annotation.Nullable;

/**
 * Boolean expression to filter rows from the table Job.
 */
public final class TableJobFilterInput implements InputType {
  /**
   * Each field holds an Input rather than the filter itself, so the object can tell a condition
   * that was never set (absent) from one explicitly set to null.
   */
  private final Input<TableStringFilterInput> address;

  private final Input<TableStringFilterInput> assetId;

  private final Input<TableStringFilterInput> personId;

  private final Input<TableStringFilterInput> groupPath;

  private final Input<TableStringFilterInput> assetGroupPath;

  private final Input<TableStringFilterInput> personGroupPath;

  /**
   * Only the id condition uses TableIDFilterInput; the other eleven take TableStringFilterInput,
   * including the date and time conditions.
   */
  private final Input<TableIDFilterInput> id;

  private final Input<TableStringFilterInput> title;

  private final Input<TableStringFilterInput> customerName;

  private final Input<TableStringFilterInput> dateStart;

  private final Input<TableStringFilterInput> scheduledStart;

  private final Input<TableStringFilterInput> lastServerTime;

  /**
   * This constructor is package-private, so outside code goes through Builder, which supplies a
   * non-null Input for every argument; a null Input here would make the getters and the marshaller
   * throw NullPointerException.
   */
  TableJobFilterInput(Input<TableStringFilterInput> address, Input<TableStringFilterInput> assetId,
      Input<TableStringFilterInput> personId, Input<TableStringFilterInput> groupPath,
      Input<TableStringFilterInput> assetGroupPath, Input<TableStringFilterInput> personGroupPath,
      Input<TableIDFilterInput> id, Input<TableStringFilterInput> title,
      Input<TableStringFilterInput> customerName, Input<TableStringFilterInput> dateStart,
      Input<TableStringFilterInput> scheduledStart, Input<TableStringFilterInput> lastServerTime) {
    this.address = address;
    this.assetId = assetId;
    this.personId = personId;
    this.groupPath = groupPath;
    this.assetGroupPath = assetGroupPath;
    this.personGroupPath = personGroupPath;
    this.id = id;
    this.title = title;
    this.customerName = customerName;
    this.dateStart = dateStart;
    this.scheduledStart = scheduledStart;
    this.lastServerTime = lastServerTime;
  }

  /**
   * Returns the wrapped value, which is null both when the condition was never set and when it was
   * set to null; only the marshaller sees the difference, through the defined flag.
   */
  @Nullable public TableStringFilterInput address() {
    return this.address.value;
  }

  @Nullable public TableStringFilterInput assetId() {
    return this.assetId.value;
  }

  @Nullable public TableStringFilterInput personId() {
    return this.personId.value;
  }

  @Nullable public TableStringFilterInput groupPath() {
    return this.groupPath.value;
  }

  @Nullable public TableStringFilterInput assetGroupPath() {
    return this.assetGroupPath.value;
  }

  @Nullable public TableStringFilterInput personGroupPath() {
    return this.personGroupPath.value;
  }

  @Nullable public TableIDFilterInput id() {
    return this.id.value;
  }

  @Nullable public TableStringFilterInput title() {
    return this.title.value;
  }

  @Nullable public TableStringFilterInput customerName() {
    return this.customerName.value;
  }

  @Nullable public TableStringFilterInput dateStart() {
    return this.dateStart.value;
  }

  @Nullable public TableStringFilterInput scheduledStart() {
    return this.scheduledStart.value;
  }

  @Nullable public TableStringFilterInput lastServerTime() {
    return this.lastServerTime.value;
  }

  /**
   * The returned Builder starts with every condition absent.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call returns a new anonymous marshaller that reads this object's fields at the moment
   * marshal runs.
   */
  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Undefined conditions are skipped and never appear in the payload. A defined condition
        // with a null value is still written, as an explicit null. For example,
        // builder().address(null) yields an address entry with no nested object, while leaving
        // address untouched yields no address entry at all.
        if (address.defined) {
          // A present filter writes its own fields through its own marshaller, nested under this
          // key; writeObject receives null only for a condition set explicitly to null.
          writer.writeObject("address", address.value != null ? address.value.marshaller() : null);
        }
        if (assetId.defined) {
          writer.writeObject("assetId", assetId.value != null ? assetId.value.marshaller() : null);
        }
        if (personId.defined) {
          writer.writeObject("personId", personId.value != null ? personId.value.marshaller() : null);
        }
        if (groupPath.defined) {
          writer.writeObject("groupPath", groupPath.value != null ? groupPath.value.marshaller() : null);
        }
        if (assetGroupPath.defined) {
          writer.writeObject("assetGroupPath", assetGroupPath.value != null ? assetGroupPath.value.marshaller() : null);
        }
        if (personGroupPath.defined) {
          writer.writeObject("personGroupPath", personGroupPath.value != null ? personGroupPath.value.marshaller() : null);
        }
        if (id.defined) {
          writer.writeObject("id", id.value != null ? id.value.marshaller() : null);
        }
        if (title.defined) {
          writer.writeObject("title", title.value != null ? title.value.marshaller() : null);
        }
        if (customerName.defined) {
          writer.writeObject("customerName", customerName.value != null ? customerName.value.marshaller() : null);
        }
        if (dateStart.defined) {
          writer.writeObject("dateStart", dateStart.value != null ? dateStart.value.marshaller() : null);
        }
        if (scheduledStart.defined) {
          writer.writeObject("scheduledStart", scheduledStart.value != null ? scheduledStart.value.marshaller() : null);
        }
        if (lastServerTime.defined) {
          writer.writeObject("lastServerTime", lastServerTime.value != null ? lastServerTime.value.marshaller() : null);
        }
      }
    };
  }

  /**
   * Each setter returns the same Builder so calls can be chained, and the last call for a given
   * condition wins.
   */
  public static final class Builder {
    /**
     * Every condition starts absent, so one the caller never sets is left out when marshalled.
     */
    private Input<TableStringFilterInput> address = Input.absent();

    private Input<TableStringFilterInput> assetId = Input.absent();

    private Input<TableStringFilterInput> personId = Input.absent();

    private Input<TableStringFilterInput> groupPath = Input.absent();

    private Input<TableStringFilterInput> assetGroupPath = Input.absent();

    private Input<TableStringFilterInput> personGroupPath = Input.absent();

    private Input<TableIDFilterInput> id = Input.absent();

    private Input<TableStringFilterInput> title = Input.absent();

    private Input<TableStringFilterInput> customerName = Input.absent();

    private Input<TableStringFilterInput> dateStart = Input.absent();

    private Input<TableStringFilterInput> scheduledStart = Input.absent();

    private Input<TableStringFilterInput> lastServerTime = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the condition defined even for a null argument, so passing null
     * asks for an explicit null in the payload instead of clearing the condition; no setter
     * returns a condition to absent.
     */
    public Builder address(@Nullable TableStringFilterInput address) {
      this.address = Input.fromNullable(address);
      return this;
    }

    public Builder assetId(@Nullable TableStringFilterInput assetId) {
      this.assetId = Input.fromNullable(assetId);
      return this;
    }

    public Builder personId(@Nullable TableStringFilterInput personId) {
      this.personId = Input.fromNullable(personId);
      return this;
    }

    public Builder groupPath(@Nullable TableStringFilterInput groupPath) {
      this.groupPath = Input.fromNullable(groupPath);
      return this;
    }

    public Builder assetGroupPath(@Nullable TableStringFilterInput assetGroupPath) {
      this.assetGroupPath = Input.fromNullable(assetGroupPath);
      return this;
    }

    public Builder personGroupPath(@Nullable TableStringFilterInput personGroupPath) {
      this.personGroupPath = Input.fromNullable(personGroupPath);
      return this;
    }

    public Builder id(@Nullable TableIDFilterInput id) {
      this.id = Input.fromNullable(id);
      return this;
    }

    public Builder title(@Nullable TableStringFilterInput title) {
      this.title = Input.fromNullable(title);
      return this;
    }

    public Builder customerName(@Nullable TableStringFilterInput customerName) {
      this.customerName = Input.fromNullable(customerName);
      return this;
    }

    public Builder dateStart(@Nullable TableStringFilterInput dateStart) {
      this.dateStart = Input.fromNullable(dateStart);
      return this;
    }

    public Builder scheduledStart(@Nullable TableStringFilterInput scheduledStart) {
      this.scheduledStart = Input.fromNullable(scheduledStart);
      return this;
    }

    public Builder lastServerTime(@Nullable TableStringFilterInput lastServerTime) {
      this.lastServerTime = Input.fromNullable(lastServerTime);
      return this;
    }

    /**
     * The new object receives the Builder's current Input references. The Builder is not reset, so
     * it can build again, and later setter calls replace its own fields without changing objects
     * already built.
     */
    public TableJobFilterInput build() {
      return new TableJobFilterInput(address, assetId, personId, groupPath, assetGroupPath, personGroupPath, id, title, customerName, dateStart, scheduledStart, lastServerTime);
    }
  }
}
