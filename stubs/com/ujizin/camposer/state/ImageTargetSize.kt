/*
 * Stand-in for the camposer camera library (see CameraPreview.kt): the size of captured pictures.
 */
package com.ujizin.camposer.state

import androidx.camera.view.CameraController

class ImageTargetSize(val outputSize: CameraController.OutputSize)
