/*
 * Orders JobTypeEntity objects by label using the supplied string comparator; a null label on
 * either entity throws.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import com.lorvarix.driverapp.database.entity.JobTypeEntity

private class JobTypeLabelComparator<T> constructor(private val comparator: Comparator<String>) :
    Comparator<JobTypeEntity> {
    override fun compare(o1: JobTypeEntity, o2: JobTypeEntity): Int {
        return comparator.compare(o1.label!!, o2.label!!)
    }
}
