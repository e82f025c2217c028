package com.galridex.reader.models

/** The "reports" object of a continue-watching item; no field of it is read. */
class ContinueReports
