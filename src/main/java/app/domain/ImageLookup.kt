package app.domain

import tv.accedo.elevate.domain.model.Image

/** The first image of the given type, or null when the list has none. */
fun List<Image>.imageFor(type: Image.Type): Image? = firstOrNull { it.type == type }
