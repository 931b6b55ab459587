/*
 * Wraps an IntOffset AnimationSpec in a parent-data modifier, so the child of a lazy layout
 * carries that spec as its parent data. Two modifiers compare equal, and hash alike, when their
 * specs are equal.
 */
package app.lazy

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class AnimationSpecModifier(@JvmField val animationSpec: AnimationSpec<IntOffset>) :
    InspectorValueInfo(NoInspectorInfo), ParentDataModifier {

    /**
     * Ignores the incoming parentData and returns the spec in its place, so any parent data set by
     * an earlier modifier is dropped.
     */
    override fun Density.modifyParentData(parentData: Any?): Any {
        return animationSpec
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        var result = false
        if (other !is AnimationSpecModifier) return false

        if (animationSpec == other.animationSpec) result = true

        return result
    }

    override fun hashCode(): Int {
        return animationSpec.hashCode()
    }
}
