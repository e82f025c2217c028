package us.zoom.prism.widgets.radiobutton

import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import us.zoom.proguard.PrismTheme

@Composable
fun ZMPrismRadioButton(selected: Boolean, onClick: () -> Unit) {
    RadioButton(
        selected = selected,
        onClick = onClick,
        colors = RadioButtonDefaults.colors(selectedColor = PrismTheme.colors.fillSelected()),
    )
}
