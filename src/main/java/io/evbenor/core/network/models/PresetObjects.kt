/*
 * Names for untyped preset parts; turning an alias into a typed class changes how every field
 * using it decodes.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.json.JsonObject

// Preset parts the app only passes on: kept as the JSON objects the server sends.
typealias FeaturesOrganizationModel = JsonObject
typealias UserPresetControlBarThemeElements = JsonObject
typealias UserPresetHeaderThemeElements = JsonObject
typealias UserPresetMultiTheme = JsonObject
typealias UserPresetSingleTheme = JsonObject
typealias UserPresetDesignColors = JsonObject
