/*
 * Stand-in for the camposer camera library (see CameraPreview.kt): the lens to preview.
 */
package com.ujizin.camposer.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

enum class CamSelector { Back }

@Composable
fun CamSelector.rememberCamSelector(): MutableState<CamSelector> = remember { mutableStateOf(this) }
