package us.zoom.prism.widgets.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import us.zoom.prism.theme.PrismTheme
import us.zoom.prism.theme.ZMPrismThemeVariation
import us.zoom.prism.widgets.button.ZMPrismButton
import us.zoom.prism.widgets.button.ZMPrismButtonDataStyleSizeDef
import us.zoom.prism.widgets.button.ZMPrismButtonDataStyleTypeDef
import us.zoom.prism.widgets.divider.ZMPrismDivider
import us.zoom.prism.widgets.radiobutton.ZMPrismRadioButton

/**
 *
 * A dialog is a type of modal window that appears in front of app content to provide critical information, or prompt for a decision to be made.
 *
 * @param modifier the [Modifier] to be applied to this dialog
 * @param variation ui variation definition of the alert dialog
 * @param confirmText set text of the confirm button
 * @param dismissText set text of the dismiss button
 * @param onConfirmBtnClicked callback when the confirm button is clicked
 * @param onDismissBtnClicked callback when the dismiss button is clicked
 * @param title set title of the alert dialog
 * @param text set auxiliary illustration text of the alert dialog
 * @param items optional list of items
 * @param defaultSelectedIndex optional initial selected item
 * @param onListItemClicked callback when a list item is clicked
 *
 */
@Composable
fun ZMAlertDialog(
    modifier: Modifier = Modifier,
    variation: AlertVariation = AlertVariation.Primary,
    confirmText: String,
    dismissText: String? = null,
    onConfirmBtnClicked: () -> Unit,
    onDismissBtnClicked: (() -> Unit)? = null,
    title: String? = null,
    text: String? = null,
    items: List<String>? = null,
    defaultSelectedIndex: Int = 0,
    onListItemClicked: ((Int) -> Unit)? = null
) {
    // A null text with a null or empty list leaves the text slot null, so no body area is laid
    // out. A non-null text with an empty list still composes an empty LazyColumn.
    val hasContent = text != null || (items != null && items.size > 0)
    // Remembered without a key, so a later change to defaultSelectedIndex is ignored while this
    // dialog stays composed. An index outside 0 until items.size matches no row, so no radio
    // button starts selected.
    var selectedIndex by remember { mutableStateOf(defaultSelectedIndex) }
    // The empty onDismissRequest and the disabled back-press and outside-click dismissal mean this
    // dialog never closes by itself. It disappears only when the caller stops composing it,
    // usually from the confirm or dismiss callback.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            ZMPrismButton(
                size = ZMPrismButtonDataStyleSizeDef.MEDIUM,
                buttonType = ZMPrismButtonDataStyleTypeDef.TERTIARY,
                text = confirmText,
                onClick = onConfirmBtnClicked,
                fontWeight = FontWeight.W500,
            )
        },
        modifier = modifier,
        dismissButton = dismissText?.let {
            {
                // Shown whenever dismissText is non-null, even without a callback. In that case a
                // click does nothing and the dialog stays open.
                ZMPrismButton(
                    size = ZMPrismButtonDataStyleSizeDef.MEDIUM,
                    buttonType = ZMPrismButtonDataStyleTypeDef.TERTIARY,
                    text = it,
                    onClick = onDismissBtnClicked ?: {},
                    fontWeight = FontWeight.W500,
                )
            }
        },
        title = title?.let {
            {
                // A null title passes a null slot, so AlertDialog reserves no title space.
                Text(
                    text = it,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Start,
                    lineHeight = 32.sp,
                )
            }
        },
        text = if (hasContent) {
            {
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Text and list share one Column, so the list always appears below the text,
                    // never beside it.
                    if (text != null) {
                        Text(
                            text = text,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W400,
                            textAlign = TextAlign.Start,
                            lineHeight = 20.sp,
                        )
                    }
                    items?.let {
                        LazyColumn(
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            // Only the last row skips the divider. For example, with 3 items, rows
                            // 0 and 1 get one and row 2 does not.
                            itemsIndexed(it) { index, item ->
                                DialogListItem(
                                    selected = selectedIndex == index,
                                    showDivider = index < items.size - 1,
                                    text = item,
                                    onClick = {
                                        selectedIndex = index
                                        onListItemClicked?.invoke(index)
                                    }
                                )
                            }
                        }
                    }
                }
            }
        } else null,
        shape = RoundedCornerShape(28.dp),
        containerColor = variation.colors().containerColor,
        titleContentColor = variation.colors().titleColor,
        textContentColor = variation.colors().auxiliaryColor,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    )
}

/**
 * The single slected list item composable of the dialog.
 *
 * @param selected Need to display, selected or unselected. The default is `unselected`
 * @param showDivider Need to display a divider
 * @param text the text of the list item
 * @param onClick Called when this list item is clicked
 */
