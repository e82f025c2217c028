/*
 * The same always-true predicate as the modal one, kept as a separate object for the standard
 * sheet.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package us.zoom.prism.widgets.bottomsheet

import androidx.compose.material3.SheetValue

internal object RememberStandardSheetStateConfirm : (SheetValue) -> Boolean {
    override fun invoke(it: SheetValue) = true
}
