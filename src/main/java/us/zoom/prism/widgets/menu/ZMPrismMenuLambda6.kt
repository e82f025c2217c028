package us.zoom.prism.widgets.menu

import androidx.compose.foundation.layout.p_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import o0.b_2

import q0.f_2

import t0.n0_2

import u2.h_2

internal object ZMPrismMenuLambda6 {
    @Composable
    operator fun invoke() {
        // Trailing icon of the disabled item; differs from ZMPrismMenuLambda1 only in f_2.
        n0_2.b(f_2.a(b_2.a), "", p_2.n(Modifier, h_2.n(16)))
    }
}
