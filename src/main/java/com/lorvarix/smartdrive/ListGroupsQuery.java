/*
 * Defines a GraphQL query operation with one optional boolean variable and a response holding a
 * single JSON-scalar field returned as a string. A caller builds it with builder() or the
 * constructor; Variables keeps the flag both as a field and in an ordered map, and its marshaller
 * writes the flag into the request. On response, responseFieldMapper supplies a Data.Mapper that
 * reads the listGroups field described by Data.$responseFields into a Data instance, and wrapData
 * hands it back unchanged. Data's marshaller writes that same field back out, and its toString and
 * hashCode are computed once and then cached.
 */
package com.lorvarix.smartdrive;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.lorvarix.smartdrive.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

public final class ListGroupsQuery implements Query<ListGroupsQuery.Data, ListGroupsQuery.Data, ListGroupsQuery.Variables> {
    /**
     * QUERY_DOCUMENT and the literal returned by queryDocument repeat this exact text, so any edit
     * to the query must be made in all three places.
     */
    public static final String OPERATION_DEFINITION = "query ListGroups($onlyHierarchy: Boolean) {\n  listGroups(onlyHierarchy: $onlyHierarchy)\n}";
    public static final String QUERY_DOCUMENT = "query ListGroups($onlyHierarchy: Boolean) {\n  listGroups(onlyHierarchy: $onlyHierarchy)\n}";
    private static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "ListGroups";
        }
    };
    private final Variables variables;

    public static final class Builder {
        @Nullable
        private Boolean onlyHierarchy;

        /**
         * Package-private, so code outside the package gets a builder only through builder().
         */
        Builder() {
        }

        /**
         * Passing null, or never calling this, leaves the variable null when build() creates the
         * Variables.
         */
        public Builder onlyHierarchy(@Nullable Boolean onlyHierarchy) {
            this.onlyHierarchy = onlyHierarchy;
            return this;
        }

        public ListGroupsQuery build() {
            return new ListGroupsQuery(this.onlyHierarchy);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public ListGroupsQuery(@Nullable Boolean onlyHierarchy) {
        this.variables = new Variables(onlyHierarchy);
    }

    @Override
    public String operationId() {
        // Returned verbatim; every instance reports the same string whatever its variables are.
        return "5f067d124613ad6e559795f4b466f4f5c3c4defd36232cf5648bf715a90d2410";
    }

    @Override
    public String queryDocument() {
        return "query ListGroups($onlyHierarchy: Boolean) {\n  listGroups(onlyHierarchy: $onlyHierarchy)\n}";
    }

    @Override
    public Data wrapData(Data data) {
        // Data serves as both the raw and the wrapped result type, so wrapping is the identity.
        return data;
    }

    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        return new Data.Mapper();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public Variables variables() {
        return this.variables;
    }

    public static final class Variables extends Operation.Variables {
        /**
         * Insertion order is kept, and the key is stored even when the value is null, so valueMap
         * always has exactly one entry.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap();
        @Nullable
        private final Boolean onlyHierarchy;

        Variables(@Nullable Boolean onlyHierarchy) {
            this.onlyHierarchy = onlyHierarchy;
            this.valueMap.put("onlyHierarchy", onlyHierarchy);
        }

        @Nullable
        public Boolean onlyHierarchy() {
            return this.onlyHierarchy;
        }

        @Override
        public Map<String, Object> valueMap() {
            // Callers get a read-only view and cannot alter the stored variables.
            return Collections.unmodifiableMap(this.valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Written under the same name as the valueMap key, which must match
                    // $onlyHierarchy in the query text.
                    writer.writeBoolean("onlyHierarchy", Variables.this.onlyHierarchy);
                }
            };
        }
    }

    public static class Data implements Operation.Data {
        /**
         * One descriptor: response and field name listGroups, its onlyHierarchy argument bound to
         * the query variable of that name, marked optional, with scalar type AWSJSON; both the
         * Mapper and the marshaller read element 0.
         */
        static final ResponseField[] $responseFields = {ResponseField.forCustomType("listGroups", "listGroups", new UnmodifiableMapBuilder(1).put("onlyHierarchy", new UnmodifiableMapBuilder(2).put("kind", "Variable").put("variableName", "onlyHierarchy").build()).build(), true, CustomType.AWSJSON, Collections.emptyList())};
        /**
         * Volatile caches; if two threads race, each may compute the value, but the result is the
         * same because listGroups is final.
         */
        private volatile int $hashCode;
        private volatile boolean $hashCodeMemoized;
        private volatile String $toString;
        @Nullable
        final String listGroups;

        public Data(@Nullable String listGroups) {
            this.listGroups = listGroups;
        }

        @Nullable
        public String listGroups() {
            return this.listGroups;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeCustom((ResponseField.CustomTypeField) Data.$responseFields[0], Data.this.listGroups);
                }
            };
        }

        public String toString() {
            if (this.$toString == null) {
                // A null listGroups prints as "Data{listGroups=null}".
                this.$toString = "Data{listGroups=" + this.listGroups + "}";
            }
            return this.$toString;
        }

        public boolean equals(Object other) {
            boolean equal = true;
            if (other == this) {
                return true;
            }
            if (other instanceof Data) {
                Data data = (Data) other;
                String listGroups = this.listGroups;
                String otherListGroups = data.listGroups;
                // When this value is null, equality depends only on whether the other is null:
                // null vs null gives true, null vs "x" gives false.
                if (listGroups != null) {
                    return listGroups.equals(otherListGroups);
                }
                if (otherListGroups != null) {
                    equal = false;
                }
                return equal;
            }
            return false;
        }

        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                String listGroups = this.listGroups;
                // Example: a null listGroups hashes to 1000003 ^ 0 = 1000003.
                this.$hashCode = 1000003 ^ (listGroups == null ? 0 : listGroups.hashCode());
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            @Override
            public Data map(ResponseReader reader) {
                // A null value from the reader gives a Data whose listGroups is null.
                return new Data((String) reader.readCustomType((ResponseField.CustomTypeField) Data.$responseFields[0]));
            }
        }
    }
}
