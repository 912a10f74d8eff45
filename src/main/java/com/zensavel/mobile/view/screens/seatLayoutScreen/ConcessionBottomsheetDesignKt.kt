/*
 * Renders a modal bottom sheet where a senior-citizen concession is claimed by entering an age and
 * an age-proof ID. ConcessionBottomSheet owns the sheet and its dismissal, and it nests
 * SeniorCitizenBottomSheet, which holds the field text and error messages in remembered Compose
 * state. Tapping Apply checks the fields in a fixed order and stops at the first failure, showing
 * one message. When every check passes, it calls onConfirm and then onDismiss. The caller's
 * MutableState flag is reset to false only on the swipe or scrim dismissal path.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.LocalTextStyle
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.app.abhibus.R

import kotlinx.coroutines.launch
import kotlin.text.toIntOrNull

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConcessionBottomSheet(abConcessionDetails: ABConcessionDetails, concessionBottomSheetState: MutableState<Boolean>, onConfirm: (ageId: String, age: String) -> Unit, onDismiss: () -> Unit) {
    // The coroutine scope is needed because sheetState.hide() is a suspend function and cannot be
    // called from the plain onDismissRequest lambda.
    val coroutineScope = rememberCoroutineScope()
    // With skipPartiallyExpanded set to true, the sheet opens fully expanded and never rests at a
    // half-height state.
    val sheetState = androidx.compose.material3.rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // The drag handle is replaced by an empty composable, so no grab bar is drawn, and a 50% black
    // scrim dims the screen behind the sheet.
    ModalBottomSheet(
        onDismissRequest = {
            coroutineScope.launch {
                // hide() suspends until the slide-out animation finishes, so onDismiss and the
                // flag reset run only afterwards. If the scope is cancelled mid-animation, neither
                // of the two following lines runs.
                sheetState.hide()
                onDismiss()
                concessionBottomSheetState.value = false
            }
        },
        sheetState = sheetState,
        containerColor = Color.White,
        scrimColor = Color.Black.copy(alpha = 0.5f),
        dragHandle = {}
    ) {
        Column {
            // Two separate objects are passed in. The caller's abConcessionDetails supplies
            // minimumAge for validation, while a freshly built ABConcessionDetails is created on
            // each recomposition only to carry the "SENIOR CITIZEN" title.
            SeniorCitizenBottomSheet(abConcessionDetails, ABConcessionDetails().apply {
                concessionName = "SENIOR CITIZEN"
            }, onConfirm, onDismiss)
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
/**
 * The Apply path calls only the given onDismiss. Unlike the scrim or swipe path in
 * ConcessionBottomSheet, it neither awaits sheetState.hide() nor writes
 * concessionBottomSheetState, so whether the sheet closes after Apply depends on the callback.
 */
