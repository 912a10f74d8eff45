/*
 * Draws the fixed "Remove" label as medium-weight, centered 12sp text tinted with the
 * searchBackGround color resource, using the same 6dp by 3dp padding as the add label.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.view.components.texts.AppText
import com.app.abhibus.R

/**
 * Declared on ColumnScope, so callers must invoke it within a Column's content lambda.
 */
@Composable
fun ColumnScope.RemoveButtonContent() {
    AppText(
        text = "Remove",
        modifier = Modifier.padding(
            start = 6.dp,
            top = 3.dp,
            end = 6.dp,
            bottom = 3.dp,
        ),
        color = colorResource(id = R.color.searchBackGround),
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
    )
}
