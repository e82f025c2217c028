package us.zoom.prism.widgets.menu

import androidx.compose.foundation.layout.p_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import o0.b_2

import q0.a_2

import t0.n0_2

import u2.h_2

internal object ZMPrismMenuLambda4 {
    @Composable
    operator fun invoke() {
        // Trailing icon of "Title Both"; drawn the same as ZMPrismMenuLambda1.
        n0_2.b(a_2.a(b_2.a), "", p_2.n(Modifier, h_2.n(16)))
    }
}
