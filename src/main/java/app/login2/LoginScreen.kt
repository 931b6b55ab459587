/*
 * Lays out the login page as one vertically scrolling column, with a keyboard-aware inner column
 * that stacks the title, text-field and button slots with fixed gaps, then the header slot below
 * it. LoginScreen first hands a white navigation bar and the palette background status bar to
 * ApplySystemBarColors, which applies both inside a SideEffect. LoginTitle is the default title: a
 * logo forced into left-to-right layout above a centred title string. Callers must supply the
 * button and text-field content, while header and title fall back to LoginLambdas.
 */
package app.login2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imeNestedScroll
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.login.LoginHorizontalPadding
import app.strings.StringResources
import app.theme.ElevateLocals.LocalElevateColorPalette
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import tv.app1001.android.R

/**
 * The opt-in covers imeNestedScroll, which lets scrolling of the root column interact with the
 * soft keyboard inset.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LoginScreen(
    buttonContent: @Composable BoxScope.() -> Unit,
    headerContent: @Composable () -> Unit = LoginLambdas.EmptyContentLambda,
    titleContent: @Composable () -> Unit = LoginLambdas.TitleContentLambda,
    textFiledContent: @Composable () -> Unit,
) {
    // The status bar takes colors.background here, while ApplySystemBarColors defaults it to d().
    val colors = LocalElevateColorPalette.current

    // 🔧 Apply system bar colors
    ApplySystemBarColors(
        navigationBarColor = Color.White,
        statusBarColor = colors.background,
    )

    // ✅ Scrollable root container
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .imeNestedScroll(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // ── Form content ──────────────────────────────────────
        Column(
            modifier = Modifier
                .padding(horizontal = LoginHorizontalPadding)
                .imePadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Gaps are fixed at 40 dp above the title, 36 dp before the fields and 80 dp before
            // the button, so 156 dp of spacing sits in the form besides its slots.
            Spacer(Modifier.fillMaxWidth().height(40.dp))
            titleContent()
            Spacer(Modifier.fillMaxWidth().height(36.dp))
            textFiledContent()
            Spacer(Modifier.height(80.dp))

            // ── Button ────────────────────────────────────────
            Box {
                // buttonContent runs in BoxScope, so it can align itself within this Box.
                buttonContent()
            }
        }

        // Although named header, this slot is placed last, below the form and button, and draws
        // nothing by default.
        headerContent()
    }
}

/**
 * Applies status bar and navigation bar colors; the icon darkness of each bar
 * follows that bar's own color.
 */
@Composable
fun ApplySystemBarColors(
    controller: SystemUiController = rememberSystemUiController(),
    navigationBarColor: Color = LocalElevateColorPalette.current.background,
    statusBarColor: Color = LocalElevateColorPalette.current.background
) {
    // SideEffect runs after each successful composition, so the bars are reapplied on every
    // recomposition and never set from a composition that was discarded.
    SideEffect {
        // Icon darkness follows this bar's own color; a light status bar color gives dark icons.
        controller.setStatusBarColor(
            color = statusBarColor,
            darkIcons = statusBarColor.luminance() > 0.5f
        )
        // White, with luminance 1, gets dark icons; contrast enforcement is turned off so the
        // system is not asked to add its own scrim over the chosen color.
        controller.setNavigationBarColor(
            color = navigationBarColor,
            darkIcons = navigationBarColor.luminance() > 0.5f,
            navigationBarContrastEnforced = false
        )
    }
}

@Composable
fun LoginTitle(modifier: Modifier = Modifier) {
    // The caller's modifier comes before fillMaxWidth, so it can add padding or limits while the
    // column still tries to take the full width.
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The logo is always laid out left to right
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Ltr,
            content = LoginLambdas.LogoContentLambda
        )
        // 29 dp separates the logo from the title text.
        Spacer(Modifier.fillMaxWidth().height(29.dp))
        // Centring takes effect across the full width the parent column gives the text.
        Text(
            text = StringResources.resolveString(R.string.loginPageTitle),
            color = LocalElevateColorPalette.current.colorOnBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )
    }
}
