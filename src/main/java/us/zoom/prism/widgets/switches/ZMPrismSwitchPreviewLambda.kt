package us.zoom.prism.widgets.switches

import a2.d0_2

import androidx.compose.foundation.layout.p_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.c_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.h1_2
import androidx.compose.ui.platform.h4_2

import c0.b_2
import c0.c0_2
import c0.e0_2
import c0.g0_2

import c2.g_2

import u2.d_2
import u2.h_2
import u2.t_2

import us.zoom.proguard.ColumnPolicyHelper
import us.zoom.proguard.LayoutGroupHelper
import us.zoom.proguard.MaterializerHelper
import us.zoom.proguard.NodeUpdaterHelper
import us.zoom.proguard.PrismColorsProvider
import us.zoom.proguard.SpacerHelper

import v0.e3_2
import v0.e_2
import v0.i_2

// Preview content: a column of rows, each row holding an unchecked and a checked switch
// for one combination of showIcon and enabled.
internal object ZMPrismSwitchPreviewLambda : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Only a changed value whose bits 0, 1 and 3 read exactly 2 can take this early exit. For
        // example, 2 xor 2 gives 0, but 3 xor 2 gives 1 and 10 (binary 1010) xor 2 gives 8.
        if (((changed and 11) xor 2) == 0 && composer.b()) {
            composer.l()
            return
        }
        // This trace start is paired with the c_2.R() call at the end under the same c_2.G()
        // check, so both must stay guarded alike.
        if (c_2.G()) {
            c_2.S(1922506948, changed, -1, "us.zoom.prism.widgets.switches.ComposableSingletons\$ZMPrismSwitchKt.lambda-1.<anonymous> (ZMPrismSwitch.kt:68)")
        }
        val baseModifier = Modifier.a_5
        // Only the outer column gets the theme background colour; every row is built on the bare
        // baseModifier.
        val columnModifier = androidx.compose.foundation.c_2.d(baseModifier, PrismColorsProvider.colors(composer, 6).backgroundColor(), null, 2, null)
        composer.H(-483455358)
        val arrangement = b_2.a
        val columnArrangement = arrangement.f()
        val alignment = Alignment.a
        val columnPolicy: d0_2 = ColumnPolicyHelper.columnMeasurePolicy(alignment, columnArrangement, composer, 0, -1323940314)
        val columnDensity = composer.u(h1_2.c()) as d_2
        val columnLayoutDirection = composer.u(h1_2.f()) as t_2
        val columnViewConfiguration = composer.u(h1_2.g()) as h4_2
        val uiNode = g_2.w2
        val columnConstructor = uiNode.a()
        val columnMaterializer = a2.v_2.b(columnModifier)
        // The check, create-or-reuse and update sequence below is repeated for each row with the
        // same calls in the same order. Keep all copies in step when changing one.
        if (composer.x() !is e_2) {
            i_2.b()
        }
        composer.i()
        if (composer.v()) {
            composer.O(columnConstructor)
        } else {
            composer.e()
        }
        composer.N()
        val columnUpdater = e3_2.a(composer)
        e3_2.c(columnUpdater, columnPolicy, uiNode.e())
        e3_2.c(columnUpdater, columnDensity, uiNode.c())
        e3_2.c(columnUpdater, columnLayoutDirection, uiNode.d())
        MaterializerHelper.materialize(0, columnMaterializer, NodeUpdaterHelper.updateViewConfiguration(uiNode, columnUpdater, columnViewConfiguration, composer, composer), composer, 2058660585)
        val columnScope = c0.i_2.a
        composer.H(693286680)
        val firstRowPolicy: d0_2 = c0_2.a(arrangement.e(), alignment.l(), composer, 0)
        composer.H(-1323940314)
        val firstRowDensity = composer.u(h1_2.c()) as d_2
        val firstRowLayoutDirection = composer.u(h1_2.f()) as t_2
        val firstRowViewConfiguration = composer.u(h1_2.g()) as h4_2
        val firstRowConstructor = uiNode.a()
        val firstRowMaterializer = a2.v_2.b(baseModifier)
        if (composer.x() !is e_2) {
            i_2.b()
        }
        composer.i()
        if (composer.v()) {
            composer.O(firstRowConstructor)
        } else {
            composer.e()
        }
        composer.N()
        val firstRowUpdater = e3_2.a(composer)
        e3_2.c(firstRowUpdater, firstRowPolicy, uiNode.e())
        e3_2.c(firstRowUpdater, firstRowDensity, uiNode.c())
        e3_2.c(firstRowUpdater, firstRowLayoutDirection, uiNode.d())
        MaterializerHelper.materialize(0, firstRowMaterializer, NodeUpdaterHelper.updateViewConfiguration(uiNode, firstRowUpdater, firstRowViewConfiguration, composer, composer), composer, 2058660585)
        val rowScope = e0_2.a
        // Arguments are checked, a no-op callback, showIcon and enabled. The changed value 3510
        // puts 0b110 in each of the first four 3-bit slots (0x6, 0x30, 0x180, 0xC00). The default
        // value 48 (0x10 | 0x20) lets variations and customSize take their defaults.
        ZMSwitch(false, {}, false, true, null, null, composer, 3510, 48)
        // The same 30f is used for the horizontal gap between the two switches and the vertical
        // gap between rows.
        val spacing = 30f
        SpacerHelper.widthSpacer(spacing, baseModifier, composer, 6)
        ZMSwitch(true, {}, false, true, null, null, composer, 3510, 48)
        // This closes the first row before the row spacer is emitted, so the spacer sits in the
        // column rather than inside the row.
        LayoutGroupHelper.endLayout(composer)
        g0_2.a(p_2.i(baseModifier, h_2.n(spacing)), composer, 6)
        composer.H(693286680)
        val secondRowPolicy: d0_2 = c0_2.a(arrangement.e(), alignment.l(), composer, 0)
        composer.H(-1323940314)
        val secondRowDensity = composer.u(h1_2.c()) as d_2
        val secondRowLayoutDirection = composer.u(h1_2.f()) as t_2
        val secondRowViewConfiguration = composer.u(h1_2.g()) as h4_2
        val secondRowConstructor = uiNode.a()
        val secondRowMaterializer = a2.v_2.b(baseModifier)
        if (composer.x() !is e_2) {
            i_2.b()
        }
        composer.i()
        if (composer.v()) {
            composer.O(secondRowConstructor)
        } else {
            composer.e()
        }
        composer.N()
        val secondRowUpdater = e3_2.a(composer)
        e3_2.c(secondRowUpdater, secondRowPolicy, uiNode.e())
        e3_2.c(secondRowUpdater, secondRowDensity, uiNode.c())
        e3_2.c(secondRowUpdater, secondRowLayoutDirection, uiNode.d())
        MaterializerHelper.materialize(0, secondRowMaterializer, NodeUpdaterHelper.updateViewConfiguration(uiNode, secondRowUpdater, secondRowViewConfiguration, composer, composer), composer, 2058660585)
        // This row keeps the first row's switches but disables them (showIcon false, enabled
        // false).
        ZMSwitch(false, {}, false, false, null, null, composer, 3510, 48)
        SpacerHelper.widthSpacer(spacing, baseModifier, composer, 6)
        ZMSwitch(true, {}, false, false, null, null, composer, 3510, 48)
        LayoutGroupHelper.endLayout(composer)
        g0_2.a(p_2.i(baseModifier, h_2.n(spacing)), composer, 6)
        composer.H(693286680)
        val thirdRowPolicy: d0_2 = c0_2.a(arrangement.e(), alignment.l(), composer, 0)
        composer.H(-1323940314)
        val thirdRowDensity = composer.u(h1_2.c()) as d_2
        val thirdRowLayoutDirection = composer.u(h1_2.f()) as t_2
        val thirdRowViewConfiguration = composer.u(h1_2.g()) as h4_2
        val thirdRowConstructor = uiNode.a()
        val thirdRowMaterializer = a2.v_2.b(baseModifier)
        if (composer.x() !is e_2) {
            i_2.b()
        }
        composer.i()
        if (composer.v()) {
            composer.O(thirdRowConstructor)
        } else {
            composer.e()
        }
        composer.N()
        val thirdRowUpdater = e3_2.a(composer)
        e3_2.c(thirdRowUpdater, thirdRowPolicy, uiNode.e())
        e3_2.c(thirdRowUpdater, thirdRowDensity, uiNode.c())
        e3_2.c(thirdRowUpdater, thirdRowLayoutDirection, uiNode.d())
        MaterializerHelper.materialize(0, thirdRowMaterializer, NodeUpdaterHelper.updateViewConfiguration(uiNode, thirdRowUpdater, thirdRowViewConfiguration, composer, composer), composer, 2058660585)
        // Rows three and four show the icon, enabled and then disabled, giving all four showIcon
        // and enabled combinations.
        ZMSwitch(false, {}, true, true, null, null, composer, 3510, 48)
        SpacerHelper.widthSpacer(spacing, baseModifier, composer, 6)
        ZMSwitch(true, {}, true, true, null, null, composer, 3510, 48)
        LayoutGroupHelper.endLayout(composer)
        g0_2.a(p_2.i(baseModifier, h_2.n(spacing)), composer, 6)
        composer.H(693286680)
        val fourthRowPolicy: d0_2 = c0_2.a(arrangement.e(), alignment.l(), composer, 0)
        composer.H(-1323940314)
        val fourthRowDensity = composer.u(h1_2.c()) as d_2
        val fourthRowLayoutDirection = composer.u(h1_2.f()) as t_2
        val fourthRowViewConfiguration = composer.u(h1_2.g()) as h4_2
        val fourthRowConstructor = uiNode.a()
        val fourthRowMaterializer = a2.v_2.b(baseModifier)
        if (composer.x() !is e_2) {
            i_2.b()
        }
        composer.i()
        if (composer.v()) {
            composer.O(fourthRowConstructor)
        } else {
            composer.e()
        }
        composer.N()
        val fourthRowUpdater = e3_2.a(composer)
        e3_2.c(fourthRowUpdater, fourthRowPolicy, uiNode.e())
        e3_2.c(fourthRowUpdater, fourthRowDensity, uiNode.c())
        e3_2.c(fourthRowUpdater, fourthRowLayoutDirection, uiNode.d())
        MaterializerHelper.materialize(0, fourthRowMaterializer, NodeUpdaterHelper.updateViewConfiguration(uiNode, fourthRowUpdater, fourthRowViewConfiguration, composer, composer), composer, 2058660585)
        ZMSwitch(false, {}, true, false, null, null, composer, 3510, 48)
        SpacerHelper.widthSpacer(spacing, baseModifier, composer, 6)
        ZMSwitch(true, {}, true, false, null, null, composer, 3510, 48)
        // These calls stand where the other rows call LayoutGroupHelper.endLayout, then close the
        // column. Their count tracks the groups opened above, so adding or removing a row means
        // adjusting this run.
        composer.R()
        composer.g()
        composer.R()
        composer.R()
        composer.R()
        composer.g()
        composer.R()
        composer.R()
        if (c_2.G()) {
            c_2.R()
        }
    }
}
