// Stand-in for the Google Cast framework's expanded controller (com.google.android.gms:play-services-cast-framework),
// see CastContext.kt. Only the members the app calls. It shows the cast media's title, its position and
// duration (updated every second) and a play/pause button.
package com.google.android.gms.cast.framework.media.widget

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController

/** The full-screen controller of the media playing on the cast device. */
open class ExpandedControllerActivity : AppCompatActivity() {
    private val controller by lazy { UIMediaController(this) }
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var title: TextView
    private lateinit var progress: TextView
    private lateinit var toggle: Button

    private val refresh = object : Runnable {
        override fun run() {
            val client = controller.remoteMediaClient
            title.text = client?.mediaInfo?.metadata?.getString(MediaMetadata.KEY_TITLE).orEmpty()
            progress.text = client?.let {
                DateUtils.formatElapsedTime(it.approximateStreamPosition / 1000) + " / " + DateUtils.formatElapsedTime(it.streamDuration / 1000)
            }.orEmpty()
            toggle.text = if (client?.isPlaying() == true) "Pause" else "Play"
            handler.postDelayed(this, 1000L)
        }
    }

    fun getUIMediaController(): UIMediaController = controller

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = TextView(this)
        progress = TextView(this)
        toggle = Button(this).apply { setOnClickListener { controller.remoteMediaClient?.togglePlayback() } }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(progress)
            addView(toggle)
        })
    }

    override fun onResume() {
        super.onResume()
        handler.post(refresh)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(refresh)
    }
}
