// Stand-in for the Brightcove Player SDK's events (com.brightcove.player.event), which the registry
// does not serve. Only the members the app calls.
package com.brightcove.player.event

/**
 * One event of the player: its [type] (e.g. "progress", "didPlay") and its [properties]. An event
 * sent with [EventEmitter.request] carries the listener that [EventEmitter.respond] answers.
 */
class Event(val type: String, val properties: MutableMap<String, Any> = HashMap()) {
    internal var responseListener: EventListener? = null

    fun getProperty(key: String): Any? = properties[key]

    fun getIntegerProperty(key: String): Int = (properties[key] as? Number)?.toInt() ?: 0

    fun getLongProperty(key: String): Long = (properties[key] as? Number)?.toLong() ?: 0L

    fun getStringProperty(key: String): String? = properties[key] as? String

    override fun toString(): String = "Event($type, $properties)"
}

/** Receives the events it was registered for with [EventEmitter.on]. */
fun interface EventListener {
    fun processEvent(event: Event)
}

/** The player's event bus: listeners by event type, emit, and request/respond pairs. */
interface EventEmitter {
    /** Registers [listener] for [type] ("*" for every type); returns a token for [off]. */
    fun on(type: String, listener: EventListener): Int

    fun off(type: String, token: Int)

    fun off()

    fun emit(type: String)

    fun emit(type: String, properties: Map<String, Any>)

    /** Emits an event whose listeners answer through [respond], which calls [responseListener]. */
    fun request(type: String, properties: Map<String, Any>, responseListener: EventListener)

    fun respond(event: Event)
}

/** Delivers each event to the listeners of its type, then to "*" listeners, on the caller's thread. */
open class EventEmitterImpl : EventEmitter {
    private val listeners = LinkedHashMap<String, LinkedHashMap<Int, EventListener>>()
    private var nextToken = 0

    @Synchronized
    override fun on(type: String, listener: EventListener): Int {
        val token = ++nextToken
        listeners.getOrPut(type) { LinkedHashMap() }[token] = listener
        return token
    }

    @Synchronized
    override fun off(type: String, token: Int) {
        listeners[type]?.remove(token)
    }

    @Synchronized
    override fun off() = listeners.clear()

    override fun emit(type: String) = emit(type, HashMap())

    override fun emit(type: String, properties: Map<String, Any>) = dispatch(Event(type, HashMap(properties)))

    override fun request(type: String, properties: Map<String, Any>, responseListener: EventListener) =
        dispatch(Event(type, HashMap(properties)).also { it.responseListener = responseListener })

    override fun respond(event: Event) {
        event.responseListener?.processEvent(event)
    }

    private fun dispatch(event: Event) {
        val targets = synchronized(this) {
            listeners[event.type].orEmpty().values.toList() + listeners["*"].orEmpty().values.toList()
        }
        targets.forEach { it.processEvent(event) }
    }
}
