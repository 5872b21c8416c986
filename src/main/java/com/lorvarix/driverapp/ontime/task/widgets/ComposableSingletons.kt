package com.lorvarix.driverapp.ontime.task.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.lorvarix.driverapp.R
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.getNewBody1
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.getNewButton

/**
 * Shared composable lambdas used by the signature capture screen.
 */
class ComposableSingletons {
    /**
     * Lambdas held as object properties are created once, so each recomposition passes the same
     * instance and composables receiving them can skip recomposing.
     */
    internal object TaskSignatureCaptureKt {
        // Placeholder text for the signee name field
        val lambda_1: @Composable () -> Unit = {
            Text(
                stringResource(R.string.signee_name_placeholder),
                style = getNewBody1(),
                color = colorResource(R.color.newOnSurface3)
            )
        }

        // Clear-button label inside the button row
        val lambda_2: @Composable (RowScope.() -> Unit) = {
            Text(
                text = stringResource(R.string.signature_clear),
                style = getNewButton()
            )
        }
    }
}
