/*
 * Groups three mutable Long values: a start time, a time difference and an end time.
 */
package com.galridex.reader.models

data class LiveClassTimeModel (
    var startTime:Long,
    var timeDiff:Long,
    var endTime:Long
)
