/*
 * Converts a color to a packed Long by passing its RGBA floats to ColorPacker with the connector's
 * destination, on a connector whose source and destination are the same color space.
 */
package app.cache

import colors.ColorPacker

class ColorSpaceRenderer(colorSpace: RuleSet) : SpaceConnector(colorSpace, colorSpace, 1) {
    override fun convertColor(r: Float, g: Float, b: Float, a: Float): Long {
        return ColorPacker.pack(r, g, b, a, destination)
    }
}
