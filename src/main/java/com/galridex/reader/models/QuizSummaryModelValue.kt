package com.galridex.reader.models

/** One section of a quiz summary: its name and the value shown under it. */
data class QuizSummaryModelValue(val sectionName: String, val sectionValue: String)
