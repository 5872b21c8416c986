/*
 * Holds one double result, read from a query column named sum.
 */
package com.lorvarix.services.database.model;

import com.raizlabs.android.dbflow.structure.BaseQueryModel;

public class DoubleSum extends BaseQueryModel {

	public double sum;

}
