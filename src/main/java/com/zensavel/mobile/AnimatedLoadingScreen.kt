/*
 * Shows a centred spinner with one loading line beneath it, stepping through the given lines on a
 * timer. A remembered index is advanced by a keyed effect and read modulo the array size when
 * drawn.
 */
package com.zensavel.mobile

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * The results screen's loader: a spinner over messages that take turns every LINE_MILLIS while
 * the search runs.
 */
@Composable
fun AnimatedLoadingScreen(messages: Array<String>) {
    var index by remember { mutableIntStateOf(0) }
    // Keyed on the array: a new array cancels this loop and starts another, while index keeps its
    // value because remember has no key.
    LaunchedEffect(messages) {
        // With zero or one line nothing cycles and the effect ends at once.
        while (messages.size > 1) {
            delay(LINE_MILLIS)
            // Wraps at the end: with 3 lines, index 2 becomes (2 + 1) % 3 = 0.
            index = (index + 1) % messages.size
        }
    }
    Column(
        modifier = Modifier.fillMaxSize().testTag("serpLoading"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator()
        if (messages.isNotEmpty()) {
            AnimatedContent(targetState = messages[index % messages.size], label = "loadingLine") { line ->
                Text(text = line, modifier = Modifier.padding(top = 16.dp))
            }
        }
    }
}

private const val LINE_MILLIS = 1500L
