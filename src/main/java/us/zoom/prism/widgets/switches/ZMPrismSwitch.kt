package us.zoom.prism.widgets.switches

import androidx.compose.foundation.layout.p_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.c_2
import androidx.compose.ui.Modifier

import r0.b_2

import t0.n0_2
import t0.w1_2

import u2.h_2
import u2.i_2
import u2.k_2

import us.zoom.prism.theme.ThemeFlavor
import us.zoom.prism.theme.ZMPrismTheme

import v0.e2_2
import v0.u1_2

fun ZMSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    showIcon: Boolean,
    enabled: Boolean,
    variations: ZMSwitchVariations?,
    customSize: k_2?,
    composer: Composer,
    changed: Int,
    default: Int
) {
    val restartComposer = composer.w(1162753651)
    var dirty: Int
    // Each parameter owns a 3-bit slot in dirty: checked 0xE, onCheckedChange 0x70, showIcon
    // 0x380, enabled 0x1C00, variations 0xE000, customSize 0x70000. A set default bit writes 0b110
    // into the slot. Otherwise, if the caller left the slot at 0, it gets 4 or 2 from the
    // comparison.
    if ((default and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.p(checked)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((default and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.K(onCheckedChange)) 32 else 16)
    }
    val showIconDefault = default and 4
    if (showIconDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (restartComposer.p(showIcon)) 256 else 128)
    }
    val enabledDefault = default and 8
    if (enabledDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (restartComposer.p(enabled)) 2048 else 1024)
    }
    val variationsDefault = default and 0x10
    var variationsValue: ZMSwitchVariations?
    if (variationsDefault != 0) {
        dirty = dirty or 0x6000
        variationsValue = variations
    } else if ((changed and 0xe000) == 0) {
        variationsValue = variations
        dirty = dirty or (if (restartComposer.o(variations)) 16384 else 8192)
    } else {
        variationsValue = variations
    }
    val customSizeDefault = default and 0x20
    if (customSizeDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((0x70000 and changed) == 0) {
        dirty = dirty or (if (restartComposer.o(customSize)) 131072 else 65536)
    }
    var showIconValue = showIcon
    var enabledValue = enabled
    // The mask keeps the low two bits of every slot plus bits 0 and 18, and 74898 (0x12492) is
    // 0b010 in all six slots. The preview's 3510 with default 48 gives dirty 0x36DB6, which masks
    // to exactly 0x12492.
    if ((dirty and 0x5b6db) == 74898 && restartComposer.b()) {
        restartComposer.l()
    } else {
        // Defaults are resolved only on this branch, so showIcon falls back to false, enabled to
        // true and variations to Default.
        if (showIconDefault != 0) {
            showIconValue = false
        }
        if (enabledDefault != 0) {
            enabledValue = true
        }
        if (variationsDefault != 0) {
            variationsValue = ZMSwitchVariations.Default
        }
        val noThumbContent: d1.a_2? = null
        if (c_2.G()) {
            c_2.S(1162753651, dirty, -1, "us.zoom.prism.widgets.switches.ZMSwitch (ZMPrismSwitch.kt:31)")
        }
        w1_2.a(
            checked,
            onCheckedChange,
            p_2.o(Modifier.a_5, i_2.b(h_2.n(52f), h_2.n(32f))),
            if (showIconValue) d1.c_2.b(restartComposer, -53232076, true, { iconComposer: Composer, iconChanged: Int ->
                if ((iconChanged and 0xb) == 2 && iconComposer.b()) {
                    iconComposer.l()
                } else {
                    if (c_2.G()) {
                        c_2.S(-53232076, iconChanged, -1, "us.zoom.prism.widgets.switches.ZMSwitch.<anonymous> (ZMPrismSwitch.kt:46)")
                    }
                    // The thumb icon follows checked, and its content description is empty.
                    n0_2.b(if (checked) r0.a_2.a(o0.c_2.a) else b_2.a(o0.c_2.a), "", null, 0L, iconComposer, 48, 12)
                    if (c_2.G()) {
                        c_2.R()
                    }
                }
            }) else noThumbContent,
            enabledValue,
            variationsValue!!.getColors(restartComposer, (dirty shr 12) and 0xe),
            null,
            restartComposer,
            (dirty and 0xe) or (dirty and 0x70) or ((dirty shl 3) and 0xe000),
            64
        )
        if (c_2.G()) {
            c_2.R()
        }
    }
    val scope: e2_2? = restartComposer.y()
    if (scope != null) {
        // The restart reruns with the resolved values, a null customSize, bit 0 of changed set and
        // the original default mask.
        scope.a { scopeComposer: Composer, _: Int ->
            ZMSwitch(checked, onCheckedChange, showIconValue, enabledValue, variationsValue, null, scopeComposer, u1_2.a(changed or 1), default)
        }
    }
}

fun PreviewSwitch(composer: Composer, changed: Int) {
    val restartComposer = composer.w(1976237933)
    // This skip is possible only when the caller passed changed as 0.
    if (changed == 0 && restartComposer.b()) {
        restartComposer.l()
    } else {
        if (c_2.G()) {
            c_2.S(1976237933, changed, -1, "us.zoom.prism.widgets.switches.PreviewSwitch (ZMPrismSwitch.kt:67)")
        }
        ZMPrismTheme(ThemeFlavor.SYSTEM, `ComposableSingletons$ZMPrismSwitchKt`.`lambda-1`, restartComposer, 54, 0)
        if (c_2.G()) {
            c_2.R()
        }
    }
    val scope: e2_2? = restartComposer.y()
    if (scope != null) {
        scope.a { scopeComposer: Composer, _: Int ->
            PreviewSwitch(scopeComposer, u1_2.a(changed or 1))
        }
    }
}
