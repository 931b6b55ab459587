package app.login

import androidx.compose.ui.unit.dp

/**
 * Horizontal padding of the sign-in forms (phone field, country-code dialog, buttons).
 */
val LoginHorizontalPadding = 24.dp
