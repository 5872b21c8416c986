/*
 * Wraps the UpdateJobSignature GraphQL mutation for the Apollo client library. It carries the
 * request text, the single required input variable, and the code that turns the response back into
 * typed objects. A caller builds it from an UpdateJobSignatureInput, either directly or through
 * Builder, and the client reads queryDocument(), operationId() and variables(); the variables'
 * marshaller writes the input as the "input" argument. On response, responseFieldMapper() returns
 * Data.Mapper, which reads the updateJobSignature object; UpdateJobSignature.Mapper then reads
 * __typename and hands it to Fragments.Mapper, which parses the Job fields into a JobResult. Data,
 * UpdateJobSignature and Fragments hold final fields and cache their toString and hashCode results
 * after the first call.
 */
package com.lorvarix.smartdrive;

import com.apollographql.apollo.api.FragmentResponseFieldMapper;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.lorvarix.smartdrive.fragment.JobResult;
import com.lorvarix.smartdrive.type.UpdateJobSignatureInput;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class UpdateJobSignatureMutation implements Mutation<UpdateJobSignatureMutation.Data, UpdateJobSignatureMutation.Data, UpdateJobSignatureMutation.Variables> {
    /**
     * Request text for the operation. It declares one required $input variable of type
     * UpdateJobSignatureInput and selects __typename beside the JobResult spread, so the response
     * carries the concrete type name that UpdateJobSignature.Mapper later uses to decide whether
     * the fragment applies.
     */
    public static final String OPERATION_DEFINITION = "mutation UpdateJobSignature($input: UpdateJobSignatureInput!) {\n"
            + "  updateJobSignature(input: $input) {\n"
            + "    __typename\n"
            + "    ...JobResult\n"
            + "  }\n"
            + "}";

    /**
     * Full document sent to the server: the operation followed by every fragment it reaches,
     * directly or through other fragments. For example, JobResult spreads JobTypeResult, which in
     * turn spreads WorkflowResult and JobTypeStatusResult. GraphQL validation rejects a document
     * that spreads an undefined fragment or defines an unused one, so adding or removing a spread
     * in any fragment here means adding or removing its definition as well.
     */
    public static final String QUERY_DOCUMENT = OPERATION_DEFINITION
            + "\n"
            + "fragment JobResult on Job {\n"
            + "  __typename\n"
            + "  actions {\n"
            + "    __typename\n"
            + "    ...JobTypeSubStatusResult\n"
            + "  }\n"
            + "  address\n"
            + "  connectCustomerId\n"
            + "  id\n"
            + "  groupId\n"
            + "  groupName\n"
            + "  title\n"
            + "  customerName\n"
            + "  jobNumber\n"
            + "  assignee {\n"
            + "    __typename\n"
            + "    ...AssignedEntityResult\n"
            + "  }\n"
            + "  personId\n"
            + "  assetId\n"
            + "  previousPersonId\n"
            + "  scheduledStart\n"
            + "  earliestStartDateTime\n"
            + "  latestStartDateTime\n"
            + "  eta\n"
            + "  etaDistanceKms\n"
            + "  etaDurationSeconds\n"
            + "  jobDuration\n"
            + "  location {\n"
            + "    __typename\n"
            + "    ...LocationResult\n"
            + "  }\n"
            + "  status\n"
            + "  statusLabel\n"
            + "  statusHistory {\n"
            + "    __typename\n"
            + "    ...JobStatusHistoryResult\n"
            + "  }\n"
            + "  actualStart\n"
            + "  actualEnd\n"
            + "  linkingId\n"
            + "  linkedJobIndex\n"
            + "  linkedJobDescription\n"
            + "  linkedJobStatus\n"
            + "  info {\n"
            + "    __typename\n"
            + "    ...JobInfoResult\n"
            + "  }\n"
            + "  attachments {\n"
            + "    __typename\n"
            + "    ...JobAttachmentsResult\n"
            + "  }\n"
            + "  jobType {\n"
            + "    __typename\n"
            + "    ...JobTypeResult\n"
            + "  }\n"
            + "  subStatus {\n"
            + "    __typename\n"
            + "    ...MapTypeResult\n"
            + "  }\n"
            + "  subStatusCode\n"
            + "  subStatusLabel\n"
            + "}\n"
            + "fragment JobAttachmentsResult on JobAttachments {\n"
            + "  __typename\n"
            + "  signature {\n"
            + "    __typename\n"
            + "    ...SignatureResult\n"
            + "  }\n"
            + "  images {\n"
            + "    __typename\n"
            + "    ...AttachmentResult\n"
            + "  }\n"
            + "}\n"
            + "fragment AttachmentResult on Attachment {\n"
            + "  __typename\n"
            + "  source {\n"
            + "    __typename\n"
            + "    ...S3ObjectCustomResult\n"
            + "  }\n"
            + "  thumbnailSource {\n"
            + "    __typename\n"
            + "    ...S3ObjectCustomResult\n"
            + "  }\n"
            + "  uploadDateTime\n"
            + "}\n"
            + "fragment SignatureResult on Signature {\n"
            + "  __typename\n"
            + "  signerName\n"
            + "  uploadDateTime\n"
            + "  source {\n"
            + "    __typename\n"
            + "    ...S3ObjectCustomResult\n"
            + "  }\n"
            + "}\n"
            + "fragment AssignedEntityResult on AssignedEntity {\n"
            + "  __typename\n"
            + "  assetId\n"
            + "  assetName\n"
            + "  personId\n"
            + "  personName\n"
            + "}\n"
            + "fragment LocationResult on Coordinates {\n"
            + "  __typename\n"
            + "  lat\n"
            + "  lng\n"
            + "}\n"
            + "fragment JobInfoResult on JobInfo {\n"
            + "  __typename\n"
            + "  accountNumber\n"
            + "  contactName\n"
            + "  contactEmail\n"
            + "  contactPhone\n"
            + "  notes\n"
            + "  orderNumbers\n"
            + "  driverNotes\n"
            + "}\n"
            + "fragment JobStatusHistoryResult on JobStatusChange {\n"
            + "  __typename\n"
            + "  status\n"
            + "  date\n"
            + "  personId\n"
            + "}\n"
            + "fragment JobTypeResult on JobType {\n"
            + "  __typename\n"
            + "  id\n"
            + "  connectCustomerId\n"
            + "  description\n"
            + "  key\n"
            + "  label\n"
            + "  earliestStartTime\n"
            + "  latestStartTime\n"
            + "  arrivalTrigger\n"
            + "  duration\n"
            + "  isDisabled\n"
            + "  statuses {\n"
            + "    __typename\n"
            + "    ...JobTypeStatusResult\n"
            + "  }\n"
            + "  workflowId\n"
            + "  workflow {\n"
            + "    __typename\n"
            + "    ...WorkflowResult\n"
            + "  }\n"
            + "}\n"
            + "fragment JobTypeStatusResult on JobTypeStatus {\n"
            + "  __typename\n"
            + "  id\n"
            + "  actionLabel\n"
            + "  description\n"
            + "  label\n"
            + "  manual\n"
            + "  substatuses {\n"
            + "    __typename\n"
            + "    ...JobTypeSubStatusResult\n"
            + "  }\n"
            + "}\n"
            + "fragment JobTypeSubStatusResult on JobTypeSubStatus {\n"
            + "  __typename\n"
            + "  id\n"
            + "  actionLabel\n"
            + "  description\n"
            + "  label\n"
            + "  enabled\n"
            + "  manual\n"
            + "}\n"
            + "fragment S3ObjectCustomResult on S3ObjectCustom {\n"
            + "  __typename\n"
            + "  bucket\n"
            + "  key\n"
            + "  region\n"
            + "  url\n"
            + "}\n"
            + "fragment WorkflowResult on Workflow {\n"
            + "  __typename\n"
            + "  connectCustomerId\n"
            + "  description\n"
            + "  enabled\n"
            + "  id\n"
            + "  isGlobal\n"
            + "  label\n"
            + "  lastUpdate\n"
            + "  statuses {\n"
            + "    __typename\n"
            + "    ...JobTypeStatusResult\n"
            + "  }\n"
            + "}\n"
            + "fragment MapTypeResult on MapType {\n"
            + "  __typename\n"
            + "  key\n"
            + "  value\n"
            + "}";

    /**
     * Name reported by name(); it matches the operation name written in OPERATION_DEFINITION.
     */
    private static final OperationName OPERATION_NAME = new OperationName() {
        @Override public String name() {
            return "UpdateJobSignature";
        }
    };

    private final UpdateJobSignatureMutation.Variables variables;

    /**
     * Rejects a null input at construction, so every instance has a non-null variable; Variables
     * then holds that same input object.
     */
    public UpdateJobSignatureMutation(@Nonnull UpdateJobSignatureInput input) {
        Utils.checkNotNull(input, "input == null");
        this.variables = new UpdateJobSignatureMutation.Variables(input);
    }

    @Override
    public String operationId() {
        // Fixed identifier for this operation. It is a constant rather than something computed
        // from QUERY_DOCUMENT here, so editing the document leaves it unchanged.
        return "1069638de910fcf0f9bcbf152531989ae3702fd4ed81f4306019c52d31e3f271";
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public UpdateJobSignatureMutation.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        // Returns a fresh Data.Mapper on each call, and each one builds its own nested mappers.
        return new Data.Mapper();
    }

    @Override
    public UpdateJobSignatureMutation.Data wrapData(UpdateJobSignatureMutation.Data data) {
        // Data is both the response type and the wrapped type, so it is returned as is.
        return data;
    }

    /**
     * Alternative to the constructor; the returned Builder must be given an input before build()
     * is called.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    public static final class Builder {
        /**
         * Stays null until input(...) is called; build() is where that is checked.
         */
        private @Nonnull UpdateJobSignatureInput input;

        Builder() {
        }

        /**
         * Accepts null without complaint; the check happens only in build().
         */
        public Builder input(@Nonnull UpdateJobSignatureInput input) {
            this.input = input;
            return this;
        }

        public UpdateJobSignatureMutation build() {
            // Fails here with the message "input == null" if input(...) was never called or was
            // given null, before the constructor repeats the same check.
            Utils.checkNotNull(input, "input == null");
            return new UpdateJobSignatureMutation(input);
        }
    }

    /**
     * Holds the mutation's only variable and exposes it in two ways: as a name-to-value map and as
     * a marshaller that writes it into the request.
     */
    public static final class Variables extends Operation.Variables {
        private final @Nonnull UpdateJobSignatureInput input;

        /**
         * Keyed by the GraphQL variable name; marked transient, so it is left out of Java
         * serialization of this object.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(@Nonnull UpdateJobSignatureInput input) {
            this.input = input;
            // The key "input" must match the $input variable name declared in
            // OPERATION_DEFINITION.
            this.valueMap.put("input", input);
        }

        public @Nonnull UpdateJobSignatureInput input() {
            return input;
        }

        @Override
        public Map<String, Object> valueMap() {
            // Returns a read-only view, so callers cannot add or remove variables through it.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Writes the input under the variable name "input", delegating the object's
                    // own fields to UpdateJobSignatureInput's marshaller.
                    writer.writeObject("input", UpdateJobSignatureMutation.Variables.this.input.marshaller());
                }
            };
        }
    }

    public static class Data implements Operation.Data {
        final static ResponseField[] $responseFields = {
                ResponseField.forObject("updateJobSignature", "updateJobSignature", new UnmodifiableMapBuilder<String, Object>(1)
                        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "input")
                                .build())
                        .build(), true, Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Null when the response has no updateJobSignature object.
         */
        final @Nullable UpdateJobSignature updateJobSignature;

        /**
         * Caches toString() after its first call.
         */
        private volatile String $toString;

        /**
         * Only meaningful once $hashCodeMemoized is true; hashCode() writes this value before
         * setting the flag.
         */
        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        public Data(@Nullable UpdateJobSignature updateJobSignature) {
            this.updateJobSignature = updateJobSignature;
        }

        public @Nullable UpdateJobSignature updateJobSignature() {
            return this.updateJobSignature;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes an explicit null for the field when there is no result, rather than
                    // skipping it.
                    writer.writeObject($responseFields[0], updateJobSignature != null ? updateJobSignature.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            // Built once from the field and then reused. Because the field is final, a second
            // build by a concurrent first caller yields an equal string.
            if ($toString == null) {
                $toString = "Data{"
                        + "updateJobSignature=" + updateJobSignature
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                // Two Data objects are equal when both results are null or the two results are
                // equal.
                return ((this.updateJobSignature == null) ? (that.updateJobSignature == null) : this.updateJobSignature.equals(that.updateJobSignature));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Starts at 1, multiplies by 1000003, then XORs in the field's hash, with 0
                // standing for null. For a null result the value is 1 * 1000003 ^ 0 = 1000003.
                int h = 1;
                h *= 1000003;
                h ^= (updateJobSignature == null) ? 0 : updateJobSignature.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * One nested mapper, reused for every map call on this Mapper.
             */
            final UpdateJobSignature.Mapper updateJobSignatureFieldMapper = new UpdateJobSignature.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // The nested reader parses the object's own fields with UpdateJobSignature.Mapper,
                // and the result goes into Data unchanged.
                final UpdateJobSignature updateJobSignature = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateJobSignature>() {
                    @Override
                    public UpdateJobSignature read(ResponseReader reader) {
                        return updateJobSignatureFieldMapper.map(reader);
                    }
                });
                return new Data(updateJobSignature);
            }
        }
    }

    public static class UpdateJobSignature {
        /**
         * Two entries: the non-null __typename string, and a fragment entry that is read
         * conditionally and applies only to the type name Job.
         */
        final static ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forFragment("__typename", "__typename", Arrays.asList("Job"))
        };

        final @Nonnull String __typename;

        /**
         * Holds the parsed JobResult; it is never null, since the constructor rejects null.
         */
        private final @Nonnull Fragments fragments;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        public UpdateJobSignature(@Nonnull String __typename, @Nonnull Fragments fragments) {
            // Both fields are checked at construction, so a response lacking __typename or a
            // matching fragment fails here rather than later.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.fragments = Utils.checkNotNull(fragments, "fragments == null");
        }

        public @Nonnull String __typename() {
            return this.__typename;
        }

        public @Nonnull Fragments fragments() {
            return this.fragments;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // __typename is written first, then the fragment writes its Job fields into
                    // the same writer. The output is therefore one flat object rather than a
                    // nested fragments object.
                    writer.writeString($responseFields[0], __typename);
                    fragments.marshaller().marshal(writer);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "UpdateJobSignature{"
                        + "__typename=" + __typename + ", "
                        + "fragments=" + fragments
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof UpdateJobSignature) {
                UpdateJobSignature that = (UpdateJobSignature) o;
                // Compares type name and fragments; both fields are non-null by construction, so
                // no null handling is needed.
                return this.__typename.equals(that.__typename)
                        && this.fragments.equals(that.fragments);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Two rounds of multiply-then-XOR, one per field, so the order __typename then
                // fragments affects the resulting value.
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= fragments.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<UpdateJobSignature> {
            final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

            @Override
            public UpdateJobSignature map(ResponseReader reader) {
                // __typename is read first; readConditional then passes the type name it found to
                // the reader below as conditionalType.
                final String __typename = reader.readString($responseFields[0]);
                final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
                    @Override
                    public Fragments read(String conditionalType, ResponseReader reader) {
                        return fragmentsFieldMapper.map(reader, conditionalType);
                    }
                });
                return new UpdateJobSignature(__typename, fragments);
            }
        }

        /**
         * Groups the fragment spreads of this selection; the only one here is JobResult.
         */
        public static class Fragments {
            final @Nonnull JobResult jobResult;

            private volatile String $toString;

            private volatile int $hashCode;

            private volatile boolean $hashCodeMemoized;

            public Fragments(@Nonnull JobResult jobResult) {
                this.jobResult = Utils.checkNotNull(jobResult, "jobResult == null");
            }

            public @Nonnull JobResult jobResult() {
                return this.jobResult;
            }

            /**
             * Writes the JobResult fields directly into the caller's writer rather than under a
             * key of their own.
             */
            public ResponseFieldMarshaller marshaller() {
                return new ResponseFieldMarshaller() {
                    @Override
                    public void marshal(ResponseWriter writer) {
                        final JobResult $jobResult = jobResult;
                        if ($jobResult != null) {
                            $jobResult.marshaller().marshal(writer);
                        }
                    }
                };
            }

            @Override
            public String toString() {
                if ($toString == null) {
                    $toString = "Fragments{"
                            + "jobResult=" + jobResult
                            + "}";
                }
                return $toString;
            }

            @Override
            public boolean equals(Object o) {
                if (o == this) {
                    return true;
                }
                if (o instanceof Fragments) {
                    Fragments that = (Fragments) o;
                    // Equality rests on the JobResult alone.
                    return this.jobResult.equals(that.jobResult);
                }
                return false;
            }

            @Override
            public int hashCode() {
                if (!$hashCodeMemoized) {
                    // For this single field the value is 1000003 XOR jobResult.hashCode().
                    int h = 1;
                    h *= 1000003;
                    h ^= jobResult.hashCode();
                    $hashCode = h;
                    $hashCodeMemoized = true;
                }
                return $hashCode;
            }

            public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
                /**
                 * Single JobResult mapper, reused across map calls.
                 */
                final JobResult.Mapper jobResultFieldMapper = new JobResult.Mapper();

                @Override
                public @Nonnull Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
                    JobResult jobResult = null;
                    // Parses the Job fields only when the reported type name is one that JobResult
                    // accepts. For any other type, jobResult stays null and checkNotNull below
                    // throws. A response whose __typename is outside JobResult.POSSIBLE_TYPES
                    // therefore fails to map instead of yielding an empty Fragments.
                    if (JobResult.POSSIBLE_TYPES.contains(conditionalType)) {
                        jobResult = jobResultFieldMapper.map(reader);
                    }
                    return new Fragments(Utils.checkNotNull(jobResult, "jobResult == null"));
                }
            }
        }
    }
}
