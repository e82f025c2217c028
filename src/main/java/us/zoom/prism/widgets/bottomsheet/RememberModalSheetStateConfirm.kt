/*
 * A predicate over sheet values that returns true for every value, so no value is ever refused.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package us.zoom.prism.widgets.bottomsheet

import androidx.compose.material3.SheetValue

internal object RememberModalSheetStateConfirm : (SheetValue) -> Boolean {
    override fun invoke(it: SheetValue) = true
}
