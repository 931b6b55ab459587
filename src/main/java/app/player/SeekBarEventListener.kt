/*
 * Handles seek bar events for one eventCode fixed at construction. Code 0 clears the seek bar
 * markers, and any other code updates progressState while the user drags the bar.
 */
package app.player

import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.brightcove.player.util.StringUtil
import kotlinx.coroutines.flow.getAndUpdate

class SeekBarEventListener(
    private val controller: PlayerController,
    private val eventCode: Int,
) : EventListener {
    override fun processEvent(event: Event) {
        when (eventCode) {
            0 -> {
                controller.seekBar.clearMarkers()
            }

            else -> {
                // Progress moves only for drag-progress events while the controller reports
                // dragging; all other events under this code are ignored.
                if (event.type == "seekbarDraggingProgress" &&
                    controller.isDragging
                ) {
                    // The long key is preferred, with the int key widened as a fallback.
                    val progressLong: Long =
                        if (event.properties.containsKey("seekProgressLong")) {
                            event.getLongProperty("seekProgressLong")
                        } else {
                            event.getIntegerProperty("seekProgress").toLong()
                        }
                    controller.progressState.getAndUpdate {
                        // The offset is added to the bar value, so an offset of 60000 plus
                        // progress of 5000 gives a progressLong of 65000 and text formatted from
                        // 65000 ms.
                        it.copy(
                            progress = StringUtil.stringForTime(controller.seekBarOffsetLong + progressLong),
                            progressLong = controller.seekBarOffsetLong + progressLong,
                        )
                    }
                }
            }
        }
    }
}
