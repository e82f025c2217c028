package n0

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable

/** The login screens' Compose frame: a Material scaffold around the content. */
object z_2 {
    @Composable
    fun a(content: @Composable () -> Unit) = Scaffold { content() }
}
