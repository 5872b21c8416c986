/*
 * Turns query result rows into DoubleSum objects for DBFlow. newInstance creates an empty holder
 * and loadFromCursor fills its sum field from the cursor column named sum. A query must therefore
 * alias its aggregate as sum for the value to be read.
 */
package com.lorvarix.services.database.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class DoubleSum_QueryTable extends QueryModelAdapter<DoubleSum> {

    public static final Property<Double> sum = new Property(DoubleSum.class, "sum");

    public DoubleSum_QueryTable(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<DoubleSum> getModelClass() {
        return DoubleSum.class;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, DoubleSum model) {
        // With no default given, an absent or NULL sum column yields 0 rather than an error.
        model.sum = cursor.getDoubleOrDefault("sum");
    }

    @Override
    public final DoubleSum newInstance() {
        return new DoubleSum();
    }
}