@Composable
private fun DialogListItem(
    selected: Boolean = false,
    showDivider: Boolean = false,
    text: String,
    onClick: () -> Unit,
) {
    // The whole row, including the divider, is the click target. The radio button below gets the
    // same onClick, so both paths update the selection and invoke onListItemClicked identically.
    // Clicking the selected row again still reports its index.
    Column(
        Modifier.clickable(onClick = onClick)
    ) {
        // Rows are at least 56dp tall and grow when the text wraps.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.heightIn(min = 56.dp)
        ) {
            // weight(1f) gives the text all width left over after the spacer and radio button,
            // which keeps the radio button at the trailing edge.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                fontSize = 16.sp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Start,
                lineHeight = 24.sp,
            )
            Spacer(
                modifier = Modifier.width(16.dp)
            )
            ZMPrismRadioButton(
                selected = selected,
                onClick = onClick,
            )
        }

        if (showDivider) {
            ZMPrismDivider(
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * The full-screen dialog is used to display tasks that has distinct initiation and close points to
 * prevent user interaction with parent window until the task has finished.
 *
 * It contains 3 core elements: dismiss button, action button and title.
 *
 * @param variation to configure ui variation definition of the full-screen dialog
 * @param confirmText to set text of the confirm button
 * @param onConfirmBtnClicked callback when the confirm button is clicked
 * @param onDismissIconClicked callback when the dismiss icon is clicked
 * @param title to set title of the full-screen dialog
 * @param dismissIconDes to set accessibility description of the dismiss button
 * @param content the content of the full-screen dialog
 *
 */
@Composable
fun ZMFullScreenDialog(
    variation: FullScreenVariation = FullScreenVariation.Primary,
    confirmText: String = "",
    onConfirmBtnClicked: (() -> Unit)? = null,
    onDismissIconClicked: (() -> Unit)? = null,
    title: String = "",
    dismissIconDes: String = "",
    content: @Composable BoxScope.() -> Unit
) {
    // Like the alert dialog, this can only be closed by the caller removing it.
    // usePlatformDefaultWidth = false lets fillMaxSize below cover the full window instead of the
    // platform dialog width.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Column(
            modifier = Modifier.fillMaxSize().background(variation.colors().backgroundColor)
        ) {
            Row(
                modifier = Modifier.height(56.dp)
                    .background(variation.colors().toolbarBackgroundColor)
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With no dismiss callback the close icon is omitted entirely, but the 10dp spacer
                // that follows still leads the title.
                onDismissIconClicked?.let { onClick ->
                    IconButton(
                        onClick = onClick,
                        modifier = Modifier.size(24.dp),
                        colors = IconButtonDefaults.iconButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = variation.colors().contentColor
                        )
                    ) {
                        // The 20dp icon sits inside a 24dp button, so its touch target is 24dp.
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = dismissIconDes,
                            modifier = Modifier.size(20.dp)
                        )
                    }
                }
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = variation.colors().titleColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Start,
                    lineHeight = 28.sp,
                )
                Spacer(modifier = Modifier.width(10.dp))
                // The confirm button appears only when a callback is given. Otherwise confirmText
                // is unused.
                onConfirmBtnClicked?.let { onClick ->
                    ZMPrismButton(
                        size = ZMPrismButtonDataStyleSizeDef.SMALL,
                        buttonType = ZMPrismButtonDataStyleTypeDef.TERTIARY,
                        text = confirmText,
                        modifier = Modifier,
                        onClick = onClick,
                        fontWeight = FontWeight.W500,
                    )
                }
            }

            // Content gets all space under the 56dp toolbar, inset 16dp on each side. It is laid
            // out in a Box, so children stack unless they position themselves.
            Box(
                modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                content = content
            )
        }
    }
}

/**
 * showDialog starts true so the preview renders the dialog immediately rather than only the
 * trigger button.
 */
@Composable
@Preview(showBackground = false)
fun PreviewAlertDialog() {
    val listItems: MutableList<String> = arrayListOf()
    // Builds three entries, "List Item 1" through "List Item 3".
    for (i in 1..3) {
        listItems.add("List Item $i")
    }

    var showDialog by remember {
        mutableStateOf(
            true
        )
    }
    PrismTheme(ZMPrismThemeVariation.Light) {
        ZMPrismButton(
            size = ZMPrismButtonDataStyleSizeDef.LARGE,
            buttonType = ZMPrismButtonDataStyleTypeDef.SECONDARY,
            text = "Show Dialog",
            onClick = { showDialog = true }
        )

        if (showDialog) {
            // defaultSelectedIndex = 1 preselects the second entry. Both buttons set showDialog to
            // false, which is the only way this dialog closes.
            ZMAlertDialog(
                confirmText = "Confirm",
                dismissText = "Dismiss",
                onConfirmBtnClicked = { showDialog = false },
                onDismissBtnClicked = { showDialog = false },
                title = "Dialog Title",
                text = "A dialog is a type of modal window that appears in front of app content to provide critical information, or prompt for a decision to be made. ",
                items = listItems,
                defaultSelectedIndex = 1,
                onListItemClicked = {}
            )
        }
    }
}

@Composable
@Preview(showBackground = false)
fun PreviewFullScreenDialog() {
    var showDialog by remember {
        mutableStateOf(
            true
        )
    }
    PrismTheme(ZMPrismThemeVariation.Light) {
        ZMPrismButton(
            size = ZMPrismButtonDataStyleSizeDef.LARGE,
            buttonType = ZMPrismButtonDataStyleTypeDef.SECONDARY,
            text = "Show Dialog",
            onClick = { showDialog = true }
        )

        if (showDialog) {
            // Passing both callbacks shows both the close icon and the "Save" button. The empty
            // content leaves the body blank.
            ZMFullScreenDialog(
                confirmText = "Save",
                onConfirmBtnClicked = { showDialog = false },
                onDismissIconClicked = { showDialog = false },
                title = "Dialog Title",
                dismissIconDes = "close",
                content = {

                }
            )
        }
    }
}
