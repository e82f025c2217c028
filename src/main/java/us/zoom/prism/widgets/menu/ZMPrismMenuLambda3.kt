package us.zoom.prism.widgets.menu

import androidx.compose.foundation.layout.p_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import r0.c_2

import t0.n0_2

import u2.h_2

internal object ZMPrismMenuLambda3 {
    @Composable
    operator fun invoke() {
        // Leading icon of "Title Both"; drawn the same as ZMPrismMenuLambda2.
        n0_2.b(c_2.a(o0.c_2.a), "", p_2.n(Modifier, h_2.n(16)))
    }
}
