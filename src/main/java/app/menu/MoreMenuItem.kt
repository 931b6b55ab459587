package app.menu

import tv.accedo.elevate.domain.model.cms.Page

/** The bottom-bar entry that opens the "more" page when the bar has more than five entries. */
val MoreMenuItem = ContentItem(
    label = "",
    icon = "more",
    page = Page(id = "more", template = Page.Template.MORE),
    route = "more",
)