@Composable
fun SeniorCitizenBottomSheet(
    abConcessionDetails: ABConcessionDetails,
    concessionDetails: ABConcessionDetails,
    onConfirm: (ageId: String, age: String) -> Unit,
    onDismiss: () -> Unit
) {
    // A null value means the field has no error. A non-null value both turns the field's outline
    // to the error style via isError and is shown as red text below the field. Errors are set or
    // cleared only when Apply is pressed, and typing leaves them unchanged.
    var ageError by remember { mutableStateOf<String?>(null) }
    var idProofError by remember { mutableStateOf<String?>(null) }
    var idProof by remember { mutableStateOf("") }
    var age by remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(Color.White)
    ) {
        Text(
            text = concessionDetails.concessionName,
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 16.dp),
            color = colorResource(id = R.color.black_color), fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.abhibus_font_regular))
        )

        Column(modifier = Modifier.padding(start = 16.dp, end = 16.dp)) {
            Text(
                text = "Age*",
                color = colorResource(id = R.color.grey4),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.abhibus_font_regular))
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The numeric keyboard is only a hint. Pasted or typed non-digits still reach
            // onValueChange, which is why Apply later checks toIntOrNull.
            OutlinedTextField(
                value = age,
                onValueChange = {
                    if (it.length <= 3){
                        // An edit that would make the text longer than three characters is
                        // dropped, so the field keeps its old value. For example, typing a fourth
                        // digit after "100" is ignored.
                        age = it
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 30.dp)
                    .background(colorResource(id = R.color.gst_grey_color), shape = RoundedCornerShape(8.dp)),
                textStyle = LocalTextStyle.current.copy(color = colorResource(id = R.color.grey4), fontSize = 14.sp),
                placeholder = { Text(text = "Enter age") },
                singleLine = true,
                maxLines = 1,
                shape = RoundedCornerShape(8.dp),
                isError = ageError != null,
                colors = (TextFieldDefaults.outlinedTextFieldColors(
                    textColor = Color.Black,
                    focusedBorderColor = colorResource(id = R.color.grey4),
                    unfocusedBorderColor = colorResource(id = R.color.grey4),
                    cursorColor = colorResource(id = R.color.grey4),
                    focusedLabelColor = colorResource(id = R.color.grey4),
                    unfocusedLabelColor = colorResource(id = R.color.grey4),
                    placeholderColor = colorResource(id = R.color.grey4)
                )),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                )
            )
            // Delegated local variables can't be smart-cast, so the elvis fallback is needed even
            // inside this non-null branch.
            if (ageError != null){
                Text(
                    text = ageError ?: "",
                    color = Color.Red,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.abhibus_font_regular))
                )
            }
        }
        Column(modifier = Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp)) {
            Text(
                text = "Age Proof ID*",
                color = colorResource(id = R.color.grey4),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.abhibus_font_regular))
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The proof ID is capped at 30 characters the same way, by ignoring longer edits. No
            // format check is applied beyond the later non-empty test.
            OutlinedTextField(
                value = idProof,
                onValueChange = { if (it.length <= 30) idProof = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 30.dp)
                    .background(colorResource(id = R.color.gst_grey_color), shape = RoundedCornerShape(8.dp)),textStyle = LocalTextStyle.current.copy(color = colorResource(id = R.color.grey4), fontSize = 14.sp),
                placeholder = { Text(text = "Enter age proof ID") },
                singleLine = true,
                maxLines = 1,
                shape = RoundedCornerShape(8.dp),
                isError = idProofError != null,
                colors = (TextFieldDefaults.outlinedTextFieldColors(
                    textColor = Color.Black,
                    focusedBorderColor = colorResource(id = R.color.grey4),
                    unfocusedBorderColor = colorResource(id = R.color.grey4),
                    cursorColor = colorResource(id = R.color.grey4),
                    focusedLabelColor = colorResource(id = R.color.grey4),
                    unfocusedLabelColor = colorResource(id = R.color.grey4),
                    placeholderColor = colorResource(id = R.color.grey4)
                )),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                )
            )
            if (idProofError != null){
                Text(
                    text = idProofError ?: "",
                    color = Color.Red,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.abhibus_font_regular))
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Age checks run in order: empty, then not numeric, then below minimumAge, then above 125.
        // Each failing check sets ageError and returns from the lambda, so the ID field is checked
        // only once the age passes.
        Button(
            onClick = {
                val ageValue = age.toIntOrNull()
                if (age.isEmpty()) {
                    ageError = "Age is required"
                    return@Button
                }

                if (ageValue == null){
                    // toIntOrNull returns null for any non-integer text, for example "6a" or " 70"
                    // with a leading space, giving this message rather than a range error.
                    ageError = "Age must be a number"
                    return@Button
                }

                if (ageValue < abConcessionDetails.minimumAge) {
                    // For example, with minimumAge 60, entering "59" shows "Minimum age is 60".
                    // Entering "130" passes this check and fails the 125 upper bound instead.
                    ageError = "Minimum age is ${abConcessionDetails.minimumAge}"
                    return@Button
                }

                if (ageValue > 125) {
                    ageError = "Age must be less than or equal to 125"
                    return@Button
                }
                ageError = null
                if (idProof.isEmpty()) {
                    // ageError was cleared just before this check, so an earlier age message
                    // disappears once the age passes. However, idProofError itself is reset only
                    // on the success path.
                    idProofError = "Age Proof ID is required"
                    return@Button
                }
                ageError = null
                idProofError = null
                onConfirm(age, idProof)
                onDismiss()
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.status_color_new),
                contentColor = colorResource(id = R.color.white)
            ),
            modifier = Modifier
                .padding(bottom = 20.dp)
                .align(Alignment.CenterHorizontally)
                .wrapContentWidth()
                .size(width = 100.dp, height = 40.dp)
        ) {
            // The button has a fixed size of 100 by 40 dp. The label is just the word Apply in the
            // app's regular font.
            Text(text = "Apply",
                fontFamily = FontFamily(Font(R.font.abhibus_font_regular))
            )
        }
    }
}
