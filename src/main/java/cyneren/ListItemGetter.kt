package cyneren

import tv.accedo.elevate.domain.model.Channel

class ListItemGetter(val items: List<Channel>) : (Int) -> Any? {
    // Reads the item at the index; channel cells share no content type.
    override fun invoke(index: Int): Any? {
        // Indexing still throws if the index is outside the list.
        items[index]
        return null
    }
}
