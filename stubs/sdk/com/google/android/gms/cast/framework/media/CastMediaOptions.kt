// Stand-in for the Google Cast framework's media options (com.google.android.gms:play-services-cast-framework),
// see CastContext.kt. Only the members the app calls.
package com.google.android.gms.cast.framework.media

/** The cast media options: the expanded controller activity, the notification and the image picker. */
class CastMediaOptions private constructor(
    val expandedControllerActivityClassName: String?,
    val notificationOptions: NotificationOptions?,
    val imagePicker: ImagePicker?,
) {
    class Builder {
        private var expandedControllerActivityClassName: String? = null
        private var notificationOptions: NotificationOptions? = null
        private var imagePicker: ImagePicker? = null

        fun setExpandedControllerActivityClassName(name: String) = apply { expandedControllerActivityClassName = name }

        fun setNotificationOptions(options: NotificationOptions) = apply { notificationOptions = options }

        fun setImagePicker(picker: ImagePicker) = apply { imagePicker = picker }

        fun build() = CastMediaOptions(expandedControllerActivityClassName, notificationOptions, imagePicker)
    }
}

/** The media notification's options: the activity a tap opens. */
class NotificationOptions private constructor(val targetActivityClassName: String?) {
    class Builder {
        private var targetActivityClassName: String? = null

        fun setTargetActivityClassName(name: String) = apply { targetActivityClassName = name }

        fun build() = NotificationOptions(targetActivityClassName)
    }
}

/** Picks the image of the cast media to show (the framework's default: the first). */
open class ImagePicker
